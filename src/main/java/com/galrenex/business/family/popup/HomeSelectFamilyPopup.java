/*
 * Drop-down that lists families to switch between, plus a row leading to family management. The
 * constructor inflates the binding itself, so every view and the adapter exist before it returns.
 * It caps the width at the dp_220 dimension, scales the management label by locale, builds the
 * list and picks the icon for dark or light mode. setFamilyList feeds the adapter. An item click
 * marks that row selected unless it is still waiting to be joined, then reports the position to
 * the listener in either case.
 */
package com.galrenex.business.family.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.business.family.R;
import com.galrenex.business.family.adapter.SelectFamilyAdapter;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.databinding.QuecFamliySelectFamilyPopupBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.List;
import java.util.Locale;

import app.family.callback3.FamilyStatusListener;

import razerdp.basepopup.BasePopupWindow;

/**
 *  popup select family
 */
public class HomeSelectFamilyPopup extends BasePopupWindow {

    /**
     * Inflated in the constructor rather than in onViewCreated, so selectItem and setFamilyList
     * can be called right after construction.
     */
    private final QuecFamliySelectFamilyPopupBinding binding;
    private FamilyStatusListener listener;
    private SelectFamilyAdapter adapter;

    public HomeSelectFamilyPopup(Context context) {
        super(context);
        setPopupFadeEnable(false);
        setMaxWidth((int) DisplayUtils.dimenResToPxFloat(getContext(), com.galrenex.ui.config.R.dimen.dp_220));
        binding = QuecFamliySelectFamilyPopupBinding.inflate(getContext().getLayoutInflater());
        setContentView(binding.getRoot());
        adjustTextSize();
        setupList();
        setupIcon();
    }

    private void setupIcon() {
        // Dark mode is checked once at construction; a theme change while this popup exists does
        // not swap the icon.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.settingIcon.setImageResource(R.mipmap.quec_home_page_icon_family_dark);
        } else {
            binding.settingIcon.setImageResource(R.mipmap.quec_home_page_icon_family);
        }
        binding.familyManagerLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onError();
            }
        });
    }

    private void adjustTextSize() {
        String language = Locale.getDefault().getLanguage();
        // getLanguage returns only the language code, so "zh" covers every Chinese region. Any
        // other language, e.g. "fr", drops the label to 11sp.
        if (!TextUtils.equals(language, "zh") && !TextUtils.equals(language, "en")) {
            binding.homeManageText.setTextSize(Dimension.SP, 11.0f);
        } else {
            binding.homeManageText.setTextSize(Dimension.SP, 14.0f);
        }
    }

    private void setupList() {
        binding.familyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectFamilyAdapter();
        binding.familyRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rows waiting to be joined never become the highlighted selection, but the
                // listener below still receives their position.
                if (!HomeSelectFamilyPopup.this.adapter.getData().get(position).isWaitingJoin()) {
                    HomeSelectFamilyPopup.this.adapter.setSelectedPosition(position);
                    // A full refresh redraws both the previously selected row and the new one.
                    HomeSelectFamilyPopup.this.adapter.notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onStatusChanged(position);
                }
            }
        });
    }

    /**
     *  set select listener
     */
    public void setSelectListener(FamilyStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike a click, this only sets the adapter's position: no refresh is requested and no
     * waiting-to-join check is made.
     */
    public void selectItem(int position) {
        adapter.setSelectedPosition(position);
    }

    public void setFamilyList(List<FamilyModel> familyList) {
        // Replaces the shown list; positions later sent to the listener index into this list.
        adapter.setList(familyList);
    }
}
