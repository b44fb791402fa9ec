/*
 * Runs as a JUnit test under Robolectric. The activity is driven through its full startup, queued
 * main-looper work is drained, and then the window's view tree is walked twice: once to print
 * visible labels, once to draw into a bitmap written as PNG. Native graphics mode lets draw
 * produce real pixels, and the qualifiers fix the screen size the tree is laid out at.
 */
package com.ralrario.helpme;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: Robolectric plays the host. It launches MainActivity, prints the
 * texts that the home screen shows and saves a screenshot to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // setup() runs create, start, postCreate, resume and visible; the visible step attaches
        // the decor view to a window so it gets measured and laid out.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work posted during startup, so views added by queued tasks exist before the tree is
        // read.
        ShadowLooper.idleMainLooper();
        View decor = controller.get().getWindow().getDecorView();
        printTexts(decor);
        // createBitmap throws when the decor was never laid out, because width or height would
        // then be zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/home-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Pre-order walk. A TextView is tested first, so one carrying a content description prints
     * only as Text. isShown also checks ancestors, so hidden subtrees are visited but print
     * nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view.isShown() && view.getContentDescription() != null) {
            System.out.println("Button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                printTexts(((ViewGroup) view).getChildAt(index));
            }
        }
    }
}
