package com.galrenex.business.device.group.popup;

import android.content.Context;
import android.view.Gravity;

import evtemex.EvteMexPresenter;
import razerdp.basepopup.BasePopupWindow;

/**
 * Base of the batch-control popups that set one property. A picked value goes to the saveListener when one is set
 * (a struct row keeps it), else the controller sends it to the devices taking part.
 */
public abstract class EvteMexBasePopup extends BasePopupWindow {

    /** Takes a picked value: the text it shows and the value itself. */
    public interface SaveListener {
        void onSave(String name, String value);
    }

    protected EvteMexPresenter controller;
    protected SaveListener saveListener;

    public EvteMexBasePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    public void setController(EvteMexPresenter controller) {
        this.controller = controller;
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }
}
