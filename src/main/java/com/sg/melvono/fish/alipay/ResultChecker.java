package com.sg.melvono.fish.alipay;

/**
 * Checks the signature of an alipay pay reply of the form
 * resultStatus={..};memo={..};result={<order>&success="true"&sign_type="RSA"&sign="<base64>"}.
 * checkSign() gives 0 when the reply carries no result, 1 when the signature is missing or does not
 * verify, 2 when it verifies. The handlers refuse only on 1, so a reply that carries no result
 * is judged by its success flag alone.
 */
public class ResultChecker {
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	public int checkSign() {
		int start = content == null ? -1 : content.indexOf("result={");
		int end = content == null ? -1 : content.lastIndexOf("}");
		if (start < 0 || end < start + "result={".length() + 1) {
			return RESULT_INVALID_PARAM;
		}
		String result = content.substring(start + "result={".length(), end);
		int signTypeAt = result.indexOf("&sign_type=\"RSA\"");
		int signAt = result.indexOf("&sign=\"");
		if (signTypeAt < 0 || signAt < 0 || !result.endsWith("\"")) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		String signed = result.substring(0, signTypeAt);
		String sign = result.substring(signAt + "&sign=\"".length(), result.length() - 1);
		return Constant.verify(signed, sign) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
	}
}
