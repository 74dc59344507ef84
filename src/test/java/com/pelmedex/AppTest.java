package com.pelmedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.im.IMManager;
import com.pelmedex.ui.activity.LoginActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.Backend;

/**
 * Base of the job tests: the real PelmeDexApp under Robolectric, talking to the backend stand-in on
 * loopback (through the app's server setting) and to the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startBackend() {
        System.setProperty("pelmedex.server", Backend.start(0));
        Backend.reset();
    }

    /** Ends the screens and the signed-in state, as a new process would start without them (tests may call it before signing in as another user). */
    @After
    public void endSession() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
        screens.clear();
        UserCache.clear();
        IMManager.logout();
        FriendsCache.getInstance().clear();
        GroupCache.getInstance().clear();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds; replies from the servers arrive on other threads. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    /** Destroys the screens that have finished, as Android would (Robolectric keeps them, still subscribed to events). */
    protected void destroyFinished() {
        for (java.util.Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                it.remove();
            }
        }
        idle();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the app to start type, then creates and shows it; system screens (permissions) are passed over. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return launch(type, started[0]);
    }

    /** The screen from started for a result, taken off the list of started screens as well. */
    protected static ShadowActivity.IntentForResult nextForResult(Activity from) {
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return r;
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Waits for the toast, then forgets it so the next wait sees only a new one. */
    protected static void awaitToast(String text) {
        waitFor(() -> text.equals(toast()));
        ShadowToast.reset();
    }

    /** Clicks the view that shows text, or its nearest clickable parent. */
    protected static void clickText(View root, String text) {
        for (View v : views(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                while (!v.hasOnClickListeners()) {
                    v = (View) v.getParent();
                }
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** root and its visible descendants. */
    protected static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    if (g.getChildAt(j).getVisibility() == View.VISIBLE) {
                        out.add(g.getChildAt(j));
                    }
                }
            }
        }
        return out;
    }

    /** The app's start with no saved user, up to the login screen. */
    protected LoginActivity startApp() {
        launch(SplashActivity.class);
        return next(LoginActivity.class);
    }

    /** Signs in through the login screen, as the user does, and returns the main screen. */
    protected MainActivity signIn(String phone, String password) {
        LoginActivity login = startApp();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.submit_login);
        return next(MainActivity.class);
    }
}
