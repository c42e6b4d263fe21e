/*
 * Binds device entries into list or grid cards for a multi-item RecyclerView adapter. convert
 * reads the saved card size into a field, then bindDeviceView sets the icon and name. It then
 * calls bindStatus, which asks DeviceListManager for the connection state and styles the card from
 * it. From bindStatus, updateQuickOperation resets and then reveals the quick-switch and
 * common-function views. After status binding, family mode may replace the status text with the
 * room name, and select mode controls the checkbox. The cardSize field is written in convert
 * before any other method reads it, so those methods depend on convert running first for each
 * bind.
 */
package com.galrenex.business.device.list.adapter;

import app.iot.device.ConnectionState;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import KeyValueStore.PreferenceHelper;

import logger.Logger2;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.EnumSpecs;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.utils.TslPropertyConverter;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuickOperationSettingsBean;
import com.galrenex.basic.common.utils.ContextHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.OpenCheckObserver;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.list.view.QuecTextIndicatorView;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.List;
import java.util.Locale;

public class DeviceListAdapter extends BaseMultiItemQuickAdapter<DeviceModel, BaseViewHolder> {

    /**
     * Built from the runtime class, so a subclass logs under its own name; used for the
     * quick-switch data type warning.
     */
    public final String logTag = getClass().getSimpleName();

    /**
     * When true, enabled items show a checkbox and hide their quick views; the constructor sets it
     * without informing OpenCheckObserver, and only setSelectMode does that.
     */
    private boolean selectMode = false;

    /**
     * Chooses between three distinct card layouts and a single centre layout, and also decides
     * whether the card size limits status binding and whether the AI indicator can show.
     */
    private boolean multiLayout;
    /**
     * When true, every item is cast to FamilyDeviceModel in bindDeviceView, so the data must hold
     * only that type.
     */
    private boolean familyMode = false;
    private boolean roomFlag = false;
    /**
     * True only when the room model and its name are both non-null; it suppresses the shared
     * badge.
     */
    private boolean hasRoom = false;
    /**
     * Refreshed from preferences on every convert call, then read by hideQuickViews and
     * updateQuickOperation to pick the status text's maximum width (2 gives the widest).
     */
    private int cardSize;

    /**
     * Updates the shared observer before the field; no rows are rebound here, so visible cards
     * change only on their next convert.
     */
    public void setSelectMode(boolean mode) {
        OpenCheckObserver.getInstance().setOpenCheck(mode);
        this.selectMode = mode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Shortcut for a list with no family mode and no room.
     */
    public DeviceListAdapter(boolean selectMode,boolean multiLayout){
        this(selectMode,false,null,false,multiLayout);
    }

    /**
     * @param selectMode  是否多选
     * @param enableFamilyMode 是有启用家庭模式
     */
    public DeviceListAdapter(boolean selectMode, boolean enableFamilyMode, RoomModel roomModel,boolean isRoom,boolean multiLayout) {
        super();

        // View types 0 to 1 to 2 take the small, centre and big layouts; without multiLayout all
        // three map to the centre layout, so an item's type no longer changes its layout.
        if (multiLayout) {
            addItemType(0, R.layout.quec_device_list_grid_small_item);
            addItemType(1, R.layout.quec_device_list_grid_centre_item);
            addItemType(2, R.layout.quec_device_list_grid_big_item);
        }else {
            addItemType(0, R.layout.quec_device_list_grid_centre_item);
            addItemType(1, R.layout.quec_device_list_grid_centre_item);
            addItemType(2, R.layout.quec_device_list_grid_centre_item);
        }


        Logger2.debug("DeviceListAdapter", "enableFamilyMode " + enableFamilyMode + ", room info: "+(roomModel != null? roomModel.getRoomName() :"null"));
        this.selectMode = selectMode;
        this.multiLayout = multiLayout;
        this.familyMode = enableFamilyMode;
        this.roomFlag = isRoom;
        // A room model with a null name counts as no room.
        this.hasRoom = roomModel != null && roomModel.getRoomName() != null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Registers the quick-open button and the quick container before the base class creates
        // the holder, so the base class binds child clicks for them on that holder.
        addChildClickViewIds(R.id.ib_quick_open, R.id.Ll_quick_container);
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceModel item) {

        // Defaults to 1. Values 1 and 2 bind with isCardSize true; 0 binds with false, which in
        // multiLayout mode skips quick operations. Any other stored value binds nothing.
        cardSize = PreferenceHelper.getInstance().getInt("device_card_size", 1);
        switch (cardSize){
            case 0:
                bindDeviceView(holder, item,false);
                return;
            case 1:
            case 2:
                bindDeviceView(holder, item,true);
                return;
        }
    }

    public void setCardMaxWidth(BaseViewHolder holder, int width) {

        // Converts dp to pixels and truncates, e.g. 114 dp at density 2.0 gives 228 px.
        int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getContext().getResources().getDisplayMetrics());
        QuecTextIndicatorView quecTextIndicatorView = holder.getView(R.id.tv_device_status);
        quecTextIndicatorView.setMaxWidth(pixelWidth);
        quecTextIndicatorView.requestLayout();
    }


