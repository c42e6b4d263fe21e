/*
 * A React Native color picker view that shows a scaled image under a circular pointer and reports
 * the pixel color beneath the user's finger. Size props arrive in dp and are stored in pixels.
 * Once the view reaches the image size plus a paintRadius margin on every side, onSizeChanged
 * loads the image on a worker thread, scales it to width by height and adds the image and pointer
 * children. The starting pointer comes from setRgbValue, either from an explicit x/y or from a
 * search of the scaled bitmap for the requested color, and both routes go through the handler and
 * showPointAt. Touches are shifted into image coordinates, filtered by the shape that type
 * selects, and sent to JavaScript as topChange events with status notFinished while dragging and
 * finish on release.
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

/**
 * Children are placed by explicit measure and layout calls, not by onLayout, so every pointer
 * change must re-measure and re-layout pointerView itself.
 */
public class QuecImageView extends ReactViewGroup {
    private ReactContext reactContext;
    private View pointerView;
    private ImageView imageView;
    private ReadableMap rgbValue;
    /**
     * width and height are the scaled image size in pixels, not the view size; the view is larger
     * by paintRadius on each side. type picks the touch area: 1 a disc, 2 a ring, 3 the whole
     * rectangle, and any other value ignores touches.
     */
    private int colorValue, width, height, type, red, green, blue;
    /**
     * All values are pixels after toPx. centerX and centerY are the image center set by setWidth
     * and setHeight, so the circle tests work in image coordinates, not view coordinates.
     */
    private int smallCircleRadius, bigCircleRadius, centerX, centerY, paintRadius, innerRingRadius;
    private float touchX, touchY;
    /**
     * Last picked pixel in image coordinates. The pair (0, 0) is read as nothing picked yet, so
     * the out-of-area paths skip the finish event until a first touch lands.
     */
    private int pointX, pointY;
    private String url;
    private Bitmap newBitmap;
    ArrayList<Integer> pixelList = new ArrayList<>();
    private int[] firstPoint;
    /**
     * Starting pointer position in image pixels, taken from setRgbValue or the color search. (0,
     * 0) means no position: message 1 then hides the pointer, and loadImage searches by color
     * instead.
     */
    private int firstX, firstY;
    GradientDrawable circleDrawable;
    /**
     * When false, DOWN and MOVE inside the area return false, so the pointer is not dragged and no
     * notFinished event is sent.
     */
    private boolean value;
    private Bitmap bitmap;

