/*
 * Feeds a RecyclerView with Wi-Fi network rows for a selection list, keeping its own copy of the
 * items, which setItems replaces wholesale. onCreateViewHolder inflates a row binding and
 * onBindViewHolder fills it from a ConfirmDialog.WifiItem. Taps on items flagged special go to the
 * listener given at construction, while taps on other items only show a band hint.
 */
package com.galrenex.business.smart.config.customView.dialog;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigWifiSelectItemBinding;
import com.galrenex.business.smart.config.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;

final class WifiSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OnWifiItemClickListener {
        void onItemClick(ConfirmDialog.WifiItem item);
    }

    static final class WifiSelectViewHolder extends RecyclerView.ViewHolder {

        private final QuecSmartConfigWifiSelectItemBinding binding;

        WifiSelectViewHolder(QuecSmartConfigWifiSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Owned list: setItems copies into it, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<ConfirmDialog.WifiItem> items = new ArrayList<>();
    private final OnWifiItemClickListener itemClickListener;

    WifiSelectAdapter(OnWifiItemClickListener onWifiItemClickListener) {
        this.itemClickListener = onWifiItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates WifiSelectViewHolder, so this cast holds for every
        // holder bound here.
        WifiSelectViewHolder binding = (WifiSelectViewHolder) holder;
        ConfirmDialog.WifiItem item = items.get(position);
        // isSpecial decides both opacity and selectability: special rows draw at full alpha,
        // others at 0.45, and only special rows reach the listener.
        boolean is24Ghz = item.isSpecial();
        binding.binding.tvWifiName.setText(item.getSsid());
        // Placeholder rows drop the frequency entirely and bold the name. Their strength icon is
        // made INVISIBLE rather than GONE, so it keeps its space.
        binding.binding.tvWifiFrequency.setVisibility(item.isPlaceholder() ? View.GONE : View.VISIBLE);
        binding.binding.tvWifiFrequency.setText(item.getBand());
        binding.binding.tvWifiName.setTypeface(null, item.isPlaceholder() ? Typeface.BOLD : Typeface.NORMAL);
        binding.binding.tvWifiName.setAlpha(is24Ghz ? 1.0f : 0.45f);
        binding.binding.tvWifiFrequency.setAlpha(is24Ghz ? 1.0f : 0.45f);
        WifiUtils.setWifiStrengthIcon(item.getRssi(), binding.binding.ivWifiStrength);
        binding.binding.ivWifiStrength.setVisibility(item.isPlaceholder() ? View.INVISIBLE : View.VISIBLE);
        // Unsupported networks are not selectable; a hint names the unsupported band instead
        binding.binding.getRoot().setOnClickListener(v -> {
            if (is24Ghz) {
                itemClickListener.onItemClick(item);
                return;
            }
            // For items that are not special, this check picks the hint: when is24GhzChannel
            // returns true the 6 GHz hint is shown, otherwise the 5 GHz one.
            boolean support6Ghz = WifiUtils.is24GhzChannel(item.getChannel());
            if (support6Ghz) {
                ToastUtils2.showShort(R.string.quec_smart_config_wifi_not_support_6g_hint);
            } else {
                ToastUtils2.showShort(R.string.quec_smart_config_wifi_not_support_5g_hint);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QuecSmartConfigWifiSelectItemBinding binding = QuecSmartConfigWifiSelectItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new WifiSelectViewHolder(binding);
    }

    void setItems(List<ConfirmDialog.WifiItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // Every row is rebound, since no positions are matched between the old and new lists.
        notifyDataSetChanged();
    }
}
