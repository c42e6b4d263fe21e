/*
 * Renders a list of failure-guide strings, one TextView per row. convert compares each item with
 * three localized strings. Two of them get a tappable suffix built by createClickableText that
 * runs the Wi-Fi or router action, and a third hides the row's dot. Actions should be set before
 * rows are bound, because each span keeps the Runnable that was current when its row was bound.
 */
package com.galrenex.business.smart.config.device.fail;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.smart.config.R;

public class DeviceFailGuideAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * When null, the Wi-Fi link is still drawn in colour, but tapping it does nothing.
     */
    @Nullable
    private Runnable wifiGuideAction;
    /**
     * When null, the router link is drawn but does nothing when tapped.
     */
    @Nullable
    private Runnable routerGuideAction;

    public DeviceFailGuideAdapter() {
        super(R.layout.quec_smart_config_item_device_fail_guide);
    }


    @NonNull
    private SpannableStringBuilder createClickableText(String text, String link, int color, @Nullable Runnable action) {
        SpannableStringBuilder spannableTips = new SpannableStringBuilder(text);
        int start = spannableTips.length();
        spannableTips.append(link);
        int end = spannableTips.length();
        spannableTips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The action is the value passed in at bind time, not a fresh read of the field.
                if (action != null) {
                    action.run();
                }
            }


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The link uses the given colour without an underline, overriding the default link
                // styling.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableTips;
    }

    public void setWifiGuideAction(@Nullable Runnable wifiGuideAction) {
        this.wifiGuideAction = wifiGuideAction;
    }

    public void setRouterGuideAction(@Nullable Runnable routerGuideAction) {
        this.routerGuideAction = routerGuideAction;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView tvGuideStrategy = helper.getView(R.id.tvGuideStrategy);
        String x = tvGuideStrategy.getContext().getString(R.string.quec_smart_config_fail_guide_wifi_2_4g);
        String router = tvGuideStrategy.getContext().getString(R.string.quec_smart_config_fail_guide_router_encrypt_check);
        String notCare = tvGuideStrategy.getContext().getString(R.string.quec_smart_config_fail_guide_manual_reset_back);
        // Matching uses exact string equality with the localized resources, so items must come
        // from the same resources in the same locale or they fall through to plain text.
        if (x.equals(item)) {
            String addText = tvGuideStrategy.getContext().getString(R.string.quec_smart_config_fail_guide_wifi_5g_how_to_set);
            tvGuideStrategy.setText(createClickableText(item, addText, ContextCompat.getColor(tvGuideStrategy.getContext(), com.galrenex.ui.config.R.color.M1), wifiGuideAction));
            // ClickableSpan only receives taps when a LinkMovementMethod is installed, and a
            // transparent highlight stops the tapped range from flashing.
            tvGuideStrategy.setMovementMethod(LinkMovementMethod.getInstance());
            tvGuideStrategy.setHighlightColor(Color.TRANSPARENT);
        } else if (router.equals(item)) {
            String addText = tvGuideStrategy.getContext().getString(R.string.quec_smart_config_fail_guide_router_encrypt_how_to_check);
            tvGuideStrategy.setText(createClickableText(item, addText, ContextCompat.getColor(tvGuideStrategy.getContext(), com.galrenex.ui.config.R.color.M1), routerGuideAction));
            tvGuideStrategy.setMovementMethod(LinkMovementMethod.getInstance());
            tvGuideStrategy.setHighlightColor(Color.TRANSPARENT);
        } else {


            // Only the manual-reset item hides the dot; every other plain item shows it.
            if(notCare.equals(item)){
                helper.setGone(R.id.tv_dot,true);
            }else{
                helper.setGone(R.id.tv_dot,false);
            }


            tvGuideStrategy.setText(item);
            // Rows are recycled, so the movement method is cleared here to stop a view that
            // earlier showed a link from keeping link touch handling.
            tvGuideStrategy.setMovementMethod(null);
        }
    }
}
