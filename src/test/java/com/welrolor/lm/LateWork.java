package com.welrolor.lm;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Between two tests (named in META-INF/services): the answers and pictures that the last test's
 * app still had on their way land first, and what they posted to the main looper is dropped with
 * that app. Else a late answer lays out the last test's screen while Robolectric sets up the next
 * app, which has no application yet, and that test fails before it starts. The API stand-in logs
 * each request it takes, so its log stays as it is once nothing more is asked (5 s at the most).
 */
public class LateWork implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Path log = Paths.get(System.getProperty("api.standin.log", "target/api-standin.log"));
        try {
            for (int i = 0; i < 100 && Files.exists(log)
                    && System.currentTimeMillis() - Files.getLastModifiedTime(log).toMillis() < 300; i++) {
                Thread.sleep(50);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowPausedLooper.resetLoopers();
    }
}
