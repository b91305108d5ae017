package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public final class ApkDownloader {

    /**
     * 下载文件并保存到指定路径
     *
     * @return 是否下载成功
     */
    public final boolean download(Context context, String url, String apkPath) {
        boolean result = true;
        SafeHttpClient client = null;
        FileOutputStream oFileOutputStream = null;
        try {
            client = SafeHttpClient.newInstance(null,
                    context);
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = execute(client, httpGet);

            File file = new File(apkPath);
            file.createNewFile();
            oFileOutputStream = new FileOutputStream(file);

            InputStream stream = getContentStream(response);

            byte[] data = new byte[4096];
            int count = 0;
            while ((count = stream.read(data)) != -1) {
                oFileOutputStream.write(data, 0, count);
            }
        } catch (Exception e) {
            result = false;
        } finally {
            if (oFileOutputStream != null) {
                try {
                    oFileOutputStream.close();
                } catch (IOException e) {
                    Log.v("PAYSDK",
                            "exception when closing the file after download : "
                                    + e);
                }
            }

            if (client != null) {
                client.close();
            }
        }
        return result;
    }

    private static InputStream getContentStream(HttpResponse response) throws IOException {
        try {
            return response.getEntity().getContent();
        } catch (IOException e) {
            throw new IOException("while getting entity: " + e.toString());
        }
    }

    private static HttpResponse execute(SafeHttpClient client, HttpGet request)
            throws IOException {
        try {
            return client.execute(request);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("while trying to execute request: " + e.toString());
        } catch (IOException e2) {
            throw new IOException("while trying to execute request: " + e2.toString()
            );
        }
    }

}
