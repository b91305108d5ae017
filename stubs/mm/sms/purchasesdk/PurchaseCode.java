// Stand-in for the mobile-market SMS purchase SDK's result codes (1001 = ordered, 1201 = cancelled).
package mm.sms.purchasesdk;

public class PurchaseCode {
	public static String getReason(int code) {
		switch (code) {
		case 1001:
			return "ordered";
		case 1201:
			return "cancelled";
		default:
			return "failed (" + code + ")";
		}
	}
}
