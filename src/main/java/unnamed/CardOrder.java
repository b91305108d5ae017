package unnamed;

/**
 * A prepaid-card (shenzhoufu) order as PayRequests.requestCardOrder sends it.
 */
public final class CardOrder {
    public String orderId;
    public String cardNumber;
    public String cardPassword;
    public String cardType;
    public String denomination;
}
