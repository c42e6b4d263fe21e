/*
 * Base for popups centered on screen, built like the bottom popup but with center gravity and no
 * custom animations. When a PopupCallback is given, the constructor installs a listener that turns
 * a tap outside the popup into onCancel. onOutSideTouch forwards only ACTION_UP to that listener
 * and consumes other events; with no listener set, the library's default applies.
 */
package com.galrenex.business.wifiSwitch.module.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

import popup.PopupCallback;

import razerdp.basepopup.BasePopupWindow;

public abstract class CenterPopup<T> extends BasePopupWindow {
  TouchListener touchListener;
  public CenterPopup(Context context, int layoutId, PopupCallback callback) {
    super(context);
    // With a layoutId of 0 no content view is set, so the subclass must set one itself.
    if (layoutId != 0) {
      setContentView(layoutId);
    }
    initPopup();
    if (callback != null) {
      // A tap outside the popup counts as cancel
      setTouchListener(motionEvent -> {
        callback.onCancel(CenterPopup.this);
        return true;
      });
    }
  }

  private void initPopup() {
    setPopupGravity(Gravity.CENTER);
    setOverlayNavigationBar(false);
    // Outside touches are kept from the window below; onOutSideTouch decides what a tap there
    // does.
    setOutSideTouchable(false);
    setOutSideDismiss(true);
  }

  @Override
  public boolean onOutSideTouch(MotionEvent event, boolean directionDependent, boolean checkAnimator) {
    if(touchListener == null){
      return super.onOutSideTouch(event, directionDependent, checkAnimator);
    }else {
      // Filtering on ACTION_UP makes one tap produce one onCancel rather than one per touch event.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (touchListener != null) {
          return touchListener.onTouch(event);
        }
      }
    }
    return true;
  }

  public void setTouchListener(TouchListener touchListener) {
    this.touchListener = touchListener;
  }

  public interface TouchListener{
    boolean onTouch(MotionEvent event);
  }

}
