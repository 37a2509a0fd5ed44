/*
 * Helpers for Robolectric job tests that drive the real app against a local server replacement.
 * freshServer starts and resets the server, then clears static app state left behind by earlier
 * tests. signUp and logIn work the real login screens and block in until, which pumps the main
 * looper while background work finishes. bindable keeps one live service instance per class in a
 * static map that every test in the process shares.
 */
package cn.edu.garmero.wordsnet_d.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginMode;

import stubs.server.WordsServer;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the server replacement, and letting the app's background work run. */
public final class AppHost {
    private AppHost() {
    }

    /** The server replacement on this machine, started once and set back to its seed data. */
    public static WordsServer freshServer() throws java.io.IOException {
        // The server is started at most once per process; reset then restores its seed data, so
        // each test begins from the same accounts.
        WordsServer.ensureStarted();
        WordsServer.get().reset();
        dropStaleSingletons();
        return WordsServer.get();
    }

    /**
     * Robolectric gives every test a new Application, but the app's statics survive: a singleton
     * (static field holding an instance of its own class, e.g. LoginManager.instance) built in an
     * earlier test keeps that test's Context and so reads its old preferences. Such singletons are
     * set to null, so that the app builds them again with this test's Application. Listeners in the
     * app's static lists (e.g. LoginFragmentManager's) that hold an old test's screen are removed.
     */
    static void dropStaleSingletons() {
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            ClassLoader cl = AppHost.class.getClassLoader();
            // The directory holding R.class is the app's package directory on the class path, so
            // walking it finds every compiled app class, nested classes included.
            java.nio.file.Path pkg = java.nio.file.Paths.get(cl.getResource("cn/edu/garmero/wordsnet_d/R.class").toURI()).getParent();
            // The package path has four segments (cn/edu/garmero/wordsnet_d), so four getParent
            // calls reach the class-path root that class names are measured from.
            java.nio.file.Path root = pkg.getParent().getParent().getParent().getParent();
            // Unsafe is needed only for shouldBeInitialized, which tells whether a class's static
            // initializer has run yet.
            java.lang.reflect.Field uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) uf.get(null);
            java.util.List<java.nio.file.Path> files;
            try (java.util.stream.Stream<java.nio.file.Path> s = java.nio.file.Files.walk(pkg)) {
                files = s.filter(f -> f.toString().endsWith(".class")).collect(java.util.stream.Collectors.toList());
            }
            for (java.nio.file.Path f : files) {
                // For example, root/cn/edu/garmero/wordsnet_d/ui/Foo.class becomes
                // cn.edu.garmero.wordsnet_d.ui.Foo.
                String name = root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> c;
                try {
                    // initialize=false loads the class without running its static initializer, so
                    // the scan itself never creates singletons or side effects.
                    c = Class.forName(name, false, cl);
                } catch (Throwable e) {
                    continue;
                }
                if (unsafe.shouldBeInitialized(c)) continue; // never used: nothing to drop
                for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    // Any static collection is treated as a listener list; only its elements tied
                    // to another Application are removed, and the collection itself is kept.
                    if (java.lang.reflect.Modifier.isStatic(m) && java.util.Collection.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true); // a static listener list: drop the old test's screens
                        java.util.Collection<?> list = (java.util.Collection<?>) field.get(null);
                        java.util.List<Object> stale = new java.util.ArrayList<>();
                        // Iterating over a toArray copy keeps the scan separate from the later
                        // removeAll on the live collection.
                        if (list != null) for (Object e : list.toArray()) if (e != null && boundToOldApp(e, app)) stale.add(e);
                        if (!stale.isEmpty()) list.removeAll(stale);
                        continue;
                    }
                    // Only non-final static fields declared with the class's own type count as
                    // singletons; final ones cannot be reset this way.
                    if (!java.lang.reflect.Modifier.isStatic(m) || java.lang.reflect.Modifier.isFinal(m) || field.getType() != c) continue;
                    field.setAccessible(true);
                    Object v = field.get(null);
                    // The exact-class check skips subclass instances, and an instance with no
                    // Context from an old Application is kept.
                    if (v != null && v.getClass() == c && boundToOldApp(v, app)) field.set(null, null);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the object's class and its superclasses, checking every instance field typed as a
     * Context. The first non-null Context whose application context is not the current Application
     * marks the object as stale. Null Contexts are skipped, so an object holding no Context is
     * never dropped.
     */
    private static boolean boundToOldApp(Object v, android.content.Context app) throws IllegalAccessException {
        for (Class<?> k = v.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
            for (java.lang.reflect.Field f : k.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || !android.content.Context.class.isAssignableFrom(f.getType())) continue;
                f.setAccessible(true);
                android.content.Context c = (android.content.Context) f.get(v);
                if (c != null && c.getApplicationContext() != app) return true;
            }
        }
        return false;
    }

    /**
     * Lets the main looper and the app's background threads (HTTP to the server, AsyncTasks) run
     * until the condition holds or the time is up; true when it holds. A wait of 5 s or more gets
     * at least 30 s, since on a loaded machine the round trips to the server take longer; that
     * costs nothing when the condition holds.
     */
    public static boolean until(BooleanSupplier condition, long millis) {
        // For example, 4000 stays 4000 ms, 5000 becomes 30000 ms, and 60000 stays 60000 ms.
        long end = System.currentTimeMillis() + (millis >= 5000 ? Math.max(millis, 30000) : millis);
        while (true) {
            // Posted work runs before every check, so a condition that is already met after one
            // pass returns at once.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            // Advancing the looper clock by 50 ms lets delayed posts fire; the short real sleep
            // gives background threads time to post their results.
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
        // getNextStartedActivity takes the intent off the queue, so each start is reported once.
        // Starts made through the Application are checked before the activity's own.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start another one, and returns that one's class name, or null. */
    public static String waitForStart(Activity activity, long millis) {
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] found = new Intent[1];
        until(() -> (found[0] = nextStarted(activity)) != null, millis);
        // Null is also returned when the started intent names no explicit component.
        return found[0] == null || found[0].getComponent() == null ? null : found[0].getComponent().getClassName();
    }

    /**
     * Registers email (password "abc123") on the app's own register page and waits until the
     * login and its first sync are done (the login page closes); true when it did.
     */
    public static boolean signUp(String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("loginType", LoginMode.REGISTER.value);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Runs after setup, because building the activity may bring back singletons tied to an
        // earlier test's Context.
        dropStaleSingletons(); // an earlier test's late answers may have built some again
        View page = login.getSupportFragmentManager().findFragmentByTag("register").getView();
        ((EditText) page.findViewById(R.id.register_email)).setText(email);
        ((EditText) page.findViewById(R.id.register_pwd)).setText("abc123");
        page.findViewById(R.id.register_btn).performClick();
        // The register click shows a prompt dialog that must be confirmed before registration goes
        // on.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.register_prompt_ok).performClick();
        // Both conditions are needed: the page closing alone does not show that the login state
        // was saved.
        return until(() -> login.isFinishing() && LoginManager.getInstance(login).isLoggedIn(), 60000);
    }

    /**
     * Logs whoever is logged in out (LoginManager.logout), then logs email (password "abc123", as
     * signUp registers it) in on the app's own login page and waits until the login and its sync
     * are done (the login page closes); true when it did.
     */
    public static boolean logIn(String email) {
        // Without the logout, isLoggedIn could already be true from an earlier login, and only the
        // page closing would then be checked.
        LoginManager.getInstance(RuntimeEnvironment.getApplication()).logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = login.getSupportFragmentManager().findFragmentByTag("login").getView();
        ((EditText) page.findViewById(R.id.login_email)).setText(email);
        ((EditText) page.findViewById(R.id.login_pwd)).setText("abc123");
        page.findViewById(R.id.login_btn).performClick();
        return until(() -> login.isFinishing() && LoginManager.getInstance(login).isLoggedIn(), 60000);
    }

    /**
     * The map is static, so it survives between tests; bindable uses it to destroy the previous
     * instance of a class.
     */
    private static final java.util.Map<Class<?>, Service> BOUND = new java.util.HashMap<>();

    /**
     * Robolectric's bindService hands clients a null binder; this creates the real service and
     * makes bindService hand its onBind binder, as the system would. Returns the service.
     */
    public static <S extends Service> S bindable(Class<S> cls) {
        // One instance per process, as on a device: the one an earlier test made is destroyed.
        Service old = BOUND.remove(cls);
        if (old != null) old.onDestroy();
        S service = Robolectric.buildService(cls).create().get();
        BOUND.put(cls, service);
        // The binder comes from a single onBind call, so every later bindService to this component
        // gets that same binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), cls), service.onBind(new Intent()));
        return service;
    }
}
