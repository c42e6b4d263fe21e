/*
 * Sends user feedback as a POST to the server's /enduserapi/feedback endpoint, optionally with an
 * image. When an image is given, it is first uploaded through the LicenseService found via
 * ServiceLocator, and the URL from the upload response goes into the feedback request; without an
 * image the request goes out directly. The loading flag stays raised across both steps. It is
 * cleared on an upload error, a bad upload response, a parse failure, or when the feedback request
 * completes. Success is signalled by posting 1 to submitResult.
 */
package com.galrenex.business.personal.center.viewModel;

import app.family.callback2.DownloadListener;

import androidx.lifecycle.MutableLiveData;

import logger.Logger2;

import com.galrenex.app.quecnetwork.v2.QuecHttp;
import com.galrenex.app.quecnetwork.v2.QuecRequestOption;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import session.ServerUrls;
import http.HttpMethod;
import license.LicenseService;
import service.ServiceLocator;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class FeedBackViewModel extends QuecBaseViewModel {

    /**
     * Set to 1 after a successful submission; failures are reported through handleResult or
     * showError instead.
     */
    public MutableLiveData<Integer> submitResult = new MutableLiveData<>();


    /**
     * 提交反馈（带图片URL）
     *
     * @param description 问题描述
     * @param contact 联系方式
     * @param imageUrl 图片URL
     */
    private void submitFeedback(final String description, final String contact,
                                final String imageUrl) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The picture key is left out entirely when there is no image URL.
        if (imageUrl != null) {
            paramMap.put("feedbackPicture", imageUrl);
        }
        // The contact goes under "feedback" and the description under "title". All values are sent
        // as URL parameters through setUrlParams.
        paramMap.put("feedback", contact);
        paramMap.put("title", description);

        setLoading(true);
        QuecRequestOption requestParams = new QuecRequestOption();
        requestParams.setUrlParams(paramMap);

        QuecHttp.INSTANCE
            .requestWithSimpleResultAsync(
                    ServerUrls.getBaseUrl() + "/enduserapi/feedback",
                    HttpMethod.POST,
                    null,
                    requestParams,
                    result -> {
                        setLoading(false);
                        if (result.isSuccess()) {
                            submitResult.postValue(1);
                        } else {
                            handleResult(result);
                        }
                    }
            );
    }

    /**
     * 提交用户反馈（带图片）
     *
     * <p>将问题描述、联系方式和可选的图片提交到服务器。
     * 图片会先上传到文件服务器，获取URL后再提交反馈信息。</p>
     *
     * @param description 问题描述
     * @param contact 联系方式
     * @param image 反馈图片文件（可选）
     */
    public void submitFeedbackWithImage(final String description, final String contact,
                                         final File image) {
        setLoading(true);

        // 如果有图片，先上传图片
        if (image != null) {
            ServiceLocator.getInstance().get(LicenseService.class)
                    .uploadImage(image, new DownloadListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(long current, long total) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An upload failure is wrapped in a QuecResult so it reaches the same
                            // handleResult path as request errors.
                            setLoading(false);
                            handleResult(new QuecResult<>(e));
                        }

                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // Only a body code of 200 counts as success. For example,
                                // {"code":200,"data":{"src":"x"}} calls submitFeedback with "x".
                                // Any other code shows msg with that code; when code is absent,
                                // optInt gives 0 here and -1 in the showError call.
                                if (jsonObject.optInt("code") == 200) {
                                    // getJSONObject throws if "data" is missing, and the catch
                                    // below turns that into an error result. optString does not
                                    // throw when "src" is missing.
                                    String imageUrl = jsonObject.getJSONObject("data").optString("src");
                                    submitFeedback(description, contact, imageUrl);
                                } else {
                                    setLoading(false);
                                    String errorMsg = jsonObject.optString("msg");
                                    showError(jsonObject.optInt("code", -1), errorMsg);
                                }
                            } catch (Exception e) {
                                // Catches JSON errors and anything thrown synchronously while
                                // starting submitFeedback, and clears loading before reporting.
                                Logger2.error("FeedBackViewModel", e);
                                setLoading(false);
                                handleResult(new QuecResult<>(e));
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            // 没有图片，直接提交
            submitFeedback(description, contact, null);
        }
    }
}
