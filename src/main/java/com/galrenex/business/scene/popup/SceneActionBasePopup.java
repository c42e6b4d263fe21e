/*
 * Base for the scene action popups. It caps the popup height to the space between the system bars
 * and fades the popup in and out. It also holds the cancel listener, save listener and data source
 * that the subclasses read. Each of these stays null until its setter is called.
 */
package com.galrenex.business.scene.popup;

import android.content.Context;

import com.galrenex.basic.common.utils.BarUtils;
import ui.screen.ScreenSizeUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

import listener.CancelListener;
import listener.SaveListener;

import datasource.SceneActionDataSource;

public abstract class SceneActionBasePopup extends BasePopupWindow {

    protected CancelListener cancelListener;
    protected SaveListener saveListener;
    protected SceneActionDataSource dataSource;

    public SceneActionBasePopup(Context context) {
        super(context);
        // Maximum height is the screen height minus both bars, e.g. 2400 − 100 − 130 = 2170 px.
        setMaxHeight(ScreenSizeUtil.INSTANCE.getScreenHeight(getContext()) - BarUtils.getStatusBarHeight() - BarUtils.getNavigationBarHeight());
        setShowAnimation(AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow());
        setDismissAnimation(AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toShow());
    }

    /**
     * Subclasses check this for null before calling it, so leaving it unset is allowed.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setDataSource(SceneActionDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
