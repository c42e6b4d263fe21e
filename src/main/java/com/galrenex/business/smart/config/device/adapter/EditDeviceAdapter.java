/*
 * Binds DeviceInfo rows for an edit list: device icon, a one-line name, a common-use switch image
 * and, when showCommon is true, a row of room tags with the device's room preselected. The adapter
 * changes no item itself. Taps on the name's end icon, the switch and the room tags are passed to
 * OnEditDeviceClickListener with the item and its bind-time position. One room list, set through
 * setRooms, serves as tag data for every row.
 */
package com.galrenex.business.smart.config.device.adapter;

import AppStateCallbacks.ClickListener;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.app.smart_home_sdk.bean.DeviceInfo;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.utils.DeviceUtil;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

public class EditDeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    private OnEditDeviceClickListener editDeviceListener;

    /**
     * Shared by all rows. If it is null or empty, convert hides the tag row.
     */
    private List<RoomModel> rooms;

    private boolean showCommon;

    /**
     * showCommon is assigned after the delegating call. convert only runs at bind time, so it sees
     * this value. The layout-only constructor leaves showCommon false.
     */
    public EditDeviceAdapter(boolean showCommon) {
        this(R.layout.quec_smart_config_view_edit_device);
        this.showCommon = showCommon;
    }

    public EditDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceInfo item) {
        int position = getItemPosition(item);
        ImageView imageView = holder.getView(R.id.img_device_icon);
        ImageLoader.loadWithPlaceholder(getContext(), imageView, item.getDeviceImage(),
                com.galrenex.ui.config.R.mipmap.quec_device_icon);

        // 更新设备名称
        if (!TextUtils.isEmpty(item.getDeviceName())) {
            // Runs of CR/LF are removed so the name stays on one line; for example "a\r\nb"
            // becomes "ab". A null or empty name gives "".
            holder.setText(R.id.tv_name, item.getDeviceName().replaceAll("[\r\n]+", ""));
        } else {
            holder.setText(R.id.tv_name, "");
        }

        // 检查点击右边
        TextView textView = holder.getView(R.id.tv_name);
        // An ACTION_DOWN inside the right compound drawable counts as a name-edit tap. For
        // example, with width 300, right padding 16 and a drawable 24 wide, any x above 260
        // qualifies. The handler always returns false, so normal touch handling continues. With no
        // right drawable, the handler does nothing.
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 检查触摸位置
                Drawable endDrawable = textView.getCompoundDrawables()[2];
                if (endDrawable == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getX() > textView.getWidth() - textView.getPaddingRight() - endDrawable.getIntrinsicWidth()) {
                        if (editDeviceListener != null) {
                            editDeviceListener.onNameEditClick(item, position);
                        }
                    }
                }
                return false;
            }
        });

        // 常用开关状态
        if (item.isCommonUsed()) {
            holder.setImageResource(R.id.iv_switch, com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_on);
        } else {
            holder.setImageResource(R.id.iv_switch, com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_off);
        }

        // Passes the current isCommonUsed value, not the toggled one, so the listener decides the
        // new state. The switch image changes only when the row is bound again.
        holder.getView(R.id.iv_switch).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (editDeviceListener != null) {
                    editDeviceListener.onCommonUsedChanged(item, position, item.isCommonUsed());
                }
            }
        });

        // 房间区域
        TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_flow_layout);
        if (showCommon) {
            holder.getView(R.id.rl_common).setVisibility(View.VISIBLE);
            holder.getView(R.id.view).setVisibility(View.VISIBLE);

            // These returns only skip the tag setup; nothing follows it in convert.
            if (rooms == null || rooms.size() == 0) {
                tagFlowLayout.setVisibility(View.GONE);
                return;
            }
            if (item.getType() == 3) {
                tagFlowLayout.setVisibility(View.GONE);
                return;
            }
            tagFlowLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A new TagAdapter is built on every bind. Each tag inflates the dark or light text
            // layout from a dark-mode check made when that tag's view is created.
            TagAdapter<RoomModel> adapter = new TagAdapter<RoomModel>(rooms) {
                @Override
                public View getView(FlowLayout parent, int position, RoomModel room) {
                    TextView tv;
                    if (QuecDarkModeUtil.INSTANCE.isDarkMode(EditDeviceAdapter.this.getContext())) {
                        tv = (TextView) inflater.inflate(R.layout.quec_smart_config_view_text_view_dark,
                                tagFlowLayout, false);
                    } else {
                        tv = (TextView) inflater.inflate(R.layout.quec_smart_config_view_text_view,
                                tagFlowLayout, false);
                    }

                    tv.setText(room.getRoomName());
                    return tv;
                }
            };

            // Preselects the room that matches getNewFrid. A result of -1 means no match, so no
            // tag is selected.
            int index = DeviceUtil.indexOfRoom(item.getNewFrid(), rooms);
            if (index != -1) {
                adapter.setSelectedList(index);
            }

            tagFlowLayout.setAdapter(adapter);
            // Reports the tapped tag's index in rooms, which the listener can use to pick the
            // room.
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int tagPosition, FlowLayout parent) {
                    SentryLogcatAdapter.d("onSelected", tagPosition + "");
                    if (editDeviceListener != null) {
                        editDeviceListener.onRoomSelected(item, position, tagPosition);
                    }
                    return false;
                }
            });
        } else {
            // 房间标签布局
            tagFlowLayout.setVisibility(View.GONE);
            // 常用布局
            holder.getView(R.id.rl_common).setVisibility(View.GONE);
            holder.getView(R.id.view).setVisibility(View.GONE);
        }

    }

    public void setOnEditDeviceClickListener(OnEditDeviceClickListener listener) {
        this.editDeviceListener = listener;
    }

    /**
     * Only stores the reference. Rows already on screen show the new rooms only after they are
     * bound again.
     */
    public void setRooms(List<RoomModel> rooms) {
        this.rooms = rooms;
    }

    /**
     * Positions are the values captured at bind time. roomPosition indexes the list passed to
     * setRooms.
     */
    public interface OnEditDeviceClickListener {
        void onCommonUsedChanged(DeviceInfo item, int position, boolean isActive);

        void onNameEditClick(DeviceInfo item, int position);

        void onRoomSelected(DeviceInfo item, int position, int roomPosition);
    }

}
