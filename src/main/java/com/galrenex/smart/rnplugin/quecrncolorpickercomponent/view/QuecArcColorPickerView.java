/*
 * Shows a color-wheel image in a React Native view group, with a round indicator over it, and
 * reports the color and a progress value at the touch point. Setters store the props as pixel
 * values; once the view's real size equals the configured width and height, onSizeChanged loads
 * the image on a background thread, scales it to that size, and adds the image and indicator as
 * children. The handler runs three jobs on its looper: message 1 colors and places the indicator
 * at firstX/firstY, message 2 finds colorValue in the bitmap to get that point, and message 3
 * places the indicator on the arc for current. Touches are projected onto the track, snapped to
 * the arc ends inside the gap, and sent to JS as "topChange" events.
 */
package com.galrenex.smart.rnplugin.quecrncolorpickercomponent.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.GuardedRunnable;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.galrenex.smart.rnplugin.quecrncolorpickercomponent.R;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;

public class QuecArcColorPickerView extends ReactViewGroup {
    private final ReactContext reactContext;
    private final ImageView binding;
    private final View indicator;
    /**
     * One drawable instance is recolored and set as the indicator background by both message 1 and
     * moveIndicator.
     */
    GradientDrawable indicatorDrawable;
    /**
     * Target color for message 2, with the alpha bits cleared; it is 0 when r, g and b are all
     * zero.
     */
    private int colorValue;
    private int blue;
    private int red;
    private int green;
    private int max;
    private int min;
    private int width;
    private int height;
    private int bigCircleRadius;
    private int smallCircleRadius;
    private int centerX;
    private int centerY;
    private int touchX;
    private int touchY;
    private int current;
    /**
     * Radius of the indicator and inset of the track from the view edge: half the ring width, e.g.
     * radii of 200px and 160px give 20px.
     */
    private int paintRadius;
    /**
     * Gap in degrees, centered on the bottom of the circle; the track runs from arc/2 to 360 -
     * arc/2, measured from the bottom through left, top and right.
     */
    private int arc;
    /**
     * Indicator position in px for message 1; 0,0 means no position is known.
     */
    private int firstX;
    private int firstY;
    private int[] firstPoint;
    private ReadableMap encryptType;
    private String url;
    /**
     * Ends of the track on either side of the gap, recomputed on each touch event.
     */
    private int minPointX;
    private int minPointY;
    private int maxPointX;
    private int maxPointY;
    private float downX;
    private float downY;
    /**
     * bitmap is sourceBitmap scaled to width × height px, so view coordinates can be used directly
     * with getPixel.
     */
    private Bitmap bitmap,sourceBitmap;
    /**
     * When false, down and move touches only show the indicator and do not move it.
     */
    private boolean dragging;
    private int mode;

    ArrayList<Integer> points = new ArrayList<>();

