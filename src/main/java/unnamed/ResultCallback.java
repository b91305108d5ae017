/*
 * PostTask calls onCompleted when the response is empty and onResultData with the body otherwise.
 */
package unnamed;

/**
 * 请求返回的回调
 */
public interface ResultCallback {
    void onCompleted(int requestType);

    void onResultData(int requestType, String responseResult);
}
