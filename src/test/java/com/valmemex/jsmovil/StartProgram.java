/*
 * Follows the app from the splash screen for as long as it starts new screens on its own, up to
 * eight after the splash. waitNext turns a failed wait for a started screen into null, which ends
 * the walk. count numbers the screens across the run for the printed headings and the PNG names.
 * Native graphics mode with a fixed size and density makes drawing a window give real pixels.
 */
package com.valmemex.jsmovil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.valmemex.jsmovil.ui.base.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the server stand-in, then JsMovil and the splash
 * under Robolectric, follows the screens the app opens by itself, prints each one and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram extends AppTest {
    /**
     * Raised before each screen is shown, so the first screen is number 1.
     */
    private int count;

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + server.baseUrl());
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show(screen);
        // The bound stops the walk even if the app keeps starting screens.
        for (int i = 0; i < 8; i++) {
            Intent next = waitNext();
            if (next == null) break;
            screen = open(next);
            waitFor(() -> true);
            show(screen);
            View button = screen.findViewById(R.id.btnComenzarTutorial);
            // A screen with the tutorial's start button does not move on by itself; clicking the
            // button makes the app start the next screen, which the next pass picks up.
            if (button != null) {
                System.out.println("(the user presses \"" + screen.getString(R.string.comenzar) + "\")");
                button.performClick();
            }
        }
    }

    private Intent waitNext() {
        try {
            return nextStarted();
        } catch (AssertionError timeout) {
            return null;
        }
    }

    /** Shows the views as they stand once their entry animations have ended. */
    private static void endAnimations(View view) {
        // clearAnimation drops a running animation, so the view is drawn without the animation's
        // transform.
        view.clearAnimation();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endAnimations(((ViewGroup) view).getChildAt(i));
    }

    private void show(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing latest dialog counts too, and its texts are listed apart from the screen's.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("== Screen " + (++count) + ": " + activity.getClass().getName() + (root != activity.getWindow().getDecorView() ? " (dialog)" : ""));
        for (String text : texts(activity.getWindow().getDecorView())) System.out.println("   " + text);
        if (root != activity.getWindow().getDecorView()) for (String text : texts(root)) System.out.println("   [dialog] " + text);
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a width or height of 0, which a window not yet laid out
        // has, so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        endAnimations(decor);
        // Only the activity's window is drawn; a dialog lives in its own window and is left out of
        // the PNG.
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names such as 2-PerfilSocioActivity.png keep the screens in order.
        File png = new File(dir, count + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getAbsolutePath());
    }
}
