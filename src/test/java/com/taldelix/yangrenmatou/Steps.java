package com.taldelix.yangrenmatou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.hyphenate.chat.ChatClient;
import com.manggeek.android.geek.http.Result;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taldelix.yangrenmatou.bo.MeBo;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.Personal;
import com.taldelix.yangrenmatou.entity.User;
import com.taldelix.yangrenmatou.utils.ProgressHud;
import com.yanzhenjie.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;
import backend.Gateway;
import butterknife.internal.DebouncingOnClickListener;

/** The steps the tests share, done as a user would: accounts through UserBo, clicks, toasts, started screens; and the
 * backend stand-in's live data. */
public final class Steps {
    private static final Random RANDOM = new Random();

    /** Every class's @Before: the backend up, and what an earlier test (of any class: they share one sandbox, whose
     * statics outlive a test, and one backend) can leave behind put back. Preferences are Robolectric's, new each test. */
    public static void fresh() {
        // Run at the start of every test, before any state is reset.
        Backend.start();
        set(DebouncingOnClickListener.class, "enabled", true);   // a click's re-enabling post dies with its test's looper
        set(ProgressHud.class, "sDialog", null);                 // a spinner of a window that has gone
        FingerprintAuthHelper.setDevice(false, false);
        PayTask.setResultStatus("4000");
        Gateway.reset();
        ChatClient.reset();
        // Cleared and refilled in place, not replaced: the list keeps the same map, and keys an
        // earlier test added go too.
        user().clear();                                          // user 1 as seeded: money, pay password, level, cards
        user().putAll(seed("users").get(0));
    }

