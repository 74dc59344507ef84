package com.pelmedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.im.IMManager;
import com.pelmedex.ui.activity.LoginActivity;
import com.pelmedex.ui.activity.MainActivity;
import com.pelmedex.ui.activity.SplashActivity;
import com.pelmedex.utils.QRCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.rong.imkit.conversation.ConversationFragment;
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

    /** The screen asked for the camera and more under request code 1000; the user allows them. */
    protected static void allowAsked(Activity from) {
        assertEquals(1000, nextForResult(from).requestCode);
        String[] asked = shadowOf(from).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        from.onRequestPermissionsResult(1000, asked, new int[asked.length]);
    }

    /** The scanner the screen started (request code 100) reads a QR code of text and answers the screen. */
    protected static void scanned(Activity from, String text) throws Exception {
        System.setProperty(ScanKitActivity.IMAGE_PROPERTY, qrImage(text).getPath());
        try {
            ShadowActivity.IntentForResult scan = nextForResult(from);
            assertEquals(100, scan.requestCode);
            ScanKitActivity kit = Robolectric.buildActivity(ScanKitActivity.class, scan.intent).setup().get();
            shadowOf(from).receiveResult(scan.intent, shadowOf(kit).getResultCode(), shadowOf(kit).getResultIntent());
        } finally {
            System.clearProperty(ScanKitActivity.IMAGE_PROPERTY);
        }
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

    protected static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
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

    /** The first view of the class (and text, when given) under root, or null. */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        for (View v : views(root)) {
            if (type.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** Measures and lays v out 480 wide and height high, so a list binds the rows that fit. */
    protected static void lay(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    /** Each row of a list as the texts it shows, joined by spaces. */
    protected static List<String> rows(RecyclerView list) {
        lay(list, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder s = new StringBuilder();
            for (View v : views(list.getChildAt(i))) {
                if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                    s.append(s.length() == 0 ? "" : " ").append(((TextView) v).getText());
                }
            }
            out.add(s.toString());
        }
        return out;
    }

    /** The screen's list (R.id.recycler_view). */
    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /** The row at adapter position i of the list, once laid out and bound. */
    protected static View row(RecyclerView list, int i) {
        waitFor(() -> {
            lay(list, 20000);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static View row(Activity a, int i) {
        return row(list(a), i);
    }

    /** The IM kit's conversation view in a chat screen. */
    protected static View chatView(FragmentActivity chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no conversation fragment");
    }

    /** The list of messages in a chat screen. */
    protected static RecyclerView messages(FragmentActivity chat) {
        return (RecyclerView) ((ViewGroup) chatView(chat)).getChildAt(0);
    }

    /** The messages a chat screen shows, as rows. */
    protected static List<String> rows(FragmentActivity chat) {
        return rows(messages(chat));
    }

    /** Types the payment password on the password dialog's own keyboard. */
    protected static void payPassword(String pwd) {
        View keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.keyboard);
        for (char digit : pwd.toCharArray()) {
            clickText(keyboard, String.valueOf(digit));
        }
    }

    /** A PNG of the QR code of text (light modules transparent) on white with a quiet zone, as a screen shows it. */
    protected static File qrImage(String text) throws Exception {
        Bitmap qr = QRCodeUtil.createQRCode(text, 300);
        int w = qr.getWidth(), h = qr.getHeight(), m = 60, framedWidth = w + 2 * m;
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        int[] framed = new int[framedWidth * (h + 2 * m)];
        Arrays.fill(framed, 0xFFFFFFFF);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                framed[(y + m) * framedWidth + m + x] = px[y * w + x] == 0xFF000000 ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(framed, framedWidth, h + 2 * m, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The app's start with no saved user, up to the login screen. */
    protected LoginActivity startApp() {
        launch(SplashActivity.class);
        LoginActivity login = next(LoginActivity.class);
        // the storage request the login screen makes at start, taken off before the screens it opens
        nextForResult(login);
        return login;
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
