package com.fenretra.app;

import android.app.Activity;

import com.fenretra.app.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not one of the tests: run it with -Dtest=StartApp): the app starts as
 * Android starts it, with the server stand-in running: MnetApplication, the launcher's InitApp (the
 * user accepts the permission notice), then the home screen. With -Dmnet.link=mnetmobile://... the
 * link is handed to MnetBroadcastReceiverActivity instead, as a tapped link is. It prints the texts on
 * the screen and writes a screenshot (-Dmnet.screenshot, default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String link = System.getProperty("mnet.link", "");
        Activity screen;
        if (link.isEmpty()) {
            Activity splash = AppStart.launch();
            print("splash", splash);
            AppStart.acceptPermissions(splash);
            screen = AppStart.follow(splash);
        } else {
            screen = AppStart.follow(AppStart.openLink(link));
        }
        AppStart.settle(screen, 20000);
        print(screen.getClass().getName(), screen);
        File png = new File(System.getProperty("mnet.screenshot", "target/start-screen.png"));
        AppStart.screenshot(screen, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(String title, Activity activity) {
        System.out.println("=== " + title);
        for (String text : AppStart.texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
