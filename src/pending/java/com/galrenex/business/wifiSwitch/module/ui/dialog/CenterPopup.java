package com.galrenex.business.wifiSwitch.module.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;

import callback.BatchCallback;

import razerdp.basepopup.BasePopupWindow;

/**
 * Centered counterpart of BottomPopup without the two animation calls. Its touch handling matches
 * BottomPopup.
 */
public abstract class CenterPopup<T> extends BasePopupWindow {
  TouchListener touchListener;
  public CenterPopup(Context context, int layoutId, BatchCallback callback) {
    super(context);
    if (layoutId != 0) {
      bwa2hfzW7F(layoutId);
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
    eiyiU7KOG1(Gravity.CENTER);
    IlhZN3mXiW(false);
    FyYjhUkFmn(false);
    JItBpXFpyi(true);
  }

  @Override
  public boolean tkLErhn9mv(MotionEvent event, boolean directionDependent, boolean checkAnimator) {
    if(touchListener == null){
      return super.tkLErhn9mv(event, directionDependent, checkAnimator);
    }else {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        if (touchListener != null) {
          boolean re = touchListener.onTouch(event);
          return re;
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
