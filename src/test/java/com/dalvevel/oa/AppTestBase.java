package com.dalvevel.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.oa.utils.CacheUtils;
import com.dalvevel.oa.utils.UserRequestUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import oaserver.StandInServer;
import oaserver.Store;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started once on a free port and
 * emptied before each test; the app reaches it through the setting oa.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StandInServer server;
    private static int port;
    protected Store store;

    @Before
    public void startApp() throws Exception {
        awayFromMidnight();
        if (server == null) {
            server = new StandInServer(0);
            port = server.start();
        }
        // Each Robolectric sandbox has its own server; the setting is one for the whole JVM.
        System.setProperty("oa.server", "http://127.0.0.1:" + port + "/");
        store = server.store;
        store.reset();
        // CacheUtils and EventBus keep static state, which would outlive each test's app.
        setStatic(CacheUtils.class, "sp", null);
        setStatic(EventBus.class, "defaultInstance", null);
        askedBy.clear();
    }

    /** Answers still on their way belong to this test: they arrive before the next test starts. */
    @After
    public void finishRequests() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
    }

    /** Tests start between these times of day: the app and the server each read today, this week and this month. */
    private static final LocalTime EARLIEST = LocalTime.of(0, 2), LATEST = LocalTime.of(23, 55);

    /** A test that would start close to midnight waits for the new day, so that none runs across it. */
    private static void awayFromMidnight() throws InterruptedException {
        LocalTime now = LocalTime.now();
        if (now.isAfter(LATEST) || now.isBefore(EARLIEST)) {
            Duration wait = Duration.between(now, EARLIEST);
            Thread.sleep((wait.isNegative() ? wait.plusDays(1) : wait).toMillis());
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * A registered user, logged in through the app's own login helper, once the answers still on
     * their way to screens already open have arrived: a late one would show the last user's data.
     */
    protected Store.User login(String mobile, String nickname) {
        finishRequests();
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            user = store.register(nickname, mobile, "123456");
        }
        CacheUtils.putString(RuntimeEnvironment.getApplication(), "TOKEN", null);
        UserRequestUtils.setLogin(RuntimeEnvironment.getApplication(), mobile, "123456", null);
        waitUntil(() -> CacheUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN", null) != null);
        return user;
    }

    /** A registered user who manages a team of their own, logged in (so WORKTEAMID is cached). */
    protected Store.User loginWithTeam(String mobile, String nickname, String teamName) {
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            user = store.register(nickname, mobile, "123456");
        }
        store.createTeam(teamName, "1-20", user);
        return login(mobile, nickname);
    }

    /** Runs the main looper until the condition holds: answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the screen shows the text. */
    protected static void waitForText(Activity activity, String text) {
        waitUntil(() -> shown(activity).contains(text));
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        T opened;
        try {
            opened = open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (forResult != null && forResult.intent == intent) {
            askedBy.put(opened, new Object[]{from, forResult.requestCode});
        }
        return opened;
    }

    private static final Map<Activity, Object[]> askedBy = new HashMap<>();

    /** Hands the result that a screen opened for a result (by next) set back to the screen that asked. */
    protected static void giveResult(Activity picker) {
        Object[] asked = askedBy.remove(picker);
        assertNotNull("the screen was not opened for a result", asked);
        try {
            Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onResult.setAccessible(true);
            onResult.invoke(asked[0], asked[1], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last (null for none), without opening it. */
    protected static String started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view to click", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The texts the screen shows (visible TextViews, buttons and hints), one per line. */
    protected static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
