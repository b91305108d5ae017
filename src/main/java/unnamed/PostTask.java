/*
 * AsyncTask that posts a form-encoded parameter list to a URL on a background thread and returns
 * the response body, then hands it to a ResultCallback on the main thread. The first execute
 * argument is the URL and an optional second one is a query count. Each run creates a
 * SafeHttpClient configured with a device parameter string from buildParams and closes it
 * afterwards. Any failure yields an empty string, which is reported through onCompleted instead of
 * onResultData.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

final public class PostTask extends AsyncTask<String, Void, String> {

    private Context context;
    private int requestType;
    private ResultCallback callback;
    /**
     * Raw list of NameValuePair entries, posted as UTF-8 form data.
     */
    private ArrayList params;
    /**
     * Created per run in doInBack and closed in its finally block.
     */
    private SafeHttpClient httpClient;

    PostTask(Context ctx, int requestType, ResultCallback callback, ArrayList params) {
        this.context = ctx;
        this.requestType = requestType;
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected final String doInBackground(String... strings) {
        return doInBack(strings);
    }

    /**
     * 请求网络
     */
    private String doInBack(String... strings) {
        // execute must be given at least the URL; with no arguments this index throws on the
        // background thread.
        String urlStr = strings[0];
        String qcount = "";
        if (strings.length >= 2) {
            qcount = strings[1];
        }

        // buildParams runs here on the background thread and reads device and subscriber ids
        // through TelephonyManager.
        httpClient = SafeHttpClient.newInstance(buildParams(context, qcount), context);

        String responseStr = "";
        HttpPost httpPost = new HttpPost(urlStr);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
            HttpResponse response = httpClient.execute(httpPost);
            // A null response leaves the result as the empty string.
            if (response != null) {
                responseStr = EntityUtils.toString(response.getEntity(), "utf-8");
            }

        } catch (Exception e) {
            Log.e("pay_sdk", e.getMessage(), e);
        } finally {
            try {
                // Closing in finally releases the client on both success and failure; errors from
                // close are ignored.
                httpClient.close();
            } catch (Exception e) {
            }
        }
        return responseStr;
    }

    @Override
    protected final void onPostExecute(String result) {
        // Nothing is delivered when there is no callback or the context is a finishing Activity,
        // so a closed screen gets no late calls.
        if (callback != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing()) { // activity finish return
                    return;
                }
            }
            // An empty body from a successful request cannot be told apart from a failure: both go
            // to onCompleted.
            if (result.equals("")) {
                ((ResultCallback) callback).onCompleted(requestType);
            } else {
                ((ResultCallback) callback).onResultData(requestType, result);
            }
        }
    }


    /**
     * 主动信息上传时所带的参数
     *
     * @param qcount  当前轮询次数
     */
    private static String buildParams(Context context, String qcount) {
        // Produces imei=…&imsi=…&Version=…&channel_id=A01&model=…&jar_v=1.0, adding &qcount=N only
        // for a non-empty count, e.g. "2" appends &qcount=2; null ids appear as the text null.
        StringBuilder buffer = new StringBuilder();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        buffer.append("imei=" + tm.getDeviceId());
        buffer.append("&imsi=" + tm.getSubscriberId());
        buffer.append("&Version=" + PayResponse.getVersionCode(context));
        buffer.append("&channel_id=" + "A01");
        // A null Build.MODEL is replaced with an empty string.
        final String versionString = Build.MODEL == null ? "" : Build.MODEL;

        buffer.append("&model=" + versionString);
        buffer.append("&jar_v=").append("1.0");

        if (qcount != null && !qcount.equals("")) {
            buffer.append("&qcount=" + qcount);
        }
        return buffer.toString();
    }


}
