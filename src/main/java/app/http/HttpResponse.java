/*
 * Holds an HTTP status code, header map and body, with getters that substitute empty values for
 * null.
 */
package app.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpResponse {

    private int statusCode;

    private Map<String, List<String>> headers;

    //response body
    private String body;



    public HttpResponse(int statusCode,Map<String, List<String>> headers,String body){
        this.statusCode=statusCode;
        this.headers=headers;
        this.body=body;
    }

    public String getBody() {
        return body!=null?body:"";
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isRedirect(){
        return  statusCode==302||statusCode==301;
    }

    public  Map<String, List<String>> getHeaders(){
        // A null header map yields a new empty map on each call, so writes to it are not kept.
        return headers!=null?headers:new HashMap<>();
    }
}
