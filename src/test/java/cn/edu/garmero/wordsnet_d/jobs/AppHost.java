package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.WordsServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the server replacement, and letting the app's background work run. */
public final class AppHost {
    private AppHost() {
    }

    /** The server replacement on this machine, started once and set back to its seed data. */
    public static WordsServer freshServer() throws java.io.IOException {
        WordsServer.ensureStarted();
        WordsServer.get().reset();
        return WordsServer.get();
    }

    /**
     * Lets the main looper and the app's background threads (HTTP to the server, AsyncTasks) run
     * until the condition holds or the time is up; true when it holds.
     */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app or the given activity started, or null. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start another one, and returns that one's class name, or null. */
    public static String waitForStart(Activity activity, long millis) {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = nextStarted(activity)) != null, millis);
        return found[0] == null || found[0].getComponent() == null ? null : found[0].getComponent().getClassName();
    }
}