    public QuecImageView(ReactContext context) {
        super(context);
        reactContext = context;
        // A ViewGroup skips its own drawing by default; this turns drawing back on.
        setWillNotDraw(false);
        imageView = new ImageView(reactContext);
        pointerView = new View(reactContext);
        // One drawable is shared by all pointer states, and each path that shows a color recolors
        // it with setColor before using it as the background.
        circleDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.quec_background);
    }

    /**
     * Rounds to the nearest pixel for positive input. Example: density 2.75 and 10 dp give 27.5 +
     * 0.5 = 28.
     */
    public static int toPx(ReactContext context, float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of toPx with the same rounding. Example: density 2.75 and 100 px give 36.36 + 0.5,
     * which truncates to 36.
     */
    public static int toDp(ReactContext context, float px){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Bound to the looper of the thread that constructs the view. Message 1 draws the pointer at
     * firstX/firstY. Message 2 searches the scaled bitmap for colorValue and, if it finds a match,
     * stores the spot and goes through showPointAt.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                if(pointerView != null){
                    // Both coordinates zero means there is no starting position, so the pointer is
                    // hidden.
                    if("0".equals(firstX + "") && "0".equals(firstY + "")){
                        pointerView.setVisibility(GONE);
                    }else{
                        pointerView.setVisibility(VISIBLE);
                        // If the pixel read throws, color stays 0 and the pointer is filled with
                        // fully transparent color.
                        int color = 0;
                        if (newBitmap != null) {
                            try{
                                int smallX = firstX;
                                int smallY = firstY;
                                // A point on or past the right or bottom edge is moved to the
                                // last column or row, so getPixel reads a valid pixel.
                                if(firstX >= width){
                                    smallX = width - 1;
                                }
                                if(firstY >= height){
                                    smallY = height - 1;
                                }
                                color = newBitmap.getPixel(smallX, smallY);
                                int r1 = Color.red(color);
                                int g1 = Color.green(color);
                                int b1 = Color.blue(color);
                                SentryLogcatAdapter.d("color1=", "r==" + r1 + "g==" + g1 + "b==" + b1);
                            }catch (Exception ignored){

                            }
                            circleDrawable.setColor(color);
                        } else {
                            SentryLogcatAdapter.d("error", "no newBitmap");
                        }
                        // The resting pointer is innerRingRadius*2 square, centered on the image
                        // point shifted by paintRadius, because the image child sits at
                        // (paintRadius, paintRadius). Example: firstX 100, paintRadius 20 and
                        // innerRingRadius 12 give left 108 and right 132, centered at 120.
                        pointerView.measure(View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY));
                        pointerView.layout(firstX +paintRadius - innerRingRadius,
                                firstY + paintRadius - innerRingRadius,
                                firstX +paintRadius - innerRingRadius + innerRingRadius * 2,
                                firstY+ paintRadius - innerRingRadius + innerRingRadius * 2);
                        pointerView.setBackground(circleDrawable);
                        pointerView.setElevation(20f);
                        // The oval outline clips the square to a circle and also shapes the shadow
                        // from the elevation.
                        pointerView.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                outline.setOval(0, 0, view.getWidth(), view.getHeight());
                            }
                        });
                        pointerView.setClipToOutline(true);
                    }
                }
            }else if(msg.what == 2 ){
                if(newBitmap != null){
                    // findColorPosition receives the RGB value with alpha masked off. A null
                    // result or a first element of -1 counts as not found and leaves the pointer
                    // as it was.
                    firstPoint = ImageBitmapUtils.findColorPosition(newBitmap, colorValue);
                    if(firstPoint != null){
                        if(firstPoint[0] != -1){
                            firstX = firstPoint[0];
                            firstY = firstPoint[1];
                            SentryLogcatAdapter.d("getNetOrBitmap", "firstX==" + firstX + "/firstY==" + firstY);
                            showPointAt(firstX, firstY);
                        }
                    }
                }
            }
        }
    };

    /**
     * Checks the point against the picker shape before posting message 1. Message 1 reads
     * firstX/firstY, not x/y; every caller here passes those fields.
     */
    private void showPointAt(int x, int y) {
        SentryLogcatAdapter.d("getFirstPoint", "x==" + x + "/y==" + y + "/width==" + width + "/height==" + height);
        // Allows one pixel of slack past the right and bottom edges; message 1 then clamps such a
        // point back onto the bitmap.
        if (x > width + 1 || y > height + 1 || x < 0 || y <0) {
            pointerView.setVisibility(GONE);
            return;
        }
        switch (type){
            case 1:
                // Squared distances avoid a square root, and radius+1 adds a one-pixel tolerance.
                // Example: center (150,150), radius 150 and point (0,150) give 22500, which is not
                // above 22801, so the point is shown.
                int bigX = (x - centerX) * (x - centerX);
                int bigY = (y - centerY) * (y - centerY);
                if ((bigX + bigY) > (bigCircleRadius +1) * (bigCircleRadius + 1)) {
                    pointerView.setVisibility(GONE);
                    return;
                }
                break;
            case 2:

                int bigCircleX = (x - centerX) * (x - centerX);
                int bigCircleY = (y - centerY) * (y - centerY);
                if ((bigCircleX + bigCircleY) > (bigCircleRadius + 1) * (bigCircleRadius + 1)) {
                    pointerView.setVisibility(GONE);
                    return;
                }
                // Type 2 is a ring, so the point must also lie at least smallCircleRadius from the
                // center.
                int smallCircleX = (x - centerX) * (x - centerX);
                int smallCircleY = (y - centerY) * (y - centerY);
                if ((smallCircleX + smallCircleY) < (smallCircleRadius) * (smallCircleRadius)) {
                    pointerView.setVisibility(GONE);
                    return;
                }
                break;
            case 3:
                break;
            // Unknown types return without hiding or showing the pointer.
            default:
                return;
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * The bitmap is fetched and scaled off the UI thread, stored in bitmap and newBitmap, then
     * handed to the UI queue thread to be shown. A null url throws inside the try, and the only
     * effect is a printed stack trace.
     */
    private void loadImage(String url) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Strings with these schemes go to downloadBitmap; any other string goes to
                    // loadBitmap with the application context.
                    if(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") || url.startsWith("asset://")){
                        bitmap = ImageBitmapUtils.downloadBitmap(url);
                    }else{
                        bitmap =  ImageBitmapUtils.loadBitmap(reactContext.getApplicationContext(), url);
                    }
                    if (bitmap != null) {
                        // Scaled to exactly width by height pixels, so bitmap pixel coordinates
                        // match the image coordinates used by touches and circle tests.
                        newBitmap = zoomImage(bitmap, width, height);
                        if(newBitmap != null){
                            reactContext.runOnUiQueueThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(newBitmap);
                                    SentryLogcatAdapter.d("getNetOrBitmap", "2222222222");
                                    // A known position from setRgbValue wins. Otherwise message 2
                                    // searches the new bitmap for colorValue, which covers a color
                                    // set before the image had loaded.
                                    if(!"0".equals(firstX + "") || !"0".equals(firstY + "")){
                                        showPointAt(firstX, firstY);
                                    }else{
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Sends JavaScript a topChange event holding the pixel's four channels, the position converted
     * back to dp, and the status. The point must lie inside newBitmap; onTouchEvent clamps
     * pointX/pointY before storing them.
     */
    private void emitColorEvent(int dotX, int dotY, String status) {
        WritableMap writableMap = Arguments.createMap();
        WritableMap colorMap = Arguments.createMap();
        int color = newBitmap.getPixel(dotX, dotY);
        colorMap.putInt("r", Color.red(color));
        colorMap.putInt("g", Color.green(color));
        colorMap.putInt("b", Color.blue(color));
        colorMap.putInt("a", Color.alpha(color));
        colorMap.putInt("x", toDp(reactContext, dotX));
        colorMap.putInt("y", toDp(reactContext, dotY));
        colorMap.putString("status", status);
        writableMap.putMap("color", colorMap);
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topChange", writableMap);
    }

    /**
     * Scales width and height independently, so aspect ratio is not kept. Example: a 600x400
     * source with a 300x300 target uses scales 0.5 and 0.75; true turns on filtering for smoother
     * scaling.
     */
    public static Bitmap zoomImage(Bitmap bitmap, double dstWidth, double dstHeight) {
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        SentryLogcatAdapter.d("zoomImage", "height="+height +"/width="+width);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) dstWidth) / width;
        float scaleHeight = ((float) dstHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        SentryLogcatAdapter.d("zoomImage", "height="+newbmp.getHeight() +"/width="+newbmp.getWidth());

        return newbmp;
    }

    /**
     * Does not lay out children; the image and pointer are placed by explicit layout calls in
     * onSizeChanged, the handler and onTouchEvent.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        SentryLogcatAdapter.d("onLayout", "getWidth =" + getWidth() +"/getHeight="+getHeight());

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reports the padded size to React's UIManager on the native modules thread, so the layout
        // engine leaves room for the pointer margin. Example: width 300 and paintRadius 20 request
        // a width of 340.
        reactContext.runOnNativeModulesQueueThread(new GuardedRunnable(reactContext) {
            @Override
            public void runGuarded() {
                reactContext.getNativeModule(UIManagerModule.class).updateNodeSize(getId(),
                        width + paintRadius * 2, height + paintRadius * 2);
            }
        });
        SentryLogcatAdapter.d("onMeasure", "getWidth =" + getWidth() +"/getHeight="+getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Setup runs only when the view has exactly the padded size; any other size just logs and
        // passes through to the superclass.
        if(getWidth() != width + paintRadius * 2 || getHeight() != height + paintRadius * 2){

        }else{
            // Runs on each matching size change, starting a new worker thread each time.
            loadImage(url);
            imageView.measure(View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(height,View.MeasureSpec.EXACTLY));
            // The image is inset by paintRadius on all sides, so a pointer centered on an image
            // edge still fits inside the view.
            imageView.layout(paintRadius, paintRadius, paintRadius + width, paintRadius + height);
            // These guards stop repeated size changes from adding a child that already has a
            // parent, which addView would reject with an exception.
            if(imageView.getParent() == null){
                addView(imageView);
            }
            if(pointerView.getParent() == null){
                addView(pointerView);
            }
            invalidate();
        }
        SentryLogcatAdapter.d("onSizeChanged", "getWidth =" + getWidth() +"/getHeight="+getHeight());

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves from view coordinates to image coordinates by removing the margin.
        touchX = event.getX() - paintRadius;
        touchY = event.getY() - paintRadius;
        SentryLogcatAdapter.d("onTouchEvent", "x1=" + touchX + "/ y1=" + touchY);
        // Keeps parents such as scroll containers from taking over the gesture while the user is
        // picking.
        getParent().requestDisallowInterceptTouchEvent(true);

        // Outside the image: if a point was already picked, it is reported as finished and the
        // pointer shrinks back to the inner ring at that point. The event is consumed either way.
        if(touchX > width || touchY > height || touchX < 0 || touchY < 0){
            if(pointX != 0 || pointY != 0){
                emitColorEvent(pointX, pointY, "finish");
                pointerView.measure(View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY));
                pointerView.layout(pointX +paintRadius - innerRingRadius, pointY + paintRadius - innerRingRadius, pointX +paintRadius + innerRingRadius, pointY+ paintRadius + innerRingRadius);
            }
            return true;
        }
        switch (type){
            case 1:
                float bigX = (touchX - centerX)*(touchX - centerX);
                float bigY = (touchY - centerY)*(touchY - centerY);
                // Here type 1 tests against the exact radius, without the one-pixel slack that
                // showPointAt allows.
                if((bigX + bigY) > bigCircleRadius * bigCircleRadius){
                    if(pointX != 0 || pointY != 0){
                        emitColorEvent(pointX, pointY, "finish");
                        pointerView.measure(View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY));
                        pointerView.layout(pointX +paintRadius - innerRingRadius, pointY + paintRadius - innerRingRadius, pointX +paintRadius + innerRingRadius, pointY+ paintRadius + innerRingRadius);
                    }
                    return true;
                }
                break;
            case 2:
                float bigCircleX = (touchX - centerX)*(touchX - centerX);
                float bigCircleY = (touchY - centerY)*(touchY - centerY);
                if((bigCircleX + bigCircleY) > bigCircleRadius * bigCircleRadius){
                    if(pointX != 0 || pointY != 0){
                        emitColorEvent(pointX, pointY, "finish");
                        pointerView.measure(View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY));
                        pointerView.layout(pointX +paintRadius - innerRingRadius, pointY + paintRadius - innerRingRadius, pointX +paintRadius + innerRingRadius, pointY+ paintRadius + innerRingRadius);
                    }
                    return true;
                }
                float smallCircleX = (touchX - centerX)*(touchX - centerX);
                float smallCircleY = (touchY - centerY)*(touchY - centerY);
                // A touch inside the ring's hole is rejected the same way as one outside. When the
                // ring test passes, case 2 runs on into case 3's break.
                if((smallCircleX + smallCircleY) < (smallCircleRadius) * (smallCircleRadius)){
                    if(pointX != 0 || pointY != 0){
                        emitColorEvent(pointX, pointY, "finish");
                        pointerView.measure(View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY));
                        pointerView.layout(pointX +paintRadius - innerRingRadius, pointY + paintRadius - innerRingRadius, pointX +paintRadius + innerRingRadius, pointY+ paintRadius + innerRingRadius);
                    }
                    return true;
                }
            case 3:
                break;
            default:
                // Unknown types consume touches without picking anything.
                return true;
        }
        if(newBitmap == null){
            return true;
        }
        pointX = (int) touchX;
        pointY = (int) touchY;
        // Clamping moves a touch exactly on the right or bottom edge onto the last pixel. Example:
        // width 300 and touchX 300.0 pass the bounds check, cast to 300, and become 299.
        if(pointY >= newBitmap.getHeight()){
            pointY = newBitmap.getHeight() - 1;
        }
        if(pointX >= newBitmap.getWidth()){
            pointX = newBitmap.getWidth() - 1;
        }
        int color = newBitmap.getPixel(pointX, pointY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                if (value){
                    pointerView.setVisibility(VISIBLE);
                    // While dragging, the pointer grows to paintRadius*2. Laid out from (pointX,
                    // pointY), it is centered at pointX+paintRadius, which is the finger position
                    // in view coordinates.
                    pointerView.measure(View.MeasureSpec.makeMeasureSpec(paintRadius * 2,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(paintRadius * 2,View.MeasureSpec.EXACTLY));
                    pointerView.layout(pointX, pointY, pointX + paintRadius * 2, pointY + paintRadius * 2);
                    circleDrawable.setColor(color);
                    pointerView.setBackground(circleDrawable);
                    pointerView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setOval(0, 0, view.getWidth(), view.getHeight());
                        }
                    });
                    pointerView.setClipToOutline(true);
                    emitColorEvent(pointX, pointY, "notFinished");
                    return true;
                }else{
                    // Returning false for DOWN tells Android this view does not take the gesture,
                    // so it receives no further events from it.
                    return false;
                }
            case MotionEvent.ACTION_UP:
                // On release the pointer shrinks back to innerRingRadius around the same center
                // and takes the picked color.
                pointerView.measure(View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(innerRingRadius * 2,View.MeasureSpec.EXACTLY));
                pointerView.layout(pointX +paintRadius - innerRingRadius, pointY + paintRadius - innerRingRadius, pointX +paintRadius + innerRingRadius, pointY+ paintRadius + innerRingRadius);
                circleDrawable.setColor(color);
                pointerView.setBackground(circleDrawable);
                pointerView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    }
                });
                pointerView.setClipToOutline(true);
                emitColorEvent(pointX, pointY, "finish");
                // Other actions, such as cancel, are consumed without changing the pointer or
                // sending an event.
                break;
        }
        return true;
    }

    public void setBigCircleRadius(int bigCircleRadius) {
        // Radii and sizes are converted from dp once here, so the touch and circle math only ever
        // sees pixels.
        this.bigCircleRadius = toPx(reactContext, bigCircleRadius);
    }

    public void setHeight(int height) {
        this.height = toPx(reactContext, height);
        // centerY follows height so the circle tests stay centered; setWidth does the same for
        // centerX.
        centerY = this.height/2;
    }

    public void setInnerRingRadius(int innerRingRadius) {
        this.innerRingRadius = toPx(reactContext, innerRingRadius);
        SentryLogcatAdapter.d("setInnerRingRadius", this.innerRingRadius + "");
    }

    public void setPaintRadius(int paintRadius) {
        this.paintRadius = toPx(reactContext, paintRadius);
    }

    /**
     * Sets the starting pointer. Channels missing from the map keep their previous values, while x
     * and y reset to 0 unless the map gives them in dp.
     */
    public void setRgbValue(ReadableMap rgbValue) {
        this.rgbValue = rgbValue;
        if(rgbValue == null) { return;}
        firstX = 0;
        firstY = 0;
        if(rgbValue.hasKey("r")){
            red = rgbValue.getInt("r");
            SentryLogcatAdapter.d("setRgbValue", "r==" + red);

        }
        if(rgbValue.hasKey("g")){
            green = rgbValue.getInt("g");
            SentryLogcatAdapter.d("setRgbValue", "g==" + green);
        }
        if(rgbValue.hasKey("b")){
            blue = rgbValue.getInt("b");
            SentryLogcatAdapter.d("setRgbValue", "b==" + blue);
        }
        if(rgbValue.hasKey("x")){
            SentryLogcatAdapter.d("setRgbValue", "x==" + rgbValue.getInt("x"));
            firstX = toPx(reactContext, rgbValue.getInt("x"));
        }
        if(rgbValue.hasKey("y")){
            SentryLogcatAdapter.d("setRgbValue", "y==" + rgbValue.getInt("y"));
            firstY = toPx(reactContext, rgbValue.getInt("y"));
        }
        //默认黑色
        if(red ==0 && green ==0 && blue == 0){
            colorValue = 0 & 0x00FFFFFF;
        }else{
            // Alpha is masked off so the search compares RGB only. Example: r 255, g 0, b 0 give
            // 0xFFFF0000 from Color.rgb and 0x00FF0000 after the mask.
            colorValue = Color.rgb(red, green, blue) & 0x00FFFFFF;
        }
        // With no positive coordinate the spot is searched by color. That needs newBitmap, so
        // before the image loads message 2 does nothing, and loadImage repeats the search once the
        // image is ready.
        if(firstX <= 0 && firstY <= 0){
            handler.sendEmptyMessage(2);
        }else{
            showPointAt(firstX, firstY);
        }
        SentryLogcatAdapter.d("setRgbValue", "colorValue=" + colorValue);

    }

    public void setSmallCircleRadius(int smallCircleRadius) {
        this.smallCircleRadius = toPx(reactContext, smallCircleRadius);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only stored here; loading starts from onSizeChanged, so a URL set after the view is sized
     * waits for the next matching size change.
     */
    public void setUrl(String url) {
        this.url = url;
        SentryLogcatAdapter.d("url === ", url);
    }

    public void setValue(boolean value) {
        this.value = value;
        SentryLogcatAdapter.d("setValue", value + "");
    }

    /**
     * Image width in pixels; the view itself is width + 2*paintRadius wide.
     */
    public void setWidth(int width) {
        this.width = toPx(reactContext, width);
        this.centerX = this.width/2;
    }

}
