package com.zenderia.apps4u.pigfarm;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: launches MainActivity in Robolectric as a phone's launcher would, with the content
 * server stand-in (-Dserver=off leaves it stopped) and, with -Dposition=N, the int extra
 * "position". Prints the texts on screen and writes target/screen.png.
 * Run: mvn test -Dtest=Start [-Dposition=N] [-Dserver=off]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        if (!"off".equals(System.getProperty("server"))) {
            AppRunner.startServer();
        }
        String position = System.getProperty("position");
        MainActivity activity = AppRunner.launch(position == null || position.isEmpty() ? null : Integer.valueOf(position)).get();
        AppRunner.runFor(3000);
        for (String text : AppRunner.texts(activity.getWindow().getDecorView())) {
            System.out.println("SCREEN: " + text);
        }
        AppRunner.screenshot(activity.getWindow().getDecorView(), new File("target/screen.png"));
        System.out.println("SCREEN: picture written to target/screen.png");
        AppRunner.stopServer();
    }
}
