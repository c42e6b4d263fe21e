/*
 * Shows a wheel popup that lists versions of the privacy and service terms. Picking a version
 * resolves its HTML and PDF links and posts them to the view model. The popup is built on the
 * first call and reused after that. historyData holds the list that the wheel's selected position
 * indexes into. updateUrls prefers the language-neutral links and otherwise falls back to the
 * Chinese or English pair, based on the app language.
 */
package app.privacy.ui

import android.app.Activity
import android.content.Context
import app.common.AppConfigHelper
import logger.Logger2
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.galrenex.app.usersdk.bean.PrivacyServiceTermBean
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.business.privacy.policy.databinding.ActivityWebViewBinding
import com.galrenex.business.privacy.policy.dialog.AppPrivacyHistoryPopup
import com.galrenex.business.privacy.policy.viewmodel.WebViewModel
import wheel.WheelChangeListener

class PrivacyPolicyPresenter(private val binding: ActivityWebViewBinding, private val viewModel: WebViewModel) {


    /**
     * Stays null until the first showPopup, so dismissPopup does nothing before then.
     */
    private var popup: AppPrivacyHistoryPopup? = null
    /**
     * Replaced only by non-empty data, so a selection always indexes the last list that actually
     * had items.
     */
    private var historyData: List<PrivacyServiceTermBean> = emptyList()

    /**
     * The Activity is used only when the popup is first built; later calls reuse that popup and
     * ignore the context passed in.
     */
    fun showPopup(context: Activity, data: List<PrivacyServiceTermBean>) {
        if (popup == null) {
            popup = AppPrivacyHistoryPopup(context, object : WheelChangeListener {
                override fun onWheelScrolled(view: WheelView?, offset: Int) = Unit

                override fun onWheelScrollStarted(view: WheelView?) = Unit

                // The position indexes the list the wheel shows; picking an item applies it and
                // closes the popup.
                override fun onWheelSelected(view: WheelView?, position: Int) {
                    updateUrls(historyData[position])
                    dismissPopup()
                }

                override fun onWheelScrollStateChanged(view: WheelView?, state: Int) = Unit

            })
        }
        // The wheel keeps its items when given an empty list, so the list it shows is kept alike.
        if (data.isNotEmpty()) historyData = data
        popup?.apply {
            this.setHistoryData(data)
            // Refreshing data on a popup that is already open only updates its items and does not
            // show it a second time.
            if (!this.isShowing()){
                this.showPopupWindow()
            }
        }
    }

    fun dismissPopup() {
        popup?.dismiss()
    }

    fun updateUrls(result: PrivacyServiceTermBean?) {
        // A null term logs a warning and leaves both LiveData values as they were.
        if (result == null) {
            Logger2.warn("setPrivacyUrl is null")
            return
        }

        // The language is read from the application context, so this needs no Activity.
        val context: Context = QuecBaseApp.getInstance().applicationContext
        val isZh: Boolean = AppConfigHelper.getLanguage(context) == "zh"
        val (htmlUrl, pdfUrl) = when {
            // The neutral pair wins if either of its links is non-empty, with no per-link
            // fallback. For example, htmlFileUrl "a" with pdfFileUrl null yields ("a", null), not
            // the localized PDF.
            !result.htmlFileUrl.isNullOrEmpty() || !result.pdfFileUrl.isNullOrEmpty() -> result.htmlFileUrl to result.pdfFileUrl
            isZh -> result.htmlCnFileUrl to result.pdfCnFileUrl
            else -> result.htmlEnFileUrl to result.pdfEnFileUrl
        }
        // postValue lets this run off the main thread. title receives the HTML link and termType
        // receives the PDF link.
        viewModel.title.postValue(htmlUrl)
        viewModel.termType.postValue(pdfUrl)
    }
}
