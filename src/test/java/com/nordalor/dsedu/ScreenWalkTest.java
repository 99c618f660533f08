package com.nordalor.dsedu;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nordalor.dsedu.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: the consent, the guide, the
 * login, then each tab of the main screen. On each screen every control that the code listens to
 * (outside scrolling lists) must have a size, lie on the screen and be the view that a touch at
 * its centre reaches; the walk's own taps are touches, so a covered control stops it.
 */
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTest {

    @Test
    public void walkFromTheStartByTouch() throws Exception {
        SplashActivity splash = launch();
        View consent = dialogWith(R.id.view_tv_privacy_consent).getWindow().getDecorView();
        checkControls(consent);
        tap(consent.findViewById(R.id.view_tv_privacy_consent));
        assertTrue(PreferencesUtils.isPrivacyTips());

        GuidePagesActivity guide = follow(splash, GuidePagesActivity.class);
        ViewPager pages = guide.findViewById(R.id.viewPager);
        // A swipe to the last page, which holds the button that opens the login.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        idle();
        checkControls(guide.getWindow().getDecorView());
        tap(guide.findViewById(R.id.view_tv_open));

        LoginActivity login = follow(guide, LoginActivity.class);
        checkControls(login.getWindow().getDecorView());

        // A later start, signed in: each tab of the main screen.
        MainActivity main = startSignedIn(1);
        int[] tabs = {R.id.tab_grow, R.id.tab_dynamic, R.id.tab_study, R.id.tab_history, R.id.tab_settings};
        waitForRequests();
        for (int tab : tabs) {
            closeGuide(main);
            // Tabs take a touch only 300 ms after the last one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            tap(main.findViewById(tab));
            assertTrue(main.findViewById(tab).isSelected());
            waitForRequests();
            closeGuide(main);
            checkControls(main.getWindow().getDecorView());
        }
    }

    /** A first visit shows a guide over the tab; the user taps it away. */
    private void closeGuide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View top;
        while ((top = decor.getChildAt(decor.getChildCount() - 1)).getClass().getName().startsWith("com.binioter.guideview")) {
            tap(top);
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the centre of the view as a finger does, after checking that it reaches it. */
    private void tap(View view) {
        checkControl(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    private void checkControls(View root) {
        idle();
        if (root.isShown() && root.hasOnClickListeners() && !inList(root)) {
            checkControl(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Of a pager's pages, only the one on the screen.
                if (!(group instanceof ViewPager) || child.getLeft() == group.getScrollX()) {
                    checkControls(child);
                }
            }
        }
    }

    /** The control has a size, lies on the screen and is what a touch at its centre reaches. */
    private void checkControl(View view) {
        String name = name(view);
        assertTrue(name + " is shown", view.isShown());
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            fail(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            fail(name + " is off the screen at " + x + "," + y);
        }
        View hit = touched(root, x, y);
        if (hit != view && !isInside(hit, view) && !isInside(view, hit)) {
            fail(name + " is covered by " + name(hit));
        }
    }

    /** The clickable view that a touch at the point reaches: the topmost in drawing order. */
    private static View touched(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = touched(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean isInside(View view, View outer) {
        if (view == null) {
            return false;
        }
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent == outer) {
                return true;
            }
        }
        return false;
    }

    private static boolean inList(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ScrollView
                    || parent instanceof NestedScrollView) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + " " + id + " " + texts(view);
    }
}
