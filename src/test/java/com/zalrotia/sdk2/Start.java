/*
 * Follows the splash, with permissions granted, to whatever screen it opens next, and saves that
 * screen as screenshot.png in the working directory. NATIVE graphics mode makes drawing produce
 * real pixels. The class of the next screen is read from the started intent, so the run goes
 * wherever the splash leads, login or camera.
 */
package com.zalrotia.sdk2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalrotia.sdk2.activities.LvgBaseSplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ScreenSupport {
    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(LvgBaseSplashActivity.class).setup().get();
        // Consumes whatever the splash started during setup, so the next read returns the screen
        // opened after the permission result.
        shadowOf(splash).getNextStartedActivity();
        grantPermissions();
        splash.onRequestPermissionsResult(1, null, null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = screen.getWindow().getDecorView();
        // Sized from the decor view after setup. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality argument of 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("screenshot.png"));
        System.out.println("Reached " + screen.getLocalClassName() + ", saved screenshot.png");
    }
}
