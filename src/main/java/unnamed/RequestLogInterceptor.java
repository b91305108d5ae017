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
    private PayHttpClient client;

    RequestLogInterceptor(PayHttpClient client) {
        this.client = client;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        HttpLogger l = PayHttpClient.getHttpLogger(client);
        if (l != null && l.isLoggable()) {
            if (request instanceof HttpUriRequest) {
                HttpUriRequest httpRequest = (HttpUriRequest) request;
                String log = PayHttpClient.describeRequest(httpRequest, false);
                l.log(log);
            }
        }
    }
}
