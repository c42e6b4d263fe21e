/*
 * Starts the app under Robolectric from its launcher intent in a single test that main runs
 * through JUnitCore. It follows up to five screens, each started by the one before, then prints
 * the texts of every visible window and paints the windows into one PNG. main picks the graphics
 * mode from whether a native library folder for this OS and architecture is on the classpath. It
 * starts the cloud before the run, stops it afterwards and exits with 0 on success and 1 on
 * failure. The screenshot path reaches the test through a system property.
 */
package com.galrenex.ioe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

import cloud.CloudStub;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (mvn -B -DskipTests test-compile exec:exec@run-app): starts the app under Robolectric from its
 * launcher intent, follows the screens it opens, prints the texts on screen and saves a screenshot (args[0]).
 */
public class AppLauncher {
    public static void main(String[] args) {
        // A system property, because the screen runs in Robolectric's sandbox, whose classes are loaded anew.
        System.setProperty("launcher.png", args.length > 0 ? args[0] : "target/screens/launcher.png");
        // NATIVE graphics draws text and shapes; its library exists for some machines only (none for Arm Linux).
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
        // Any OS name not starting with "mac" is looked up under "linux".
        String os = System.getProperty("os.name").toLowerCase().startsWith("mac") ? "mac" : "linux";
        // Only the folder's presence as a classpath resource decides the mode; its contents are
        // not checked.
        boolean nativeLib = AppLauncher.class.getClassLoader().getResource("native/" + os + "/" + arch + "/") != null;
        System.setProperty("robolectric.graphicsMode", nativeLib ? "NATIVE" : "LEGACY");
        System.out.println("graphics: " + System.getProperty("robolectric.graphicsMode"));
        System.out.println("cloud stand-in: " + CloudStub.start().baseUrl());
        Result result = new JUnitCore().run(Screen.class);
        // Stopped before exiting, because System.exit below ends the JVM.
        CloudStub.stop();
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status reports whether the launch test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Stops when no screen was started, when the intent names no component, or after five
            // hops, so screens that keep starting each other cannot loop forever.
            for (int hop = 0; intent != null && intent.getComponent() != null && hop < 5; hop++) {
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    // A started screen whose class is not on the classpath is reported, and the
                    // walk ends there.
                    System.out.println("opens " + intent.getComponent().getClassName() + " (not in the build)");
                    break;
                }
                System.out.println("screen: " + cls.getSimpleName());
                Robolectric.buildActivity(cls, intent).setup();
                // Three seconds of main-looper time let delayed posts run, such as one that starts
                // the next screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // Null when the screen started nothing, which ends the loop.
                intent = shadowOf(app).getNextStartedActivity();
            }
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            Bitmap bitmap = null;
            Canvas canvas = null;
            String[] names = windows.getViewRootNames();
            // The largest window (the activity's) first, so that dialogs are drawn over it.
            Arrays.sort(names, Comparator.comparingInt((String n) -> {
                View root = windows.getRootView(n);
                return -root.getWidth() * root.getHeight();
            }));
            for (String name : names) {
                View root = windows.getRootView(name);
                // Skips hidden windows and zero-width ones. Bitmap.createBitmap throws for a width
                // of 0.
                if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                    continue;
                }
                System.out.println("window: " + name);
                printTexts(root);
                // The first window drawn fixes the bitmap's size; every later window is painted
                // over it.
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    root.draw(canvas);
                } else {
                    // A dialog window: dim what lies behind, then draw it centred.
                    if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags
                            & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        // Alpha 128 of 255 darkens everything already drawn to about half.
                        canvas.drawColor(Color.argb(128, 0, 0, 0));
                    }
                    canvas.save();
                    // Centres the window on the canvas. A 900x600 dialog over 1080x1920 is shifted
                    // by (90, 660).
                    canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
                    root.draw(canvas);
                    canvas.restore();
                }
            }
            if (bitmap != null) {
                File png = new File(System.getProperty("launcher.png"));
                // Creates the missing folders of the default "target/screens" path or of the path
                // given.
                png.getAbsoluteFile().getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png);
            }
        }

        /**
         * Walks the tree depth first. isShown is false if the view or any ancestor is not visible,
         * so a hidden subtree is skipped whole.
         */
        private static void printTexts(View view) {
            if (!view.isShown()) {
                return;
            }
            // Only text views with non-empty text are printed, indented under their window's name.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