    public QuecArcColorPickerView(ReactContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        setWillNotDraw(false);
        binding = new ImageView(reactContext);
        indicator = new View(reactContext);
        // The cast needs quec_background to be a shape drawable; that instance is mutated by later
        // setColor calls.
        indicatorDrawable = (GradientDrawable) ContextCompat.getDrawable(reactContext, R.drawable.quec_background);
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1: color the indicator from the pixel under firstX/firstY and place it
            // there.
            if (msg.what == 1) {
               if(indicator != null) {
                   if(firstX == 0 && firstY == 0) {
                       indicator.setVisibility(GONE);
                       return;
                   } else {
                       indicator.setVisibility(VISIBLE);
                   }
                   if (bitmap != null) {
                       try {
                           int x = firstX;
                           int y = firstY;
                           // checkFirstPoint lets a point lie up to one px past the edge, so a
                           // point on the right or bottom edge is pulled in by one; a point still
                           // outside makes getPixel throw.
                           if(firstX >= width){
                               x = firstX - 1;
                           }
                           if (firstY >= height) {
                               y = firstY - 1;
                           }
                           int csColor = bitmap.getPixel(x, y);
                           SentryLogcatAdapter.d("color1=","r=="+Color.red(csColor)+"g=="+Color.green(csColor)+"b=="+Color.blue(csColor));
                           indicatorDrawable.setColor(csColor);
                       }catch (Exception e){
                           indicatorDrawable.setColor(Color.TRANSPARENT);
                       }

                   } else {
                       SentryLogcatAdapter.d("error","no newBitmap");
                   }
                   // Children are measured and laid out by hand, because onLayout here does not
                   // position them; the box is 2*paintRadius wide, centered on the point.
                   indicator.measure(View.MeasureSpec.makeMeasureSpec(paintRadius * 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(paintRadius * 2, View.MeasureSpec.EXACTLY));
                   indicator.layout(firstX-paintRadius, firstY-paintRadius, firstX+paintRadius, firstY + paintRadius);
                   indicator.setBackground(indicatorDrawable);
                   indicator.setElevation(20);
                   // The oval outline plus clipToOutline makes both the indicator and its
                   // elevation shadow round.
                   indicator.setOutlineProvider(new ViewOutlineProvider() {
                       public void getOutline(View view, Outline outline) {
                           outline.setOval(0, 0, view.getWidth(), view.getHeight());
                       }
                   });
                   indicator.setClipToOutline(true);
               }
            } else if (msg.what == 2) {
                // Message 2: find colorValue in the bitmap; a hit is stored as firstX/firstY and
                // then goes through checkFirstPoint, which may post message 1.
                if (bitmap != null) {
                    firstPoint = ImageBitmapUtils.findColorPosition(bitmap, colorValue);
                    if (firstPoint != null) {
                        if (firstPoint[0] != -1) {
                            firstX = firstPoint[0];
                            firstY = firstPoint[1];
                            SentryLogcatAdapter.d("getNetOrBitmap", "firstX==" + firstX + "/firstY==" + firstY);
                            checkFirstPoint(firstX, firstY);
                        }
                    }
                }
            } else if(msg.what == 3 ) {
                SentryLogcatAdapter.d("mHandler","/ paintRadius="+paintRadius+"/ centerX="+centerX+"/ centerY="+centerY+"/ arc="+arc+"/ max="+max+"/ min="+min);
                //计算matter应该显示的位置
                double angle = (((double) current -min)/(max-min))*(360-arc)+(arc/2);
                SentryLogcatAdapter.d("mHandler","angle="+angle);
                double radian=Math.PI*angle/180;
                double sh=Math.sin(radian);
                double co=Math.cos(radian);
                // The horizontal radius uses centerX and the vertical one centerY, so the track is
                // an ellipse when width and height differ.
                double x = centerX - (centerX - paintRadius) * sh;
                double y = centerY + (centerY - paintRadius) * co;
                SentryLogcatAdapter.d("mHandler","x="+x+"/ y ="+y);
                moveIndicator((int) Math.round(x), (int) Math.round(y));
            }
        }
    };

