/*
 * Request interceptor that aborts any HTTP request made on a thread whose
 * SafeHttpClient.threadBlocked flag is set to true.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class ForbidHttpInterceptor implements HttpRequestInterceptor {

    @Override
    public void process(HttpRequest paramHttpRequest, HttpContext paramHttpContext) {
        // An unset flag returns null and counts as allowed; checking null first keeps the Boolean
        // unboxing from throwing.
        if (SafeHttpClient.threadBlocked.get() != null && SafeHttpClient.threadBlocked.get()) {
            throw new RuntimeException("This thread forbids HTTP requests");
        }
    }

}
