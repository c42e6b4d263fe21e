package com.galrenex.smart.rnplugin.quecrncolorpickercomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galrenex.smart.rnplugin.quecrncolorpickercomponent.view.QuecArcColorPickerView;
import com.galrenex.smart.rnplugin.quecrncolorpickercomponent.view.RNQuecArcColorPickerManager;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import app.solsara.PanelHost;

import org.junit.Test;

/** The arc colour picker the host's view managers make: the ring picture JS names is shown, and where the user lets
 * go on the arc reaches JS as the picked value. */
public class QuecRNColorPickerComponentTest extends PanelHost {

    @Test
    public void theValuePickedOnTheArcReachesJs() throws Exception {
        File ring = File.createTempFile("ring", ".png");
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", ring);
        QuecArcColorPickerView picker = module(RNQuecArcColorPickerManager.class).createView(7, new ThemedReactContext(react, panel),
                new ReactStylesDiffMap(JavaOnlyMap.of("url", "file://" + ring.getPath(), "picWidth", 100, "picHeight", 100,
                        "bigRadius", 50, "smallRadius", 30, "arc", 60, "min", 0, "max", 100, "value", true)), null, null);
        new FrameLayout(panel).addView(picker);
        picker.layout(0, 0, 100, 100);
        await(() -> picker.getChildCount() > 0 && ((ImageView) picker.getChildAt(0)).getDrawable() != null);

        // an arc open 60 degrees at the bottom: its left (9 o'clock) is a fifth of the way, its top half, its right (3 o'clock) four fifths
        assertEquals(20, letGoAt(picker, 0, 50));
        assertEquals(50, letGoAt(picker, 50, 0));
        assertEquals(80, letGoAt(picker, 100, 50));
    }

    /** A touch on the picker before its ring picture has loaded picks nothing (and doesn't crash the panel). */
    @Test
    public void aTouchBeforeTheRingPictureHasLoadedPicksNothing() {
        QuecArcColorPickerView picker = module(RNQuecArcColorPickerManager.class).createView(8, new ThemedReactContext(react, panel),
                new ReactStylesDiffMap(JavaOnlyMap.of("url", "file:///no-such-ring.png", "picWidth", 100, "picHeight", 100,
                        "bigRadius", 50, "smallRadius", 30, "arc", 60, "min", 0, "max", 100, "value", true)), null, null);
        new FrameLayout(panel).addView(picker);
        picker.layout(0, 0, 100, 100);
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 0, 0));
        assertNull(event("topChange"));
    }

    /** The value JS gets when the user lets go at (x, y). */
    private int letGoAt(QuecArcColorPickerView picker, float x, float y) {
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ReadableMap color = ((ReadableMap) event("topChange")).getMap("color");
        assertEquals("finish", color.getString("status"));
        return color.getInt("current");
    }
}
