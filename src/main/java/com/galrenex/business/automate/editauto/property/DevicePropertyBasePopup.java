/*
 * Common base for the per-type value pickers. It holds the cancel and save callbacks, which a host
 * must assign before showing the popup. It passes null as the callback to the bottom popup
 * constructor.
 */
package com.galrenex.business.automate.editauto.property;

import listener.CancelListener;
import callback.SaveListener;

import android.content.Context;

import com.galrenex.business.automate.editauto.widget.AutoBottomPopup;

public abstract class DevicePropertyBasePopup extends AutoBottomPopup {
    /**
     * Subclasses read these fields directly when their buttons are tapped.
     */
    protected CancelListener cancelListener;
    protected SaveListener saveListener;

    public DevicePropertyBasePopup(Context context) {
        super(context, null);
    }

    /**
     * 取消
     *
     * @param listener {@link CancelListener}
     */
    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    /**
     * 保存
     *
     * @param saveListener {@link SaveListener}
     */
    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }
}
