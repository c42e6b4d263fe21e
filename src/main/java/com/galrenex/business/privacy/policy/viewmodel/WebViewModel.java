/*
 * ViewModel that loads privacy or service terms through PrivacyTermsRepository and exposes the
 * results as LiveData. loadTerm fetches a single term into term. loadTermList fetches a page of
 * terms into termList. Each call raises the loading state before the request and lowers it in the
 * repository callback.
 */
package com.galrenex.business.privacy.policy.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import logger.Logger;
import app.privacy.terms.PrivacyTermsRepository;

import com.galrenex.app.usersdk.bean.PrivacyServiceTermBean;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.util.List;

public class WebViewModel extends QuecBaseViewModel {

    public MutableLiveData<String> title = new MutableLiveData<>();

    public MutableLiveData<String> url = new MutableLiveData<>();

    public MutableLiveData<String> description = new MutableLiveData<>();

    public MutableLiveData<String> termType = new MutableLiveData<>();

    /**
     * Starts at false, so observers see "not loading" before any request is made.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    public MutableLiveData<PrivacyServiceTermBean> term = new MutableLiveData<>();

    public MutableLiveData<List<PrivacyServiceTermBean>> termList = new MutableLiveData<>();

    /**
     * On success the term is published. On failure the error code and message go to showError, and
     * term keeps its previous value.
     */
    public void loadTerm(String typeOrCode) {
        setLoading(true);
        PrivacyTermsRepository.INSTANCE.fetchTerm(typeOrCode, (result) -> {
            setLoading(false);
            if(result.successCode()) {
                // postValue can be called from any thread, so the repository callback does not
                // need to run on the main thread.
                term.postValue(result.getData());
            } else {
                loading.postValue(true);
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    /**
     * 根据条款类型获取条款分页列表
     */
    public void loadTermList(String type) {

        // A null or empty type returns before loading is changed, so no request is made and the
        // loading state stays as it was.
        if (TextUtils.isEmpty(type)) {
            Logger.log("getPrivacyOrServiceTermList::type is null!");
            return;
        }
        setLoading(true);
        PrivacyTermsRepository.INSTANCE.fetchTermPage(type, termPageResult -> {
            setLoading(false);

            if (termPageResult.successCode()) {
                // A successful result with null data leaves termList unchanged, so observers get
                // no update.
                if (termPageResult.getData() != null) {
                    termList.postValue(termPageResult.getData().getList());
                }
            } else {
                // Failures here only show a toast. This differs from loadTerm, which reports them
                // through showError.
                ToastUtils2.showShort(termPageResult.getMsg());
            }
        });
    }

}