    static String newMobile() {
        // Always 11 digits: nextInt 42 gives "13900000042".
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** The SMS code the backend stand-in issued to the mobile (no phone here). */
    static String sms(String mobile) {
        // Null when no code was issued for that mobile.
        return System.getProperty("backend.sms." + mobile);
    }

    /** User 1 (13800138000) logged in. */
    static User login() {
        return login("13800138000", "abc123");
    }

    static User login(String mobile, String password) {
        User u = call(cb -> UserBo.login(mobile, password, "c", cb)).getObj(User.class);
        UserCache.putUser(u);
        return u;
    }

    /** A new account (registered with an invite code or ""), logged in. */
    static User register(String password, String invite) {
        String mobile = newMobile();
        // The code must be asked for first, or sms(mobile) has nothing to read for the
        // registration.
        call(cb -> UserBo.gainCode(mobile, "userregister", cb));
        User u = call(cb -> UserBo.register(password, mobile, sms(mobile), "c", invite, cb)).getObj(User.class);
        UserCache.putUser(u);
        return u;
    }

    static String token() {
        return UserCache.getUser().getAccessToken();
    }

    /** The logged-in user's profile as the backend has it. */
    static Personal personal() {
        return call(cb -> MeBo.queryUserInfo(token(), cb)).getObj(Personal.class);
    }

    /** A backend call's answer, waited for. */
    static Result call(Consumer<NewResultCallBack> request) {
        // A one-element array, since the callback cannot assign a local variable.
        Result[] out = new Result[1];
        request.accept(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                out[0] = result;
            }
        });
        // Only a success sets the answer, so a request that never succeeds ends in waitFor's
        // timeout.
        waitFor(() -> out[0] != null);
        return out[0];
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the view of that id in an activity, a dialog or a view. */
    public static String text(Object in, int id) {
        // Anything neither an Activity nor a Dialog must be a View, or the cast fails.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id)
                : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static void click(Activity a, int id, String toast) {
        click(a.findViewById(id), toast);
    }

    /** Clicks and waits for the toast. */
    static void click(View v, String toast) {
        // Without the reset, an equal toast from an earlier click would end the wait at once.
        ShadowToast.reset();
        v.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent of the next activity of that class that was started (waiting for it). */
    static Intent started(Activity a, Class<?> c) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains every started intent and keeps the last of that class; the others are
            // consumed and later calls will not see them.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The permissions a screen asked for through AndPermission, granted by the user as on a fresh install: its
     * PermissionActivity is started twice, first to see whether a rationale is due (not on a first request), then to
     * ask the system, which answers it as Android would once they are granted (those the manifest requests only). */
    static void grant(Activity from, String... permissions) {
        Intent check = started(from, PermissionActivity.class);
        // The first start only checks for a rationale and must finish by itself.
        assertNotNull(from.getPackageManager().resolveActivity(check, 0));        // the manifest declares it
        assertTrue(Robolectric.buildActivity(PermissionActivity.class, check).setup().get().isFinishing());
        PermissionActivity asks = Robolectric.buildActivity(PermissionActivity.class, started(from, PermissionActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asks).getLastRequestedPermission();
        // Same permissions in the same order as the screen asked.
        assertArrayEquals(permissions, request.requestedPermissions);
        try {
            // The system grants only what the manifest requests, so each asked permission must be
            // listed there.
            assertTrue(Arrays.asList(from.getPackageManager().getPackageInfo(from.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(Arrays.asList(permissions)));
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(asks.getApplication()).grantPermissions(permissions);
        asks.onRequestPermissionsResult(request.requestCode, permissions, new int[permissions.length]);   // all PERMISSION_GRANTED (0)
        assertTrue(asks.isFinishing());
    }

    /** The next activity started (null if none), once the main looper has run. */
    static Intent next(Activity a) {
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The next activity started, which must be of that class. */
    static Intent next(Activity a, Class<?> c) {
        Intent i = next(a);
        // With nothing started this compares against null, so the failure names the class that was
        // expected.
        assertEquals(c.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /** The next activity started, which must be of that class, set up. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        return Robolectric.buildActivity(c, next(from, c)).setup().get();
    }

    public static void waitFor(BooleanSupplier done) {
        // A 60-second wall-clock limit.
        long end = System.currentTimeMillis() + 60000;
        idle();                                                  // what a click posted (ButterKnife's re-enabling) runs first
        while (!done.getAsBoolean()) {
            // Fails with the latest toast, which usually tells why the expected state never came.
            assertTrue("timed out; toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            idle();
            try {
                // The backend answers on other threads; the pause gives them time between runs of
                // the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out at 1080 × 1920 (RecyclerViews bind their rows then); true, to be used in a waitFor. */
    static boolean layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // EXACTLY specs force the full 1080 × 1920 size whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return true;
    }

    /** The screen's fragment of that class. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        throw new AssertionError(c);
    }

    static View item(RecyclerView list, int position) {
        // Null for a row not yet bound, so layout has to run first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull of the content: up (dy &lt; 0) loads more, down refreshes. */
    static void pull(SmartRefreshLayout refresh, int dy) {
        View content = refresh.getChildAt(0);
        // Toward the bottom (1) to load more, toward the top (-1) to refresh; only dy's sign is
        // used, and 0 counts as a refresh.
        int to = dy < 0 ? 1 : -1;                                   // first to that end of the content
        // At most 50 steps of 2000 px, so 100,000 px, in case canScrollVertically never turns
        // false.
        for (int i = 0; i < 50 && content.canScrollVertically(to); i++) {
            if (content instanceof AbsListView) ((AbsListView) content).scrollListBy(2000 * to);
            else content.scrollBy(0, 2000 * to);
        }
        // Loading more drags 800 px upward (800 to 0), and a refresh drags 800 px downward (0 to
        // 800).
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, dy < 0 ? 800 : 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy < 0 ? 0 : 800, 0));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        // The most derived declaration wins, so a field of the same name in a superclass is never
        // read.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // the superclass's
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(name);
    }

    static void set(Class<?> c, String name, Object value) {
        try {
            // A static field declared on c itself only; superclasses are not searched.
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The backend stand-in's live data, through JDK types (its classes may be another sandbox's). */
    static Map<String, Object> data() {
        // Read by reflection from the handler kept in the system properties.
        return field(field(System.getProperties().get("backend.handler"), "state"), "data");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data().get(key);
    }

    static Map<String, Object> user() {
        return list("users").get(0);
    }

    static Map<String, Object> last(String key) {
        // An empty list throws rather than giving null.
        return list(key).get(list(key).size() - 1);
    }

    static Map<String, Object> find(String key, int id) {
        // Ids are compared as doubles; null when none matches.
        return list(key).stream().filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    static double num(Map<String, Object> m, String key) {
        // A missing key throws a NullPointerException.
        return ((Number) m.get(key)).doubleValue();
    }

    /** A list of stubs/server/data.json as seeded, parsed by the stand-in's own JSON classes. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> seed(String key) {
        try {
            // Loaded through the backend's class loader, so the seed parses into the same kinds of
            // maps as the live data.
            Class<?> json = data().getClass().getClassLoader().loadClass("com.alibaba.fastjson.JSON");
            Map<String, Object> seed = (Map<String, Object>) json.getMethod("parseObject", String.class)
                    .invoke(null, Files.readString(Paths.get("stubs/server/data.json")));
            return (List<Map<String, Object>>) seed.get(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the requests sent so far, and those that their answers send, are answered and heard (GeekHttp
     * asks one at a time, in order). */
    static void answered() {
        // Two rounds: the first answer comes after every earlier request, and the second after any
        // request those answers sent.
        for (int i = 0; i < 2; i++) call(cb -> com.taldelix.yangrenmatou.bo.MarketBo.defaultSearch("", cb));
    }

    /** A slow backend: it holds every answer while meanwhile runs (the user leaves a screen, say), then gives them. */
    static void slowBackend(Runnable meanwhile) {
        // The backend's state is locked while meanwhile runs, and it is released before waiting.
        synchronized (Steps.<Object>field(System.getProperties().get("backend.handler"), "state")) {
            meanwhile.run();
        }
        // Then waits for the held answers to arrive.
        answered();
    }
}
