package com.galrenex.business.shopping.mall.module.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.common.GradientUtils;
import logger.Logger2;
import mall.MallType;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.shopping.mall.module.R;
import com.galrenex.business.shopping.mall.module.adapter.MallAdapter;
import com.galrenex.business.shopping.mall.module.databinding.QuecShoppingMallModuleMallFragmentBinding;
import com.galrenex.business.shopping.mall.module.model.MallItemModel;
import com.galrenex.business.shopping.mall.module.viewmodel.MallViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.fragment.QuecBaseVMFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallFragment extends QuecBaseVMFragment<QuecShoppingMallModuleMallFragmentBinding, MallViewModel> {
    /**
     * Flattened tiles in display order. The span lookup and the adapter both index into it by
     * adapter position.
     */
    private ArrayList<MallItemModel> mallItems;
    private MallAdapter adapter;
    private static String logTag = "MallFragment";
    private static String iconUrlKey = "icon_url";
    private static String jumpUrlKey = "jump_url";

    private void loadMallItems() {
        // A fresh list is made on every load. If parsing throws partway through, the items added
        // before the failure stay in the list and are still shown.
        mallItems = new ArrayList<>();
        try {
            String configJson = getString(R.string.quec_business_shop_items);
            Logger2.debug(logTag, configJson);
            JSONObject jsonObject = new JSONObject(configJson);
            // Expected shape: an object whose "shop_items" is an array of arrays, each holding
            // objects with "icon_url" and "jump_url" strings. A missing key or a wrong type throws
            // JSONException, which the catch below logs.
            JSONArray itemArr = jsonObject.getJSONArray("shop_items");
            if (itemArr.length() > 0) {
                for (int i = 0; i < itemArr.length(); i++) {
                    JSONArray subArr = itemArr.getJSONArray(i);
                    // Inner arrays of any other length, including 0 or 3 or more, are skipped
                    // without notice. For example, [[a],[b,c],[d,e,f]] yields three tiles: a as
                    // ONE, and b and c as TWO.
                    if (subArr.length() == 1) {
                        JSONObject item = subArr.getJSONObject(0);
                        mallItems.add(new MallItemModel(MallType.ONE, item.getString(iconUrlKey), item.getString(jumpUrlKey)));
                    } else if (subArr.length() == 2) {
                        JSONObject item0 = subArr.getJSONObject(0);
                        mallItems.add(new MallItemModel(MallType.TWO, item0.getString(iconUrlKey), item0.getString(jumpUrlKey)));
                        JSONObject item1 = subArr.getJSONObject(1);
                        mallItems.add(new MallItemModel(MallType.TWO, item1.getString(iconUrlKey), item1.getString(jumpUrlKey)));
                    }
                }
            }
            Logger2.debug(logTag, "recycler data=====:" + mallItems.toString());
        } catch (JSONException e) {
            Logger2.error(logTag, "parse shop items error:" + e.toString());
        }

        // Two spans per row, so a tile takes either the whole row or half of it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // ONE returns 2 spans and TWO returns 1. With the example above, a fills row one
                // and b and c share row two. Pairs stay aligned because the parser only adds TWO
                // tiles two at a time.
                return mallItems.get(position).getMallType() == MallType.ONE ? 2 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        // Each call builds a new layout manager and adapter, so loading again replaces what the
        // grid shows.
        adapter = new MallAdapter(mallItems, (itemModel) -> {
            try {
                Intent shoppingMallIntent = new Intent(Intent.ACTION_VIEW);
                Logger2.debug(logTag, "item click JumpUrl=====:" + itemModel.getJumpUrl());
                Logger2.debug(logTag, "item click ShoppingMallJumpLink=====:" + itemModel.getJumpUrl());
                // A null or empty jump URL falls back to the OEM business link. If that link is
                // empty as well, the tap does nothing.
                if (!TextUtils.isEmpty(itemModel.getJumpUrl())) {
                    shoppingMallIntent.setData(Uri.parse(ensureHttpScheme(itemModel.getJumpUrl())));
                    startActivity(shoppingMallIntent);
                } else {
                    if (!TextUtils.isEmpty(QuecOemAppConfig.business.getShoppingMallJumpLink())) {
                        shoppingMallIntent.setData(Uri.parse(ensureHttpScheme(QuecOemAppConfig.business.getShoppingMallJumpLink())));
                        startActivity(shoppingMallIntent);
                    }
                }
            } catch (Exception e) {
                Logger2.error(logTag, "jump error:" + e.toString());
            }
        });
        binding.recyclerView.setAdapter(adapter);
    }

    private String ensureHttpScheme(String url) {
        if (url.toLowerCase().startsWith("https://") || url.toLowerCase().startsWith("http://")) {
            return url;
        }
        return "https://" + url;
    }


    private void applyTopBackground() {
        Drawable backgroundDrawable;
        // Dark mode sets only the dark image. Light mode also puts a gradient drawable behind the
        // image.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.topBackgroundView.setImageResource(R.mipmap.quec_shopping_mall_module_top_background_dark);
        } else {
            binding.topBackgroundView.setImageResource(R.mipmap.quec_shopping_mall_module_top_background);
            backgroundDrawable = GradientUtils.createDefaultGradient();
            binding.topBackgroundView.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void observeData() {

    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The title and background are set before the list is built.
        binding.titleView.setText(getString(R.string.quec_shoppingmall));
        applyTopBackground();
        loadMallItems();
    }

    public void initListener() {

    }

    @Override
    @NonNull
    protected Class<MallViewModel> getViewModelClass() {
        return MallViewModel.class;
    }

    @Override
    public @NonNull QuecShoppingMallModuleMallFragmentBinding createBinding(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {
        // Passing false leaves attaching the inflated view to the container to the fragment
        // machinery.
        return QuecShoppingMallModuleMallFragmentBinding.inflate(inflater, container, false);
    }
}
