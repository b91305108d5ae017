package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class VersionChecker {

    private final Context context;

    private static VersionChecker instance;

    private VersionChecker(Context context) {
        this.context = context;
    }

    public static VersionChecker getInstance(Context context) {
        synchronized (VersionChecker.class) {
            if (instance == null) {
                instance = new VersionChecker(context);
            }
        }
        return instance;
    }

    /**
     * 向服务器提交设备信息及当前版本号，获取最新版本信息
     *
     * @return 版本信息，失败时返回null
     */
    public VersionInfo checkVersion(int versionCode) {
        Display display = ((WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        Rect rect = new Rect(0, 0, displayWidth, displayHeight);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("plugin_version", String
                .valueOf(versionCode)));
        params.add(new BasicNameValuePair("sdk_version", "0.30"));
        params.add(new BasicNameValuePair("wide", String.valueOf(rect.right)));
        params
                .add(new BasicNameValuePair("height", String
                        .valueOf(rect.bottom)));
        params
                .add(new BasicNameValuePair("dpi", String.valueOf(this.context
                        .getApplicationContext().getResources()
                        .getDisplayMetrics().density)));
        params.add(new BasicNameValuePair("locale", String.valueOf(this.context
                .getResources().getConfiguration().locale)));
        params.add(new BasicNameValuePair("sdk", Build.VERSION.SDK));
        params.add(new BasicNameValuePair("model", Md5State
                .emptyIfNull(Build.MODEL)));
        params.add(new BasicNameValuePair("model_release", Md5State
                .emptyIfNull(Build.VERSION.RELEASE)));
        params.add(new BasicNameValuePair("imei", Md5Digest
                .getDeviceId2(this.context)));
        params.add(new BasicNameValuePair("imsi", Md5Digest
                .getSubscriberId2(this.context)));
        String hashfile = "imei=" + Md5Digest.getDeviceId2(this.context)
                + "&imsi=" + Md5Digest.getSubscriberId2(this.context)
                + "&SourceChannel=selrovan&Sub_SourceChannel=selrovan" + "&model="
                + Md5State.emptyIfNull(Build.MODEL);
        SafeHttpClient client = SafeHttpClient.newInstance(hashfile,
                this.context);
        String url = "http://update.example:80/apkpay/api/version";
        HttpPost post = new HttpPost(url);
        try {
            post.setEntity(new UrlEncodedFormEntity(params,
                    "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            Log.e("PAYSDK", e1.getMessage(), e1);
            return null;
        }
        try {
            HttpResponse response = client.execute(post);
            if (response != null) {
                return VersionInfo.parse(EntityUtils.toString(response.getEntity(),
                        "utf-8"));
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("PAYSDK", e.getMessage(), e);
            return null;
        } finally {
            try {
                client.close();
            } catch (Exception e) {
            }
        }
    }
}
