/*
 * Abstract base for popups anchored to the bottom of the screen. The constructor inflates the
 * given layout, sets slide-up and slide-down animations, and applies fixed gravity and
 * outside-touch settings. When a DialogListener is given, it routes outside taps to the listener's
 * onDismiss instead of the library's default handling. Subclasses also get showNoPasswordDialog,
 * which is remembered so that dismissing the popup closes that dialog too.
 */
package com.galrenex.business.smart.config.device.netConfig.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.annotation.LayoutRes;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.business.smart.config.R;

import dialog.ConfirmDialog;

import ui.dialog.DialogListener;

import razerdp.basepopup.BasePopupWindow;

public abstract class BottomPopup<T> extends BasePopupWindow {

  /**
   * Set by setTouchHandler. While it is null, onOutSideTouch falls back to the library's own
   * outside-touch handling.
   */
  TouchHandler touchHandler;
  private ConfirmDialog confirmDialog;

  /**
   * @param context 应当传入Activity的Context
   * @param layoutId 给定的LayoutId
   * @param callback 回调
   */
  public BottomPopup(Context context, @LayoutRes int layoutId, DialogListener callback) {
    super(context);
    // A layout id of 0 skips inflation here, so no content view is set by this constructor.
    if (layoutId != 0) {
      setContentView(layoutId);
    }

    setShowAnimation(razerdp.util.animation.AnimationHelper.asAnimation()
        .withTranslation(razerdp.util.animation.TranslationConfig.FROM_BOTTOM).toShow());
    setDismissAnimation(razerdp.util.animation.AnimationHelper.asAnimation()
        .withTranslation(razerdp.util.animation.TranslationConfig.TO_BOTTOM).toShow());
    initConfig();
    if (callback != null) {
      // The handler ignores the event and asks the listener to dismiss this popup. Returning true
      // marks the touch as consumed.
      setTouchHandler( event -> {
        callback.onDismiss(this);
        return true;
      });
    }
  }

  private void initConfig() {
    setPopupGravity(Gravity.BOTTOM);
    setOverlayNavigationBar(false);
    setOutSideTouchable(false);
    // Whether this default outside dismissal runs at all is decided in onOutSideTouch below, which
    // bypasses it whenever a touch handler is set.
    setOutSideDismiss(true);
  }

  public void setTouchHandler(TouchHandler touchHandler) {
    this.touchHandler = touchHandler;
  }

  public interface TouchHandler {


    boolean handleTouch(MotionEvent event);
  }

  protected void showNoPasswordDialog(QuecSimpleCallBack callback) {
    ConfirmDialog dialog = new ConfirmDialog(getContext());
    // Kept so that onDismiss can close it if the popup goes away while it is still open. A later
    // call replaces the reference with the new dialog.
    confirmDialog = dialog;
    dialog.setMessage(getContext().getString(R.string.quec_no_pwd_tip));
    dialog.setConfirmButton(getContext().getString(R.string.quec_smart_config_continue), () -> {
      dialog.dismiss();
      // Only the confirm button reports back, with QuecResult(true, 0). Cancel just closes the
      // dialog and never calls the callback.
      callback.onResult(new QuecResult(true,0));
    });
    dialog.setCancelButton(getContext().getString(R.string.quec_cancel), () -> {
      dialog.dismiss();
    });
    dialog.show();
  }

  @Override
  public void onDismiss() {
    super.onDismiss();
    // Closes the no-password dialog together with the popup, so it is not left on screen after the
    // popup has gone.
    if (confirmDialog != null && confirmDialog.isShowing()) {
      confirmDialog.dismiss();
    }
  }

  @Override
  public boolean onOutSideTouch(MotionEvent event, boolean touchInBounds, boolean drivenByEvent) {
    boolean handle = false;
    if (touchHandler == null) {
      return super.onOutSideTouch(event, touchInBounds, drivenByEvent);
    } else {
      // Only ACTION_UP reaches the handler, so one outside tap means one handler call. DOWN, MOVE
      // and every other action return true here, so they never get the default handling.
      if (event.getAction() == MotionEvent.ACTION_UP) {
        handle = touchHandler != null && touchHandler.handleTouch(event);
      } else {
        handle = true;
      }
    }
    return handle;
  }
}
