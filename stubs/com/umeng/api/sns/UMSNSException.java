// Stand-in for the social SDK's com.umeng.api.sns.UMSNSException (the SDK is not served by any registry).
package com.umeng.api.sns;

public class UMSNSException extends Exception {

	public UMSNSException(String message) {
		super(message);
	}
}
