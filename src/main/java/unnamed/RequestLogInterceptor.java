/*
 * Request interceptor bound to one SafeHttpClient; each URI request is turned into a string by
 * SafeHttpClient.access$1800 and passed to that client's ChannelRegistry logger.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * {@link HttpRequestInterceptor} that writes each request to the client's
 * logger when logging is enabled.
 */
final class RequestLogInterceptor implements HttpRequestInterceptor {
    private SafeHttpClient client;

    RequestLogInterceptor(SafeHttpClient client) {
        this.client = client;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // The logger is fetched for every request, so changing it on the client takes effect on
        // the next request; a null logger or one that is not loggable skips logging.
        ChannelRegistry l = SafeHttpClient.getHttpLogger(client);
        if (l != null && l.isLoggable()) {
            // Requests that are not HttpUriRequest are not logged, since the formatter takes an
            // HttpUriRequest.
            if (request instanceof HttpUriRequest) {
                HttpUriRequest httpRequest = (HttpUriRequest) request;
                String log = SafeHttpClient.access$1800(httpRequest, false);
                l.log(log);
            }
        }
    }
}
