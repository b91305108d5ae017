// Stand-in for the Youmi offer-wall SDK's earned-points order.
package net.youmi.android.appoffers;

public class EarnedPointsOrder {
	private final String orderId;
	private final int points;

	public EarnedPointsOrder(String orderId, int points) {
		this.orderId = orderId;
		this.points = points;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getPoints() {
		return points;
	}
}
