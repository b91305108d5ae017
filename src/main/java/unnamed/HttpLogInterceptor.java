package unnamed;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * HTTP请求日志打印拦截器
 * <p/>
 * 匹配{@link LogConfig}中设置的标签和优先级，通过android.util.Log打印HttpRequest
 */
final class HttpLogInterceptor
        implements HttpRequestInterceptor {
    /**
     * SafeHttpClient，用来获取日志配置信息
     */
    private SafeHttpClient client;

    /**
     * 构造方法
     */
    HttpLogInterceptor(SafeHttpClient client) {
        this.client = client;
    }


    /**
     * 从{@link #client}获取打印的日志标签和日志级别
     * <p/>
     * 使用android.util.Log打印HTTP请求
     *
     * @see android.util.Log
     * @see HttpRequestInterceptor
     */
    public final void process(HttpRequest request, HttpContext context) {
        LogConfig cfg =  SafeHttpClient.access$1700(this.client);

        if (cfg != null && Log.isLoggable(cfg.tag, cfg.level)
                && (request instanceof HttpUriRequest)) {
            String s =  SafeHttpClient.access$1800((HttpUriRequest) request, false);
            Log.println(cfg.level, cfg.tag, s);
        }

    }

}
