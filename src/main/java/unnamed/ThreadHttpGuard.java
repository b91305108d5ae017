package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * HTTP请求拦截器，阻止指定线程的HTTP请求
 * <p/>
 * 在不需要禁用任何线程的HTTP请求时，该类没有产生任何实际作用
 */
final class ThreadHttpGuard implements HttpRequestInterceptor {
    /**
     * {@inheritDoc}
     *
     * @throws RuntimeException 当前线程被禁止执行HTTP请求时
     * @see HttpRequestInterceptor
     */
    public final void process(HttpRequest request, HttpContext context) {
        if (SafeHttpClient.threadBlocked.get() != null
                && ((Boolean) SafeHttpClient.threadBlocked.get()).booleanValue())
            throw new RuntimeException("This thread forbids HTTP requests");
    }
}
