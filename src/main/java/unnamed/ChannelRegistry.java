/*
 * Builds payment channel descriptors by id and caches each behind a soft reference so that a
 * descriptor still in memory is reused, while instances wrap Android logging with their own tag
 * and priority level.
 */
package unnamed;

import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ChannelRegistry {
	// Channels by id, held through soft references so they can be reclaimed
	private static HashMap cache;
	public String tag;
	public int level;

	/**
	 * Static synchronization guards both the lazy map creation and the check-then-put sequence
	 * across threads.
	 */
	public static synchronized PayChannel getChannel(String id) {
		if (cache == null)
			cache = new HashMap(4);
		PayChannel paychannel = null;
		// A reclaimed reference yields null here, so the descriptor is rebuilt below.
		if (cache.containsKey(id)
				&& ((paychannel = (PayChannel) ((SoftReference) cache.get(id))
						.get()) != null))
			return paychannel;
		if ("dallanex".equals(id))
			paychannel = new PayChannel(id, "信用卡支付",
					"用信用卡购买", "visa.png");
		else if ("sms".equals(id))
			paychannel = new PayChannel(
					id,
					"短信支付",
					"发短信购买(移动)<br /><small><small><font color='#999999'>仅限中国移动用户</font></small></small>",
					"sendsms.png");
		else if("alipay".equals(id)) 
			paychannel = new PayChannel(id, "支付宝支付", "用支付宝购买", "alipay.png");
		else if("shenzhoufu".equals(id)) 
			paychannel = new PayChannel(id, "神州付", "用充值卡购买", "shenzhoufu.png");
		// An unrecognized id caches a reference to null and returns null.
		cache.put(id, new SoftReference(paychannel));
		return paychannel;
	}

	public boolean isLoggable() {
		return Log.isLoggable(tag, level);
	}

	public void log(String s) {
		Log.println(level, tag, s);
	}
}
