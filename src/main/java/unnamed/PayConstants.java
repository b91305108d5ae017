package unnamed;

import java.util.Arrays;
import java.util.Collection;

/**
 * The channels SelroVan offers, in list order (ids as ChannelRegistry knows them), and the prices
 * in cents at which the SMS and prepaid-card channels are offered.
 */
public final class PayConstants {

    public static final String[] channelNames = {"dallanex", "sms", "alipay", "shenzhoufu"};

    public static final Collection<String> smsAmounts = Arrays.asList(
            "100", "200", "300", "400", "500", "600", "800", "1000", "1500", "2000");

    /** Prepaid-card face values: 10, 20, 30, 50, 100, 300 and 500 yuan. */
    public static final Collection<String> cardAmounts = Arrays.asList(
            "1000", "2000", "3000", "5000", "10000", "30000", "50000");

    private PayConstants() {
    }
}
