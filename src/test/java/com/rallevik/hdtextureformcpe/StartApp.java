/*
 * Runs the app's normal start path inside Robolectric and prints what it reaches. The test
 * environment is started first, the androidx startup provider is set up, the splash screen runs
 * from the launcher intent, and the main screen is built from the intent the splash starts after
 * its delay. Once topics have loaded, it prints the screen name, the activity opened over it, the
 * toolbar title, the drawer header and every visible text under the content frame.
 */
package com.rallevik.hdtextureformcpe;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevik.hdtextureformcpe.data.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Not a test: the README's start command (mvn -B test -Dtest=StartApp). Starts the replacement
 * server, launches the app from its launcher as the host does and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The class does not extend TestEnv, so it starts the environment itself.
        TestEnv.start();
        System.out.println("server: " + TestEnv.server.baseUrl());
        MyApplication app = MyApplication.getInstance();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launcher).setup().get();
        // 2100 ms is just past the splash screen's two-second wait, so by then its next activity
        // has been started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        // Printing before topics arrive would show an empty content frame.
        TestEnv.waitFor(() -> !app.topics.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("screen: " + main.getClass().getSimpleName() + " (opened over it: "
                + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName() + ")");
        System.out.println("title: " + main.toolbarTitle.getText());
        System.out.println("drawer header: " + ((TextView) main.findViewById(R.id.name)).getText());
        StringBuilder shown = new StringBuilder();
        texts(main.findViewById(R.id.frame_container), shown);
        System.out.println("content:" + shown);
    }

    private static void texts(View v, StringBuilder out) {
        // isShown also checks the ancestors, so texts in hidden containers are skipped; children
        // are visited in order, depth first.
        if (v instanceof TextView && v.isShown()) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
