/*
 * Reads the app's manifest as plain text and picks the activity to start, either the first
 * argument or the one with the MAIN/LAUNCHER intent filter. It then checks that this activity and
 * the manifest's Application class are compiled, starts the server replacement, passes the
 * activity name to AppStart through the start.activity system property and runs AppStart with
 * JUnitCore. The property has to be set before the run, because AppStart reads it at once. The
 * process ends with code 0 only when the run succeeded.
 */
package cn.edu.garmero.wordsnet_d.start;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubs.server.WordsServer;

/**
 * The README's start command: starts the manifest's launcher activity (or the activity named as
 * the first argument) under Robolectric, the app's host here, through {@link AppStart}, with the
 * server replacement ({@link WordsServer}) running on this machine.
 */
public class Launch {
    public static void main(String[] args) throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        // An empty first argument counts as no argument.
        String activity = args.length > 0 && !args[0].isEmpty() ? args[0] : launcherActivity(manifest);
        // A leading dot makes the name relative to the app's package, as in the manifest: ".X"
        // becomes cn.edu.garmero.wordsnet_d.X.
        if (activity.startsWith(".")) activity = "cn.edu.garmero.wordsnet_d" + activity;
        // Finds android:name anywhere inside the <application> tag. Without one the Application
        // check is skipped.
        Matcher app = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        for (String name : new String[] {app.find() ? app.group(1) : null, activity}) {
            if (name == null) continue;
            String cls = name.startsWith(".") ? "cn.edu.garmero.wordsnet_d" + name : name;
            try {
                // initialize is false, so the class is only looked up and its static code is not
                // run before Robolectric loads it.
                Class.forName(cls, false, Launch.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("the start stopped: " + cls + " is not built yet: it, or a class it needs, is on the pom's leave-out list");
                System.exit(1);
            }
        }
        // Started before the run, so that the activities' requests find the server from their
        // first screen on.
        WordsServer.ensureStarted();
        System.setProperty("start.activity", activity);
        System.out.println("starting " + activity);
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the start stopped: " + failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        // JUnitCore does not exit by itself; the exit code tells the caller whether the start
        // succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The activity whose intent filter holds MAIN and LAUNCHER. */
    static String launcherActivity(String manifest) {
        // Matches only an <activity> whose android:name is its first attribute and whose tag is
        // followed directly by an <intent-filter>. Group 2 is that filter's body up to
        // </intent-filter>, and DOTALL lets it span lines. Only the first filter of each activity
        // is checked.
        Matcher m = Pattern.compile("<activity\\s+android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>((?:(?!</intent-filter>).)*)",
                Pattern.DOTALL).matcher(manifest);
        while (m.find()) {
            if (m.group(2).contains("android.intent.action.MAIN") && m.group(2).contains("android.intent.category.LAUNCHER")) {
                // May return a dotted relative name; the caller expands it.
                return m.group(1);
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }
}
