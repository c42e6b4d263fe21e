/*
 * Base for popups anchored at the bottom of the screen. The constructor sets the content layout,
 * slide-in and slide-out animations, bottom gravity and the outside-touch flags. When a
 * PopupCallback is given, it also installs a touch listener that turns a tap outside the popup
 * into onCancel. onOutSideTouch then decides per event whether the listener or the library's
 * default handling runs.
 */
package com.galrenex.business.wifiSwitch.module.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

import popup.PopupCallback;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * Base class for popups anchored at the bottom. Subclasses bind their views in onViewCreated and use
 * them in their own constructors after this one returns.
 */
public abstract class BottomPopup<T> extends BasePopupWindow {
  TouchListener touchListener;
  public BottomPopup(Context context, int layoutId, PopupCallback callback) {
    super(context);
    // A layoutId of 0 skips setContentView here, leaving the subclass to set content itself.
    if (layoutId != 0) {
      setContentView(layoutId);
    }
    setShowAnimation(AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow());
    setDismissAnimation(AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow());
    initPopup();
    if (callback != null) {
      // A tap outside the popup counts as cancel
      setTouchListener(motionEvent -> {
        callback.onCancel(BottomPopup.this);
        return true;
      });
    }
  }

  private void initPopup() {
    setPopupGravity(Gravity.BOTTOM);
    setOverlayNavigationBar(false);
    // Outside touches are not passed on to the window below, and the library's outside-dismiss is
    // turned on; onOutSideTouch decides what a given touch actually does.
    setOutSideTouchable(false);
    setOutSideDismiss(true);
  }

  @Override
  public boolean onOutSideTouch(MotionEvent event, boolean directionDependent, boolean checkAnimator) {
    // Without a listener the library's own outside handling runs unchanged.
    if(touchListener == null){
      return super.onOutSideTouch(event, directionDependent, checkAnimator);
    }else {
      // Only ACTION_UP reaches the listener, so one tap (DOWN, perhaps some MOVEs, then UP) calls
      // onCancel once instead of once per event.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (touchListener != null) {
          return touchListener.onTouch(event);
        }
      }
    }
    // Every other event, such as DOWN or MOVE, is consumed without any action.
    return true;
  }

  /**
   * Replaces any listener, including the cancel listener installed by the constructor.
   */
  public void setTouchListener(TouchListener touchListener) {
    this.touchListener = touchListener;
  }

  public interface TouchListener{
    boolean onTouch(MotionEvent event);
  }

}