    /**
     * Sets the baseline state for a recycled holder: every quick view is gone, and the status
     * width is reset to 200 dp for card size 2 and 114 dp otherwise.
     */
    public void hideQuickViews(BaseViewHolder holder) {
        holder.setGone(R.id.Ll_quick_container, true);
        holder.setGone(R.id.tv_quick_one_commonly, true);
        holder.setGone(R.id.iv_quick_more, true);
        holder.setGone(R.id.v_symbol_isolation, true);
        holder.setGone(R.id.ib_quick_open, true);

        if (cardSize == 2) {
            setCardMaxWidth(holder, 200);
        } else {
            setCardMaxWidth(holder, 114);
        }
    }

    public void updateQuickOperation(DeviceModel deviceModel, BaseViewHolder holder, boolean isOnline) {
        // Hiding first clears quick views left over from the item the holder showed before, so
        // every early return below leaves them hidden.
        hideQuickViews(holder);
        if (!isOnline) {
            return;
        }
        if (deviceModel.getQuickOperationSettings() == null) {
            return;
        }

        // Only the first quick switch is used. A non-BOOL data type logs a warning and returns,
        // which also skips the common functions below.
        if (deviceModel.getQuickOperationSettings().getQuickSwitch() != null && deviceModel.getQuickOperationSettings().getQuickSwitch().size() >= 1) {
            holder.setVisible(R.id.ib_quick_open, true);
            if (deviceModel.getQuickOperationSettings().getQuickSwitch().get(0).getDataType().equals("BOOL")) {
                // The value goes through String.valueOf and parseBoolean, so only the text "true"
                // (any case) shows the on icon; a null value becomes "null" and shows the off
                // icon.
                holder.setImageResource(R.id.ib_quick_open, Boolean.parseBoolean(String.valueOf(deviceModel.getQuickOperationSettings().getQuickSwitch().get(0).getValue())) ? R.drawable.quec_device_list_quick_open_on : R.drawable.quec_device_list_quick_open_offine);
            } else {
                Logger2.warn(logTag, "接口返回出错, 对应快捷开关返回的DataType异常 为 = " + deviceModel.getQuickOperationSettings().getQuickSwitch().get(0).getDataType() + "  应该为BOOL");
                return;
            }
        }

        // The container is shown only after this null check; an empty list leaves the container
        // visible but shows nothing inside it, since neither branch below matches.
        if (deviceModel.getQuickOperationSettings().getCommonFunctions() == null) {
            return;
        }
        holder.setVisible(R.id.Ll_quick_container, true);
        List<QuickOperationSettingsBean.CommonFunctionsBean> commonFunctions = deviceModel.getQuickOperationSettings().getCommonFunctions();

        // A single function shows its label, separator and more icon only for subtype R or RW;
        // other subtypes still get label text, but the views stay hidden.
        if (commonFunctions.size() == 1) {
            QuickOperationSettingsBean.CommonFunctionsBean item = commonFunctions.get(0);
            if (item.getSubType().equalsIgnoreCase("R")) {

                holder.setVisible(R.id.iv_quick_more, true);
                holder.setVisible(R.id.tv_quick_one_commonly, true);
                holder.setVisible(R.id.v_symbol_isolation, true);
            } else if (item.getSubType().equalsIgnoreCase("RW")) {

                holder.setVisible(R.id.iv_quick_more, true);
                holder.setVisible(R.id.tv_quick_one_commonly, true);
                holder.setVisible(R.id.v_symbol_isolation, true);
            }

            // With a label beside it, the status text is narrowed to 60 dp unless the card size is
            // 2.
            if (cardSize == 2) {
                setCardMaxWidth(holder, 200);
            } else {
                setCardMaxWidth(holder, 60);
            }

            String string = "--";


            // Numeric types append the first spec's unit to the value, e.g. value 25 and unit "%"
            // give "25%"; a null value gives "--" followed by the unit.
            if (item.getDataType().equalsIgnoreCase("INT") || item.getDataType().equalsIgnoreCase("FLOAT") || item.getDataType().equalsIgnoreCase("DOUBLE")) {
                List<NumSpecs> numSpecs = TslPropertyConverter.parseSpecList(NumSpecs.class, item.getSpecs());
                holder.setText(R.id.tv_quick_one_commonly, String.valueOf((item.getValue() != null ? item.getValue() : string) + (numSpecs.get(0).getUnit() != null ? numSpecs.get(0).getUnit() : "")));

            } else if (item.getDataType().equalsIgnoreCase("BOOL")) {
                List<BooleanSpecs> booleanSpecs = TslPropertyConverter.parseSpecList(BooleanSpecs.class, item.getSpecs());

                // Needs at least two specs: if the value equals the first spec's boolean, that
                // spec's name is shown, otherwise the second's. Subtype R prefixes the property
                // name. With fewer specs the label keeps its previous text.
                try {
                    if (booleanSpecs.size() > 1) {
                        if (Boolean.parseBoolean(String.valueOf(item.getValue())) == Boolean.parseBoolean(booleanSpecs.get(0).getValue())) {
                            if (item.getSubType().equalsIgnoreCase("R")) {
                                holder.setText(R.id.tv_quick_one_commonly, item.getName() + booleanSpecs.get(0).getName());
                            } else {
                                holder.setText(R.id.tv_quick_one_commonly, booleanSpecs.get(0).getName());
                            }
                        } else {
                            if (item.getSubType().equalsIgnoreCase("R")) {
                                holder.setText(R.id.tv_quick_one_commonly, item.getName() + booleanSpecs.get(1).getName());
                            } else {
                                holder.setText(R.id.tv_quick_one_commonly, booleanSpecs.get(1).getName());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while matching falls back to the fixed on/off characters,
                    // still prefixed by the name for subtype R.
                    if (item.getSubType().equalsIgnoreCase("R")) {
                        holder.setText(R.id.tv_quick_one_commonly, item.getName() + (Boolean.parseBoolean(String.valueOf(item.getValue())) ? "开" : "关"));
                    } else {
                        holder.setText(R.id.tv_quick_one_commonly, Boolean.parseBoolean(String.valueOf(item.getValue())) ? "开" : "关");
                    }

                }
            } else if (item.getDataType().equalsIgnoreCase("ENUM")) {
                // The value is parsed as an int and compared with each spec; the last match wins.
                // For example, value 2 with specs 1 "Low" and 2 "High" shows "High". No match
                // gives an empty label, and a null value gives "--".
                List<EnumSpecs> enumSpecs = TslPropertyConverter.parseSpecList(EnumSpecs.class, item.getSpecs());

                String name = string;

                if (item.getValue() != null) {
                    name = "";
                    for (EnumSpecs e : enumSpecs) {
                        if (e.getValue().equals(Integer.parseInt(String.valueOf(item.getValue())))) {
                            name = e.getName();
                        }
                    }
                }
                holder.setText(R.id.tv_quick_one_commonly, name);

            }
        } else if (commonFunctions.size() > 1) {

            // Several functions show only the more icon; the label and separator are hidden and
            // the wider status width is restored.
            holder.setVisible(R.id.iv_quick_more, true);
            holder.setGone(R.id.v_symbol_isolation, true);
            holder.setGone(R.id.tv_quick_one_commonly, true);
            if (cardSize == 2) {
                setCardMaxWidth(holder, 200);
            } else {
                setCardMaxWidth(holder, 114);
            }
        }


    }

    private void bindDeviceView(@NonNull BaseViewHolder holder, DeviceModel bean,boolean isCardSize) {

        // Group devices, those with a non-null gdid, get the group icon. It is stored on the bean
        // and used as the placeholder. The logo image is tried first, then the product icon, then
        // the resource alone.
        int iconResId = bean.getGdid() != null ? com.galrenex.ui.config.R.mipmap.quec_device_group_icon : com.galrenex.ui.config.R.mipmap.quec_device_icon;
        bean.setDefaultLogoResId(iconResId);
        if (!TextUtils.isEmpty(bean.getLogoImage())) {
            ImageLoader.loadWithPlaceholder(getContext(), holder.getView(R.id.img_device_icon), bean.getLogoImage(), iconResId);
        } else if (!TextUtils.isEmpty(bean.getProductIcon())) {
            ImageLoader.loadWithPlaceholder(getContext(), holder.getView(R.id.img_device_icon), bean.getProductIcon(), iconResId);
        } else {
            ((ImageView) holder.getView(R.id.img_device_icon)).setImageResource(iconResId);
        }


        holder.setText(R.id.tv_device_name, bean.getDeviceName());


        // Without multiLayout the status binding always refreshes quick views; with it, only card
        // sizes 1 and 2 do.
        if (multiLayout) {
            bindStatus(bean, holder,isCardSize);
        } else {
            bindStatus(bean, holder,true);
        }
        if (familyMode) {
            FamilyDeviceModel familyDeviceModel = (FamilyDeviceModel) bean;
            boolean isShared = isShared(familyDeviceModel);
            //房间分享共享设备
            if (isShared && !hasRoom) { // 当前设备为共享设备
                holder.setVisible(R.id.tv_share, true);
            // 当前设备为非共享设备
            } else {
                holder.setGone(R.id.tv_share, true);
                // 房间信息
                String roomText = getRoomText(familyDeviceModel);
                if (!TextUtils.isEmpty(roomText) && bean.getBindMode() != 1 &&
                        DeviceListManager.getInstance().createCardView(bean,roomFlag) != ConnectionState.UPGRADING) {
                    holder.setText(R.id.tv_device_status, roomText);
                }
            }
        }

        CheckBox checkBox = holder.getView(R.id.checkbox);
        // The checkbox background is chosen on every bind so a recycled holder follows the current
        // dark-mode setting.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            checkBox.setBackground(QuecBaseApp.getInstance().getResources().getDrawable(R.drawable.quec_device_list_checkbox_dark));
        } else {
            checkBox.setBackground(QuecBaseApp.getInstance().getResources().getDrawable(R.drawable.quec_device_list_checkbox));
        }
        // In select mode, enabled items show the checkbox and drop quick views (only for sizes 1
        // and 2 in multiLayout), while disabled items hide it. The checked and enabled state is
        // set either way.
        if (selectMode) {

            if (bean.isEnabled()) {
                checkBox.setVisibility(View.VISIBLE);
                if (multiLayout) {
                    if (isCardSize){
                        hideQuickViews(holder);
                    }
                }else {
                    hideQuickViews(holder);

                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
            checkBox.setChecked(bean.isSelected());
            checkBox.setEnabled(bean.isEnabled());
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // The AI indicator can appear only in multiLayout, and only when the item reports the
        // capability.
        if (multiLayout) {
            holder.setGone(R.id.lav_ai, !bean.isAiCapabilityStatus());
        }else {
            holder.setGone(R.id.lav_ai, true);
        }

    }

    private boolean isShared(FamilyDeviceModel deviceModel) {
        String shareCode = deviceModel.getShareCode();
        return !TextUtils.isEmpty(shareCode);
    }

    /**
     * Falls back to the "not joined room" string when the room name is empty, so this never
     * returns an empty text.
     */
    private String getRoomText(FamilyDeviceModel deviceModel) {
        if (!TextUtils.isEmpty(deviceModel.getRoomName())) {
            return deviceModel.getRoomName();
        }
        return getContext().getString(R.string.quec_device_not_joined_room);
    }

    private void bindStatus(DeviceModel bean, BaseViewHolder holder,boolean hideQuickView) {
        QuecTextIndicatorView tvStatus = holder.getView(R.id.tv_device_status);
        ImageView imageView = holder.getView(R.id.iv_device_status);
        String language = Locale.getDefault().getLanguage();
        // Only Chinese and English get 12 sp status text; every other language uses 8 sp.
        if (TextUtils.equals(language, "zh") || TextUtils.equals(language, "en")) {
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        }
        // The state is recomputed on each bind, and roomFlag is passed through. Each case below
        // sets the name colour, status text and icon; the group-device icon override comes last in
        // a case so it wins over bind-mode icons.
        ConnectionState deviceValue = DeviceListManager.getInstance().createCardView(bean,roomFlag);

        switch (deviceValue) {
            case ONLY_BLE_NOT_CONNECT:
                imageView.setImageResource(R.drawable.quec_device_list_icon_blt_offine);
                tvStatus.setText(getContext().getString(R.string.quec_device_bt_disconnect));
                holder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(com.galrenex.ui.config.R.color.W3));

                if (bean.getGdid() != null) {
                    imageView.setImageResource(R.drawable.quec_device_list_icon_state_offine);
                }

                if (hideQuickView){
                    updateQuickOperation(bean, holder, false);
                }

                break;
            case ONLY_BLE_CONNECT:
                imageView.setImageResource(R.drawable.quec_device_list_icon_blt_on);
                holder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(com.galrenex.ui.config.R.color.W1));
                tvStatus.setText(getContext().getString(R.string.quec_device_bt_connect));
                if (hideQuickView){
                    updateQuickOperation(bean, holder, true);
                }

                if (bean.getGdid() != null) {
                    imageView.setImageResource(R.drawable.quec_device_list_icon_state_on);
                }
                break;
            case OFFLINE:
                holder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(com.galrenex.ui.config.R.color.W3));
                imageView.setImageResource(R.drawable.quec_device_list_icon_state_offine);
                tvStatus.setText(getContext().getString(R.string.quec_device_offline));
                if (bean.getBindMode() == 1 && familyMode) {
                    imageView.setImageResource(R.drawable.quec_device_list_icon_more_bind_offine);
                }

                if (bean.getGdid() != null) {
                    imageView.setImageResource(R.drawable.quec_device_list_icon_state_offine);
                }

                if (hideQuickView){
                    updateQuickOperation(bean, holder, false);
                }

                break;
            case INVALID:
                tvStatus.setText(getContext().getString(R.string.quec_device_invalid));
                holder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(com.galrenex.ui.config.R.color.W3));
                imageView.setImageResource(R.drawable.quec_device_list_icon_state_offine);

                if (hideQuickView){
                    updateQuickOperation(bean, holder, false);
                }

                break;
            case LOW_POWER:
                holder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(com.galrenex.ui.config.R.color.W3));
                tvStatus.setText(getContext().getString(R.string.quec_device_offline));
                imageView.setImageResource(R.drawable.quec_device_list_icon_low_power_offine);
                // 低功耗在线
                if (bean.isLowPowerStatus() && (bean.getLastOfflineTimeTs() + bean.getLowPowerAlive() * 3 * 60 * 1000) > System.currentTimeMillis()) {
                    holder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(com.galrenex.ui.config.R.color.W1));
                    imageView.setImageResource(R.drawable.quec_device_list_icon_low_power_yello);
                    tvStatus.setText(getContext().getString(R.string.quec_home_device_low_power));
                }

                if (bean.getGdid() != null) {
                    imageView.setImageResource(R.drawable.quec_device_list_icon_state_offine);
                }

                if (hideQuickView){
                    updateQuickOperation(bean, holder, false);
                }

                break;
            case ONLINE:
                // Quick views are first shown for an online device; low-power products then call
                // again with offline, and because that call starts by hiding everything and
                // returns early, their quick views end hidden.
                if (hideQuickView){
                    updateQuickOperation(bean, holder, true);
                }
                holder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(com.galrenex.ui.config.R.color.W1));
                tvStatus.setText(getContext().getString(R.string.quec_device_online));
                if (bean.isLowPowerProduct()) {
                    imageView.setImageResource(R.drawable.quec_device_list_icon_low_power_on);
                    if (hideQuickView){
                        updateQuickOperation(bean, holder, false);
                    }

                } else {
                    imageView.setImageResource(R.drawable.quec_device_list_icon_state_on);
                    if (bean.getBindMode() == 1 && familyMode) {
                        imageView.setImageResource(R.drawable.quec_device_list_icon_more_bind_on);
                    }
                }

                if (bean.getGdid() != null) {
                    imageView.setImageResource(R.drawable.quec_device_list_icon_state_on);
                }

                break;
            case UPGRADING:
                holder.setTextColor(R.id.tv_device_name, ContextHolder.getColor(com.galrenex.ui.config.R.color.W1));
                tvStatus.setText(getContext().getString(R.string.quec_ota_upgrading));
                imageView.setImageResource(R.drawable.quec_device_list_icon_state_on);

                if (hideQuickView){
                    updateQuickOperation(bean, holder, false);
                }

                break;
        }
        // The status text animates only while the device is upgrading; every other state turns the
        // animation off on the recycled view.
        tvStatus.setUpdateAnimation(deviceValue == ConnectionState.UPGRADING ? true : false);
    }
}
