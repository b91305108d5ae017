package unnamed;

import android.content.Context;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * The pay SDK's HTTP client (used by PostTask, VersionChecker and ApkDownloader): the given string
 * goes out as the User-Agent, requests from a thread marked in threadBlocked are refused
 * (ThreadHttpGuard), and requests are logged when a log config is set (HttpLogInterceptor).
 */
public final class SafeHttpClient {

    /** Threads for which this is TRUE may not make HTTP requests. */
    static final ThreadLocal<Boolean> threadBlocked = new ThreadLocal<Boolean>();

    private final DefaultHttpClient client;
    private LogConfig logConfig;
    private ChannelRegistry httpLogger;

    private SafeHttpClient(String userAgent) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        if (userAgent != null) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }
        client = new DefaultHttpClient(params);
        client.addRequestInterceptor(new ThreadHttpGuard());
        client.addRequestInterceptor(new HttpLogInterceptor(this));
    }

    public static SafeHttpClient newInstance(String userAgent, Context context) {
        return new SafeHttpClient(userAgent);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public void close() {
        client.getConnectionManager().shutdown();
    }

    static LogConfig access$1700(SafeHttpClient client) {
        return client.logConfig;
    }

    static ChannelRegistry getHttpLogger(SafeHttpClient client) {
        return client.httpLogger;
    }

    /** The request as a curl command line; the Authorization header only when asked for. */
    static String access$1800(HttpUriRequest request, boolean logAuthToken) {
        StringBuilder sb = new StringBuilder("curl -X ").append(request.getMethod());
        for (Header header : request.getAllHeaders()) {
            if (!logAuthToken && header.getName().equalsIgnoreCase("Authorization")) {
                continue;
            }
            sb.append(" --header \"").append(header.toString().trim()).append("\"");
        }
        return sb.append(" \"").append(request.getURI()).append("\"").toString();
    }
}
