/*
 * Loads the component version list for one device, keyed by productDk and productPk from the
 * launching intent, and publishes it through versionsLiveData. Each load checks the network first;
 * timeoutLiveData becomes true when offline or when the request fails with a timeout-like message.
 */
package com.galrenex.business.ota.upgrade.ui.singleVersion;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.ota.upgrade.repo.OtaRepository;
import com.galrenex.oem.config.utils.NetworkUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo;

import java.util.List;

public class SingleVersionViewModel extends QuecBaseViewModel {
    private final OtaRepository otaRepo = new OtaRepository("SingleVersionViewModel");
    public MutableLiveData<List<QuecOtaInfo.ComVer>> versionsLiveData = new MutableLiveData<>();
    public String productDk;
    public String productPk;

    public MutableLiveData<Boolean> timeoutLiveData = new MutableLiveData<>(false);

    public void loadVersions() {
        setLoading(true);
        NetworkUtil.getCurrentNetworkStatus(enable -> {
            if (enable) {
                otaRepo.getComVersions(productPk, productDk, result -> {
                    setLoading(false);
                    if (result.isSuccess() && result.getData() != null) {
                        versionsLiveData.postValue(result.getData());
                    } else if (result.getMsg().equals("timeout") || result.getMsg().contains("Unable to resolve host")) {
                        timeoutLiveData.postValue(true);
                    }
                });
            }else{
                setLoading(false);
            }
            // Posted right after the request starts, so a timeout set later in the callback can
            // override this false.
            timeoutLiveData.postValue(!enable);
        }, QuecBaseApp.getInstance());
    }

    public void loadIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        // BaseBundle is enough because only string values are read.
        BaseBundle bundle = intent.getExtras();
        if (null != bundle) {
            productDk = bundle.getString("quec_ota_upgrade_product_dk");
            productPk = bundle.getString("quec_ota_upgrade_product_pk");

        }
        // Called even without extras, so a load then uses whatever keys the fields already hold,
        // null on a fresh instance.
        loadVersions();
    }
}
