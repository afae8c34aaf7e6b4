/*
 * Checks the app's start: the splash counts down and hands over to MainActivity, whose home tab
 * shows data from the backend. It also checks that MainActivity switches tabs from its start
 * intent, from a broadcast and from its tab bar. A tab counts as visible when its fragment is not
 * hidden, and text is found by a recursive walk of visible views.
 */
package com.taldelix.yangrenmatou;

import static com.taldelix.yangrenmatou.Steps.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldelix.yangrenmatou.activity.MainActivity;
import com.taldelix.yangrenmatou.activity.SplashActivity;
import com.taldelix.yangrenmatou.fragment.CategoryFragment;
import com.taldelix.yangrenmatou.fragment.HomeFraments;
import com.taldelix.yangrenmatou.fragment.ShopCartFragment;
import com.taldelix.yangrenmatou.fragment.VipFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Issue 5: the start, splash → MainActivity with the home tab filled from the stand-in; switching tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // fresh starts the backend and resets shared statics; these tests need no login.
        fresh();
    }

    @Test
    public void splashHandsOverToMainActivityShowingTheHomeTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shows(splash.getWindow().getDecorView(), "剩余3秒"));
        // Idling the main looper for three seconds runs the countdown out, after which the splash
        // has finished and started MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        MainActivity main = follow(splash, MainActivity.class);
        assertTrue(visible(main, HomeFraments.class));
        waitFor(() -> shows(main.getWindow().getDecorView(), "数码家电") && shows(main.getWindow().getDecorView(), "智能手机 X1"));
    }

    @Test
    public void extrasAndTheMainUiBroadcastSwitchTabs() {
        // The car extra 2 opens the screen on the cart tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("car", 2)).setup().get();
        assertTrue(visible(main, ShopCartFragment.class));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.taldelix.yunzhe.MainUI").putExtra("flag", "vip"));
        // A broadcast is delivered through the main looper, so idling runs the receiver before the
        // check.
        idle();
        assertTrue(visible(main, VipFragment.class));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.taldelix.yunzhe.MainUI").putExtra("flag", "cate").putExtra("cateid", 3));
        idle();
        assertTrue(visible(main, CategoryFragment.class));
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0).performClick();
        assertTrue(visible(main, HomeFraments.class));
    }

    private static boolean visible(MainActivity main, Class<? extends Fragment> tab) {
        // fragment fails with an AssertionError if no fragment of that class was ever added.
        return !fragment(main, tab).isHidden();
    }

    private static boolean shows(View v, String text) {
        // A hidden view hides its whole subtree, so the search stops at any view that is not
        // VISIBLE; only exact whole-text matches count.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
