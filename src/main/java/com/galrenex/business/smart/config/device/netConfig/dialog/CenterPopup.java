/*
 * Abstract base for centered popups, set up like the bottom variant but without animations or the
 * no-password dialog. The constructor inflates the optional layout and fixes gravity and
 * outside-touch settings. Given a DialogListener, it also installs a touch handler that sends
 * outside taps to the listener's onDismiss.
 */
package com.galrenex.business.smart.config.device.netConfig.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.annotation.LayoutRes;

import ui.dialog.DialogListener;

import razerdp.basepopup.BasePopupWindow;

public abstract class CenterPopup<T> extends BasePopupWindow {

  TouchHandler touchHandler;

  /**
   * @param context 应当传入Activity的Context
   * @param layoutId 给定的LayoutId
   * @param callback 回调
   */
  public CenterPopup(Context context, @LayoutRes int layoutId, DialogListener callback) {
    super(context);
    if (layoutId != 0) {
      setContentView(layoutId);
    }
    initConfig();

    if (callback != null) {
      // Any outside tap that reaches this handler asks the listener to dismiss this popup and is
      // reported as consumed.
      setTouchHandler( event -> {
        callback.onDismiss(this);
        return true;
      });
    }
  }

  private void initConfig() {
    setPopupGravity(Gravity.CENTER);
    setOverlayNavigationBar(false);
    setOutSideTouchable(false);
    setOutSideDismiss(true);
  }

  @Override
  public boolean onOutSideTouch(MotionEvent event, boolean touchInBounds, boolean drivenByEvent) {
    boolean handle = false;
    if (touchHandler == null) {
      return super.onOutSideTouch(event, touchInBounds, drivenByEvent);
    } else {
      // With a handler set, it runs once per tap, on ACTION_UP. Every other action returns true,
      // so the library's default outside handling is skipped entirely.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        handle = touchHandler != null && touchHandler.handleTouch(event);
      } else {
        handle = true;
      }
    }
    return handle;
  }

  public void setTouchHandler(TouchHandler touchHandler) {
    this.touchHandler = touchHandler;
  }

  public interface TouchHandler {
    /**
     * 检查 Touch事件分发
     *
     * @param event MotionEvent
     * @return 事件拦截
     */
    boolean handleTouch(MotionEvent event);
  }
}
