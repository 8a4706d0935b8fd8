/*
 * Launches the app through AppHost after AppHost.standIns() and runs AppHost.idle(1000) before
 * reading the screen. It then prints the class of the activity it lands on and every visible,
 * non-empty text in that activity's view tree, and draws the window's decor view into a PNG. The
 * qualifiers give a 360x640 dp screen at xhdpi, which is 720x1280 pixels.
 */
package com.pelnotra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: `mvn -B test -Dtest=StartApp`. Starts the app from its launcher on the
 * stand-ins, prints the screen it lands on and its texts, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.standIns();
        Activity activity = AppHost.launch();
        AppHost.idle(1000);
        View root = activity.getWindow().getDecorView();
        System.out.println("Landed on: " + activity.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and createBitmap throws on a zero width
        // or height, so the window must already be laid out here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE, or has no on-screen rectangle, is skipped together with its
        // whole subtree, so the texts of off-screen pages are not printed.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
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
