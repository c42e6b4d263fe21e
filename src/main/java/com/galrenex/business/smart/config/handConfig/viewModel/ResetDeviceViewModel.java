/*
 * Fetches two kinds of per-product guidance through DevicePairService and publishes them as
 * LiveData. loadGuidance passes the user domain from ServerUrls and posts into guidanceList.
 * loadDetails posts into details, which HandResetPopup observes. Each call turns loading on and
 * clears it in either callback, and on error it calls showError with the code and message, leaving
 * the LiveData unchanged. postValue is used because the callbacks may run off the main thread.
 */
package com.galrenex.business.smart.config.handConfig.viewModel;

import app.guide.model.GuideItem;
import app.guide.model.QuecGuideModel;
import app.guide.model.ProductNetworkGuideItem;
import app.guide.model.QuecProductNetworkGuideModel;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.galrenex.sdk.device.pairing.DevicePairService;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import common.callback.ResultCallback;
import session.ServerUrls;

import java.util.List;

public class ResetDeviceViewModel extends QuecBaseViewModel {
    public final MutableLiveData<List<GuideItem>> guidanceList = new MutableLiveData<>();
    public final MutableLiveData<List<ProductNetworkGuideItem>> details = new MutableLiveData<>();

    public void loadGuidance(String pk) {
        // Loading is switched off in both the success and the error callback, so each request ends
        // its own loading state.
        setLoading(true);
        String domain = ServerUrls.getUserDomain();
        DevicePairService.INSTANCE.getProductGuideInfo(pk,domain, new ResultCallback<QuecGuideModel>() {
            @Override
            public void onSuccess(@Nullable QuecGuideModel guidanceDetail) {
                setLoading(false);
                guidanceList.postValue(guidanceDetail.getGuidanceDetailVOS());
            }

            @Override
            public void onError(int errorCode, @Nullable String errorMsg, @Nullable Exception throwable) {
                setLoading(false);
                showError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Observers of details get the new list on the main thread after postValue.
     */
    public void loadDetails(String pk) {
        setLoading(true);
        DevicePairService.INSTANCE.getProductNetworkGuidance(pk,new ResultCallback<QuecProductNetworkGuideModel>() {
            @Override
            public void onSuccess(@Nullable QuecProductNetworkGuideModel productNetworkGuideModel) {
                setLoading(false);
                details.postValue(productNetworkGuideModel.getDetails());
            }

            @Override
            public void onError(int errorCode, @Nullable String errorMsg, @Nullable Exception throwable) {
                setLoading(false);
                showError(errorCode, errorMsg);
            }
        });

    }
}
