package com.welrolor.lm;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a phone does (README: mvn -B -q test -Dtest=Launcher): the launcher activity
 * and every activity it leads to, until the app rests; then prints the activity on screen and
 * saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        Host.reset();
        Activity shown = Host.launch();
        for (Activity next = shown; next != null; next = Host.next()) {
            shown = next;
            Host.idle(3000);
        }
        File png = new File("target/screen.png");
        Host.screenshot(shown, png);
        System.out.println("On screen: " + shown.getClass().getName() + ", picture: " + png.getAbsolutePath());
    }
}
