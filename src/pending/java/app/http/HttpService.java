/*
 * Declares executing an HttpRequest and, separately, handling an HttpResponse.
 */
package app.http;

public interface HttpService {

    void execute(HttpRequest request);

    void handleResponse(HttpResponse response);
}