    private void loadImage(String url) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // URLs with these schemes go to downloadBitmap; any other string goes to
                    // loadBitmap with the application context.
                    if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") || url.startsWith("asset://")) {
                        sourceBitmap = ImageBitmapUtils.downloadBitmap(url);
                    } else {
                        sourceBitmap= ImageBitmapUtils.loadBitmap(reactContext.getApplicationContext(), url);
                    }
                    if (sourceBitmap != null) {
                        // Scaling to the configured px size keeps bitmap coordinates equal to view
                        // coordinates.
                        bitmap = scaleBitmap(sourceBitmap, width, height);
                        if(bitmap != null) {
                            // Image updates and handler posts are made on the UI queue thread, not
                            // on this worker thread.
                            reactContext.runOnUiQueueThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.setImageBitmap(bitmap);
                                    SentryLogcatAdapter.d("getNetOrBitmap", "2222222222");
                                    // With no stored position, search by color; otherwise check
                                    // the stored position.
                                    if(firstX == 0 && firstY == 0) {
                                        handler.sendEmptyMessage(2);
                                    } else {
                                        checkFirstPoint(firstX, firstY);
                                    }
                                    // Message 3 is posted only when min ≤ current ≤ max and max >
                                    // min ≥ 0.
                                    if(min >= 0 && max > 0 && max > min && current <= max && current >= min) {
                                        handler.sendEmptyMessage(3);
                                    }                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // A failed load is only printed, so bitmap keeps its earlier value.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static int pxToDp(ReactContext reactContext, float pxVal) {
        float scale = reactContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative values to nearest, e.g. 301px at
        // density 2 gives 150.5 + 0.5 = 151dp.
        return (int) (pxVal / scale + 0.5f);
    }

    /* 将dp转换为px */
    public static int dpToPx(ReactContext reactContext, float dpVal) {
        float scale = reactContext.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * Checks that a stored point lies inside the view (with a one-px margin) and inside the shape
     * chosen by mode, then posts message 1 to show it. Failing points hide the indicator; mode 3
     * skips the shape test, and an unknown mode returns without hiding or showing.
     */
    private void checkFirstPoint(int firstX, int firstY) {
        SentryLogcatAdapter.d("getFirstPoint", "x==" + firstX + "/y==" + firstY + "/width==" + width + "/height==" + height);
        if (firstX > width + 1 || firstY > height + 1 || firstX < 0 || firstY < 0) {
            indicator.setVisibility(GONE);
            return;
        }
        if (mode == 1) {//整个圆
            // Squared distances are compared, so no square root is needed; the one-px margin also
            // applies to the outer radius.
            if (((firstX - centerX) * (firstX - centerX) + (firstY - centerY) * (firstY - centerY)) > (bigCircleRadius + 1) * (bigCircleRadius + 1)) {
                indicator.setVisibility(GONE);
                return;
            }
        } else if(mode == 2){//环形
            if (((firstX - centerX) * (firstX - centerX) + (firstY - centerY) * (firstY - centerY)) > (bigCircleRadius + 1) * (bigCircleRadius + 1)) {
                indicator.setVisibility(GONE);
                return;
            }
            if (((firstX - centerX) * (firstX - centerX) + (firstY - centerY) * (firstY - centerY)) < (smallCircleRadius) * (smallCircleRadius)) {
                indicator.setVisibility(GONE);
                return;
            }
        } else if(mode == 3){//圆弧
        }else {
            return;
        }
        // Message 1 reads the fields, not these parameters; every call here passes the fields
        // themselves.
        handler.sendEmptyMessage(1);
    }
    private void moveIndicator(int x, int y) {
        if (bitmap == null) {
            return;
        }
        // getPixel throws for a point outside the bitmap, so callers must pass points on the
        // track.
        int newColor = bitmap.getPixel(x,y);
        indicator.measure(View.MeasureSpec.makeMeasureSpec(paintRadius * 2, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(paintRadius * 2, View.MeasureSpec.EXACTLY));
        indicator.layout(x-paintRadius, y-paintRadius, x+paintRadius, y + paintRadius);
        indicatorDrawable.setColor(newColor);
        indicator.setBackground(indicatorDrawable);
        indicator.setOutlineProvider(new ViewOutlineProvider() {
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        indicator.setClipToOutline(true);
    }

    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
        float oldHeight = origin.getHeight();
        float oldWidth = origin.getWidth();
        SentryLogcatAdapter.d("zoomImage","height="+oldHeight+"/width="+oldWidth);
        Matrix matrix = new Matrix();
        // The scale factors are per axis, e.g. 600×400 to 300×300 gives 0.5 and 0.75; the aspect
        // ratio is not kept.
        matrix.postScale((float) newWidth / oldWidth, (float) newHeight / oldHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, (int)oldWidth, (int)oldHeight, matrix, true);
        SentryLogcatAdapter.d("zoomImage","height="+newBM.getHeight()+"/width="+newBM.getWidth());
        return newBM;
    }

    /**
     * Does not position children; binding and indicator are laid out directly with layout()
     * elsewhere.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        SentryLogcatAdapter.d("onLayout", "getWidth =" + getWidth() +"/getHeight=" +getHeight());
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reports the configured px size to the UI manager on the native modules thread, so the
        // layout node takes that size.
        reactContext.runOnNativeModulesQueueThread(new GuardedRunnable(reactContext) {
            public void runGuarded() {
                reactContext.getNativeModule(UIManagerModule.class).updateNodeSize(getId(), width, height);
            }
        });
        SentryLogcatAdapter.d("onMeasure","getWidth =" + getWidth() +"/getHeight=" +getHeight());
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The image is loaded only when the measured size equals the configured size, and again
        // each time the size changes back to it.
        if(getWidth() == width && getHeight() == height) {
            loadImage(url);
            binding.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            binding.layout(0, 0, width, height);
            // The parent checks make the children be added only once across repeated size changes.
            if (binding.getParent() == null) {
                this.addView(binding);
            }
            if (indicator.getParent() == null) {
                this.addView(indicator);
            }
            invalidate();
        }
        SentryLogcatAdapter.d("onSizeChanged", "getWidth =" + getWidth() +"/getHeight=" +getHeight());
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With arc 60 the end points are 30° on either side of the bottom at track radius centerX
        // - paintRadius; arc/2 is integer division, so arc 45 uses 22°.
        minPointX = centerX - (int)Math.round((centerX - paintRadius) * Math.sin((arc/2)*Math.PI/180));
        minPointY = (int)Math.round((centerY - paintRadius) * Math.cos((arc/2)*Math.PI/180)) + centerY;
        maxPointX = centerX + (int)Math.round((centerX - paintRadius) * Math.sin((arc/2)*Math.PI/180));
        maxPointY = (int)Math.round((centerY - paintRadius) * Math.cos((arc/2)*Math.PI/180)) + centerY;
        downX = event.getX();
        downY = event.getY();
        SentryLogcatAdapter.d("zhengxuan",""+Math.sin(arc*Math.PI/180));
        SentryLogcatAdapter.d("onTouchEvent","x1="+downX+"/ y1="+downY+"/ paintRadius="+paintRadius+"/ centerX="+centerX+"/ centerY="+centerY+"/ minPointX="+minPointX+"/ minPointY = "+minPointY+"/maxPointX="+maxPointX+"/maxPointY="+maxPointY+"/ arc="+arc);
        // Stops ancestors such as scroll containers from taking the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        double sh = 0;
        double[] cc = ImageBitmapUtils.computeEdgePoint(downX, downY, centerX, centerY, centerX - paintRadius);
        // If the result cannot be read, the exception is swallowed: the earlier touch point is
        // kept and sh stays 0.
        try {
            touchX = (int)Math.round(cc[0]);
            touchY = (int)Math.round(cc[1]);
            sh = cc[2];
        } catch (Exception e) {
            // keep whatever touch point is already set
        }
        // In the lower-left quadrant a value of sh below the sine of half the gap means the touch
        // is in the gap, so it snaps to the min end; the next block does the same for the max end.
        if(downX < centerX && centerY < downY) {
            if(sh < Math.sin((arc/2)*Math.PI/180)) {
                touchX = minPointX;
                touchY = minPointY;
            }
        }
        if(centerX < downX && centerY < downY) {
            if(sh < Math.sin((arc/2)*Math.PI/180)) {
                touchX = maxPointX;
                touchY = maxPointY;
            }
        }
        // Negative coordinates are consumed without moving anything.
        if(touchX < 0 || touchY < 0) {
            return true;
        }
        SentryLogcatAdapter.d("onTouchEvent","cX ="+touchX+"/cY ="+touchY);
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Returning false on ACTION_DOWN means Android sends no more events from that
                // gesture to this view, so nothing is reported.
                if(!dragging) {
                    indicator.setVisibility(VISIBLE);
                    return false;
                } else {
                    indicator.setVisibility(VISIBLE);
                }
                moveIndicator(touchX, touchY);
                sendData(touchX, touchY, sh,"notFinished");
                break;
            case MotionEvent.ACTION_UP:
                moveIndicator(touchX, touchY);
                sendData(touchX, touchY,sh,"finish");
                break;
            default:
                break;
        }
        return true;
    }

    private void sendData(int x, int y, double sh, String status) {
        if (bitmap == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        WritableMap color = Arguments.createMap();
        int colorInt = bitmap.getPixel(x, y);
        color.putInt("r", Color.red(colorInt));
        color.putInt("g", Color.green(colorInt));
        color.putInt("b", Color.blue(colorInt));
        color.putInt("a", Color.alpha(colorInt));
        color.putInt("x", pxToDp(reactContext, x));
        color.putInt("y", pxToDp(reactContext, y));

        // asin gives -90..90°; the quadrant steps below turn it into 0..360° from the bottom, and
        // angles inside the gap are clamped to arc/2.
        double hudu = Math.toDegrees(Math.asin(sh));//计算出matter中心与坐标原点中间线相接触的角度
        if(x - centerX < 0 && y - centerY > 0 && hudu < (arc/2)) {
            hudu = arc/2;
        }
        if(x - centerX <= 0 && y - centerY < 0) {
            hudu = 180 - hudu;
        }
        if(x - centerX > 0 && y - centerY <= 0) {
            hudu = 180 + hudu;
        }
        if(x - centerX > 0 && y - centerY > 0 && hudu < (arc/2)) {
            hudu = arc/2;
        }
        if(x - centerX > 0 && y - centerY > 0) {
            hudu = 360 - hudu;
        }
        // e.g. sh 0.5 in the upper-right quadrant gives 30°, then 210°; with arc 60, min 0 and max
        // 100, progress is (180/300)*100 = 60.
        double progress = ((hudu-(arc/2))/(360-arc))*(max-min)+min;
        SentryLogcatAdapter.d("sendData","angle = "+hudu);
        SentryLogcatAdapter.d("sendData","progress = "+progress);
        color.putString("status",status);
        color.putInt("current", (int) Math.round(progress));
        params.putMap("color", color);
        // Storing the reported value means a setCurrent echoing it back from JS does not
        // reposition the indicator.
        current = (int) Math.round(progress);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topChange", params);
    }

    public void setUrl(String url) {
        this.url = url;
        SentryLogcatAdapter.d("url === ", url);
    }

    /**
     * This overload stores the dragging flag, not a color.
     */
    public void setValue(boolean dragging) {
        this.dragging = dragging;
        SentryLogcatAdapter.d("setValue", dragging+"");
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setArc(int arc) {
        this.arc = arc;
    }

    public void setCurrent(int current) {
        SentryLogcatAdapter.d("Matter setCurrent", "set new "+current +" old "+this.current +" ");
        // Repositions only on a real change; without a bitmap, loadImage posts message 3 later.
        if(this.current != current) {
            this.current = current;
            if(bitmap != null) {
                handler.sendEmptyMessage(3);
            }
        }
    }

    public void setBigCircleRadius(int bigCircleRadius) {
        bigCircleRadius = dpToPx(reactContext, bigCircleRadius);
        this.bigCircleRadius = bigCircleRadius;
        // paintRadius is recomputed once both radii are positive, so the order in which these
        // setters run does not matter.
        if(smallCircleRadius > 0) {
            this.paintRadius = (bigCircleRadius - smallCircleRadius) / 2;
        }    }

    public void setSmallCircleRadius(int smallCircleRadius) {
        smallCircleRadius = dpToPx(reactContext, smallCircleRadius);
        this.smallCircleRadius = smallCircleRadius;
        if(bigCircleRadius > 0) {
            this.paintRadius = (bigCircleRadius - smallCircleRadius) / 2;
        }
    }

    public void setWidth(int width) {
        width = dpToPx(reactContext, width);
        this.width = width;
        // Integer half, e.g. 301px gives centerX 150.
        centerX = width / 2;
    }

    public void setHeight(int height) {
        height = dpToPx(reactContext, height);
        this.height = height;
        centerY = height / 2;
    }

    public void setValue(ReadableMap encryptType) {
        this.encryptType = encryptType;
        if(encryptType == null) {
            return;
        }
        // Coordinates are reset on each call; r, g and b keep earlier values when their keys are
        // absent.
        firstX = 0;
        firstY = 0;
        if(encryptType.hasKey("r")) {
            red = encryptType.getInt("r");
            SentryLogcatAdapter.d("setRgbValue", "r=="+red);
        }
        if(encryptType.hasKey("g")) {
            green = encryptType.getInt("g");
            SentryLogcatAdapter.d("setRgbValue", "g=="+green);
        }
        if(encryptType.hasKey("b")) {
            blue = encryptType.getInt("b");
            SentryLogcatAdapter.d("setRgbValue", "b=="+blue);
        }
        if(encryptType.hasKey("x")) {
            SentryLogcatAdapter.d("setRgbValue", "x=="+encryptType.getInt("x"));
            firstX = dpToPx(reactContext, encryptType.getInt("x"));
        }
        if(encryptType.hasKey("y")) {
            SentryLogcatAdapter.d("setRgbValue", "y=="+encryptType.getInt("y"));
            firstY = dpToPx(reactContext, encryptType.getInt("y"));
        }
        if(red == 0 && green == 0 && blue == 0){
            colorValue = 0;
        }else {
            colorValue = Color.rgb(red, green, blue) & 0x00FFFFFF;

        }

        // Given coordinates are checked directly; otherwise the color is searched for, which does
        // nothing until a bitmap exists.
        if(firstX > 0 || firstY > 0) {
            checkFirstPoint(firstX, firstY);
        } else {
            handler.sendEmptyMessage(2);
        }
        SentryLogcatAdapter.d("setRgbValue", "colorValue="+colorValue);
    }
}
