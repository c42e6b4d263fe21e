/*
 * Declares file download and upload with listener callbacks, plus a blocking request that returns
 * the response text. It also declares an asynchronous request that reports to an IHttpCallBack.
 */
package com.galrenex.app.quecnetwork.httpservice;

import com.galrenex.app.quecnetwork.http.RequestMethod;

import java.io.File;
import java.util.Map;

public interface HttpServiceManager {
    void downLoadFile(String downLoadFilePath, File saveFile, IHttpLoadFile iHttpLoadFile);

    void upLoadFile(String uploadFilePath, String fileName, File uploadFile, Map<String, String> parms, IHttpUpLoadFile iHttpLoadFile);

    /**
     * Unlike request, this returns the response text directly and signals failure by throwing.
     */
    String requestBySync(String requestUrl, RequestMethod requestMethod, Map<String, String> params) throws Throwable;

    void request(String url, RequestMethod requestMethod, Map<String, String> parms, IHttpCallBack httpCallBack);
}
