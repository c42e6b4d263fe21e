/*
 * Binds each DeviceBean in a device list to a row that shows its icon, its name and a bind-state
 * indicator. The item's numeric bind state decides which of four views is shown: an add/status
 * icon, a progress bar, a retry icon and a message. For the failure and success states, convert
 * writes a localized message back into the item based on its message type. The message view then
 * shows the item's message, or hides when the message is empty. Taps on the status icon and the
 * retry icon pass the item and its bind-time position to the registered OnAddItemClickListener.
 */
package com.galrenex.business.smart.config.device.adapter;

import AppStateCallbacks.ClickListener;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.SmartConfigProgressView;
import com.galrenex.business.smart.config.device.model.StatusCodes;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

public class MatterDeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    /**
     * Read when a click happens, not when the row is bound, so a listener set or replaced after
     * binding still gets clicks; while null, taps do nothing.
     */
    public OnAddItemClickListener onAddItemClickListener;
    private boolean interactive;

    public MatterDeviceAdapter() {
        this(R.layout.quec_smart_config_view_item_device);
    }

    public MatterDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setInteractive(boolean flag) {
        interactive = flag;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnAddItemClickListener(OnAddItemClickListener onAddItemClickListener) {
        this.onAddItemClickListener = onAddItemClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final DeviceBean item) {
        // Captured once per bind and used by both click handlers below, so a handler reports the
        // position the item had when its row was last bound.
        final int position = getItemPosition(item);
        // A null or empty image URL shows the default device icon; otherwise that same icon is the
        // placeholder while the image loads.
        if (TextUtils.isEmpty(item.getDeviceImage())) {
            helper.setImageResource(R.id.img_device_icon, com.galrenex.ui.config.R.mipmap.quec_device_icon);

        } else {
            ImageLoader.loadWithPlaceholder(getContext(), helper.getView(R.id.img_device_icon), item.getDeviceImage(), com.galrenex.ui.config.R.mipmap.quec_device_icon);
        }

        // The name is set only when non-empty; otherwise the view keeps its previous text, which
        // on a recycled row belongs to an earlier item.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_device_name, item.getName());
        }

        SmartConfigProgressView progress = helper.getView(R.id.progress);
        // Both branches set a maximum of 120, so every device type gets the same progress scale
        // for the binding timing set in the in-progress states.
        if (item.getDeviceType() == StatusCodes.code2) {
            progress.setMax(120);
        } else {
            progress.setMax(120);
        }

        // Each handled state sets the visibility of all four views (status icon, progress, retry,
        // message) because rows are recycled; an unlisted state falls to default and leaves them
        // as the previous bind left them.
        switch (item.getDeviceBindState()) {
            // ready to add
            case 100:
                // Ready to add: only the status icon is visible, enabled and showing the add
                // image. The message is shown only if the item already carries one.
                helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                helper.getView(R.id.progress).setVisibility(View.GONE);
                helper.getView(R.id.iv_retry).setVisibility(View.GONE);
                helper.setImageResource(R.id.iv_status, R.drawable.quec_smart_config_add);
                helper.getView(R.id.iv_status).setEnabled(true);
                String msg = item.getMessage();
                if (TextUtils.isEmpty(msg)) {
                    helper.getView(R.id.tv_message).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_message).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_message, getContext().getResources().getColor(R.color.quec_smart_config_color_search_note));
                    item.setMessage(msg);
                }
                break;
            // binding in progress
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
                // States 101 to 107 show only the progress bar, fed with the item's binding timing
                // on the 120 maximum set above.
                helper.getView(R.id.iv_status).setVisibility(View.GONE);
                helper.getView(R.id.progress).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_retry).setVisibility(View.GONE);
                helper.getView(R.id.tv_message).setVisibility(View.GONE);

                progress.setCurrent(item.getBindingTiming());

                break;
            // binding failed
            case 110:
                helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                helper.getView(R.id.progress).setVisibility(View.GONE);
                helper.getView(R.id.iv_retry).setVisibility(View.GONE);
                helper.setImageResource(R.id.iv_status, R.mipmap.quec_smart_config_bind_fail);
                // Disabled here and in state 111, so the status icon does not fire its click
                // listener; onAddClick is reachable in state 100, where it is enabled.
                helper.getView(R.id.iv_status).setEnabled(false);

                helper.getView(R.id.tv_message).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_message, getContext().getResources().getColor(R.color.quec_smart_config_color_search_note));
                // Five message types map to failure texts; any other type keeps whatever message
                // the item already had, which the check after the switch then shows or hides.
                if (item.getMessageType() == StatusCodes.code4) {
                    item.setMessage(getContext().getString(R.string.quec_smart_config_device_add_time_out));
                } else if (item.getMessageType() == StatusCodes.code12) {
                    item.setMessage(getContext().getString(R.string.quec_matter_commission_fail_timeout));
                } else if (item.getMessageType() == StatusCodes.code7) {
                    item.setMessage(getContext().getString(R.string.quec_matter_commission_fail));
                } else if (item.getMessageType() == StatusCodes.code5299) {
                    item.setMessage(getContext().getString(R.string.quec_no_this_device_permission));
                } else if (item.getMessageType() == StatusCodes.code5618) {
                    item.setMessage(getContext().getString(R.string.quec_device_bind_fail));
                }
                break;
            // failed, retry possible
            case 108:
            case 109:
                // States 108 and 109 show only the retry icon and a message; three message types
                // share the same connection-failed text.
                helper.getView(R.id.iv_status).setVisibility(View.GONE);
                helper.getView(R.id.progress).setVisibility(View.GONE);
                helper.getView(R.id.iv_retry).setVisibility(View.VISIBLE);

                helper.getView(R.id.tv_message).setVisibility(View.VISIBLE);

                helper.setTextColor(R.id.tv_message, getContext().getResources().getColor(R.color.quec_smart_config_color_search_note));
                if (item.getMessageType() == StatusCodes.bleConnectFailCode || item.getMessageType() == StatusCodes.code1 || item.getMessageType() == StatusCodes.code3) {
                    item.setMessage(getContext().getString(R.string.quec_smart_config_ble_connect_failed));
                } else if (item.getMessageType() == StatusCodes.code5) {
                    item.setMessage(getContext().getString(R.string.quec_ble_closed_failure));
                } else if (item.getMessageType() == StatusCodes.code6) {
                    item.setMessage(getContext().getString(R.string.quec_open_system_ble_and_retry));
                } else if (item.getMessageType() == StatusCodes.code9) {
                    item.setMessage(getContext().getString(R.string.quec_binging_time_out));
                } else if (item.getMessageType() == StatusCodes.code11) {
                    item.setMessage(getContext().getString(R.string.quec_matter_commission_fail_wifi));
                }
                break;
            // bound successfully
            case 111:
                helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
                helper.getView(R.id.progress).setVisibility(View.GONE);
                helper.getView(R.id.iv_retry).setVisibility(View.GONE);
                helper.setImageResource(R.id.iv_status, R.drawable.quec_smart_config_bind_success);
                helper.getView(R.id.iv_status).setEnabled(false);

                helper.getView(R.id.tv_message).setVisibility(View.VISIBLE);
                // Success uses a different text colour from the other states and always overwrites
                // the item's message with the success text, so the message view is never hidden in
                // this state.
                helper.setTextColor(R.id.tv_message, getContext().getResources().getColor(com.galrenex.ui.config.R.color.M3));
                item.setMessage(getContext().getString(R.string.quec_smart_config_add_success));

                break;


            default:
                break;

        }
        // The final visibility decision for the message: an empty message hides the view even
        // where a case above made it visible. For example, state 110 with an unlisted message type
        // and no earlier message ends hidden.
        if (!TextUtils.isEmpty(item.getMessage())) {
            helper.setText(R.id.tv_message, item.getMessage());
        } else {
            helper.getView(R.id.tv_message).setVisibility(View.GONE);
        }

        // New listeners are attached on every bind, replacing those of whatever item the recycled
        // row showed before.
        helper.getView(R.id.iv_status).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onAddItemClickListener != null) {
                    onAddItemClickListener.onAddClick(item, position);
                }
            }
        });
        helper.getView(R.id.iv_retry).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onAddItemClickListener != null) {
                    onAddItemClickListener.onRetryClick(item, position);
                }
            }
        });

    }

    /**
     * onAddClick comes from the status icon and onRetryClick from the retry icon. Each receives
     * the item and the position captured when the row was bound.
     */
    public interface OnAddItemClickListener {
        void onAddClick(DeviceBean item, int position);

        void onRetryClick(DeviceBean item, int position);
    }
}
