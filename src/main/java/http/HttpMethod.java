package http;

/**
 * The HTTP verbs the cloud calls use.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE, PATCH
}
