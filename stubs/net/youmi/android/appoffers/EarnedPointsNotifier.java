// Stand-in for the Youmi offer-wall SDK's earned-points callback.
package net.youmi.android.appoffers;

import android.content.Context;

import java.util.List;

public interface EarnedPointsNotifier {
	void onEarnedPoints(Context context, List orders);
}
