// Stand-in for the mobile-market SMS purchase SDK's entry; only the member the code calls.
package mm.sms.purchasesdk;

public class SMSPurchase {
	public static String getReason(int code) {
		return PurchaseCode.getReason(code);
	}
}
