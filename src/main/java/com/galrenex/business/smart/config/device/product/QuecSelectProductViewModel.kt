/*
 * Loads products page by page from DeviceRepository and wraps each one as an unselected
 * SelectProductBean. It publishes the accumulated list and a has-more flag as LiveData for the
 * activity to observe.
 */
package com.galrenex.business.smart.config.device.product

import androidx.lifecycle.MutableLiveData
import com.galrenex.app.device.bean.QuecProductModel
import com.galrenex.business.smart.config.device.bean.SelectProductBean
import com.galrenex.business.smart.config.device.model.DeviceRepository
import com.galrenex.sdk.mvvm.QuecBaseViewModel

class QuecSelectProductViewModel : QuecBaseViewModel() {

    val products = MutableLiveData<MutableList<SelectProductBean>>(ArrayList())
    val hasMore = MutableLiveData<Boolean>(false)

    /**
     * Last page that loaded successfully; loadNextPage requests the page after it.
     */
    private var currentPage = 1
    private val pageSize = 10

    private fun loadPage(pageNum: Int) {
        // The page number is recorded when the request succeeds, so loadNextPage counts on from the
        // last page loaded.
        DeviceRepository.getInstance().getProductPage(pageNum, pageSize) { result ->
            if (result.successCode()) {
                currentPage = pageNum
                // Page 1 starts a fresh list, while later pages append to the current list object;
                // with pageSize 10, the list holds 20 beans after page 2.
                val list = if (pageNum == 1) ArrayList<SelectProductBean>() else (products.value)
                result.data.list.forEach { product: QuecProductModel -> list?.add(SelectProductBean(false, product)) }
                products.postValue(list)
                hasMore.postValue(result.data.hasMore())
            } else {
                // Reposting the unchanged flag on failure still notifies observers, so the
                // activity stops its spinners.
                hasMore.postValue(hasMore.value)
                handleResult(result)
            }
        }
    }

    fun loadNextPage() {
        loadPage(currentPage + 1)
    }

    fun loadFirstPage() {
        loadPage(1)
    }

    companion object
}
