// Stand-in for the Duoku single-player SDK's result callback.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String json);
}
