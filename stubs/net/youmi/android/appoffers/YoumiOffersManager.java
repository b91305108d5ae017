// Stand-in for the Youmi offer-wall SDK's entry: shows no offers and reports no earned points.
package net.youmi.android.appoffers;

import android.content.Context;

public class YoumiOffersManager {
	public static void showOffers(Context context, int type, EarnedPointsNotifier notifier) {
	}
}
