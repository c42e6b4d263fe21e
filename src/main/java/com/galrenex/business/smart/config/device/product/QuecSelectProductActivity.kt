/*
 * Lets the user pick one product from a paged list, then passes its product key and the "vin"
 * intent extra to SmartConfigManager.openCodeEdit. initView wires the list adapter, the confirm
 * button and pull-to-refresh/load-more to the view model, then starts the first page load.
 * observeData reacts to the view model's products and hasMore LiveData. Selection lives in each
 * bean's isSelected flag, and updateNextButton makes the confirm button follow it.
 */
package com.galrenex.business.smart.config.device.product

import androidx.recyclerview.widget.LinearLayoutManager
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivitySelectProductBinding
import com.galrenex.business.smart.config.device.adapter.SelectProductAdapter
import com.galrenex.business.smart.config.device.bean.SelectProductBean
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.smartconfig.SmartConfigManager

// ========== 选择产品 Activity ==========
class QuecSelectProductActivity : QuecBaseVMActivity<QuecSmartConfigActivitySelectProductBinding, QuecSelectProductViewModel>() {

    private lateinit var adapter: SelectProductAdapter

    override fun initView() {
        binding.titleBar.setOnBackClickListener { onBackPressed(); }.build()

        adapter = SelectProductAdapter()
        binding.productList.layoutManager = LinearLayoutManager(this@QuecSelectProductActivity, LinearLayoutManager.VERTICAL, false)
        binding.productList.adapter = adapter

        // Single choice: every bean's flag is rewritten so only the tapped row stays selected, and
        // the whole list is redrawn because two rows can change at once.
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            clickedAdapter.data.forEachIndexed { idx, bean ->
                (bean as SelectProductBean).isSelected = (idx == position)
            }
            clickedAdapter.notifyDataSetChanged()
            updateNextButton()
        }

        // The button is disabled while no bean is flagged, and goToConfig ignores a null result
        // anyway.
        binding.confirmButton.setOnClickListener { goToConfig(adapter.data.find { it.isSelected }) }

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadNextPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadFirstPage()
            }
        })

        // Results arrive asynchronously through the observers set up in observeData.
        viewModel.loadFirstPage()
    }

    override fun getViewModelClass(): Class<QuecSelectProductViewModel> {
        return QuecSelectProductViewModel::class.java
    }

    override fun createBinding(): QuecSmartConfigActivitySelectProductBinding {
        return QuecSmartConfigActivitySelectProductBinding.inflate(layoutInflater)
    }

    override fun observeData() {
        viewModel.products.observe(this) { products ->
            if (products.size == 1) {
                goToConfig(products[0])
            } else {
                adapter.setList(products)
                updateNextButton()
            }
            
        }

        // hasMore is posted after every request, whether it succeeds or fails, so this observer is
        // where both the refresh and load-more indicators are stopped.
        viewModel.hasMore.observe(this) { hasMore ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setNoMoreData(!hasMore)
        }
    }

    private fun updateNextButton() {
        val selected = adapter.data.find { it.isSelected }
        if (selected == null) {
            // Dimmed and disabled whenever no bean is flagged, which includes an empty list.
            binding.confirmButton.alpha = 0.45f
            binding.confirmButton.isEnabled = false
        } else {
            binding.confirmButton.alpha = 1.0f
            binding.confirmButton.isEnabled = true
        }
    }

    private fun goToConfig(bean: SelectProductBean?) {
        if (bean != null) {
            SmartConfigManager.getInstance().openCodeEdit(
                this,
                bean.productModel.productKey,
                intent.getStringExtra("vin") ?: "",
            )
        }
    }

    companion object

}
