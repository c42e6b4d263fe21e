/*
 * Holds the fully qualified class names of the network and HTTP service implementations, plus the
 * key string contentType.
 */
package com.galrenex.app.quecnetwork.constant;

public class Constant {

    public final static String HTTP_NET_IMPL = "com.galrenex.app.quecnetwork.httpservice.IHttpNetServiceImpl";
    public final static String HTTP_SERVICE_IMPL = "com.galrenex.app.quecnetwork.httpserviceImpl.HttpServiceManagerImpl";
    public final static String CONTENT_TYPE = "contentType";
}
