package com.taldelix.yangrenmatou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.manggeek.android.geek.http.Result;
import com.taldelix.yangrenmatou.bo.NewResultCallBack;
import com.taldelix.yangrenmatou.bo.UserBo;
import com.taldelix.yangrenmatou.cache.UserCache;
import com.taldelix.yangrenmatou.entity.User;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** What AccountTest and MineTest do as a user would: accounts through UserBo, clicks, toasts, started screens. */
final class Steps {
    private static final Random RANDOM = new Random();

    static String newMobile() {
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** The SMS code the backend stand-in issued to the mobile (no phone here). */
    static String sms(String mobile) {
        return System.getProperty("backend.sms." + mobile);
    }

    static User login(String mobile, String password) {
        User u = call(cb -> UserBo.login(mobile, password, "c", cb)).getObj(User.class);
        UserCache.putUser(u);
        return u;
    }

    /** A new account (registered with an invite code or ""), logged in. */
    static User register(String password, String invite) {
        String mobile = newMobile();
        call(cb -> UserBo.gainCode(mobile, "userregister", cb));
        User u = call(cb -> UserBo.register(password, mobile, sms(mobile), "c", invite, cb)).getObj(User.class);
        UserCache.putUser(u);
        return u;
    }

    /** A backend call's answer, waited for. */
    static Result call(Consumer<NewResultCallBack> request) {
        Result[] out = new Result[1];
        request.accept(new NewResultCallBack() {
            @Override
            public void onResultSuccess(int what, Result result) {
                out[0] = result;
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id, String toast) {
        click(a.findViewById(id), toast);
    }

    /** Clicks and waits for the toast. */
    static void click(View v, String toast) {
        ShadowToast.reset();
        v.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent of the next activity of that class that was started (waiting for it). */
    static Intent started(Activity a, Class<?> c) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; toast " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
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
}
