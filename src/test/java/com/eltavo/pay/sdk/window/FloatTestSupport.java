/*
 * Base for the Robolectric tests. Before each test it removes any float, clears ZYFloatView's
 * statics, and builds a new Activity. It also gives helpers to advance time while drawing, to send
 * touches through the decor view, and to find views by resource name. The touch helpers use window
 * coordinates, so tests can aim at a view's on-screen position.
 */
package com.eltavo.pay.sdk.window;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starts each test on a new plain Activity, as a game would, with ZYFloatView's static state as at launch. */
public abstract class FloatTestSupport {

    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        // Statics outlive a test within the same JVM, so the float is removed before its state is
        // cleared, and fields with no setter are written by reflection.
        ZYFloatView.removeFloat();
        ZYFloatView.initialized = false;
        setStatic("payStatusText", null);
        setStatic("cancelButton", null);
        setStatic("statusText", null);
        // These visibilities match a first show: status visible, close button gone, as
        // ZYFloatViewTest expects after a status of 0.
        setStatic("statusVisibility", View.VISIBLE);
        setStatic("cancelVisibility", View.GONE);
        ZYFloatView.setPayCallback(null);
        ZYFloatView.setLogoutCallback(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = ZYFloatView.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper for millis, drawing the window every 16 ms as the device's renderer would. */
    protected void frames(long millis) {
        // Sized like the 320 by 470 window that the touch tests' numbers assume.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Runs in whole 16 ms steps, rounding up: frames(700) runs 44 frames, or 704 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    protected void touch(int action, long time, float x, float y) {
        // The down time is 0 and the event time is the given time, so velocity follows the times
        // the test passes; the final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        // Sent from the decor view, so normal hit-testing picks the view under (x, y).
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, 0, x, y);
        touch(MotionEvent.ACTION_UP, 50, x, y);
    }

    protected int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    protected View find(String name) {
        return activity.getWindow().getDecorView().findViewById(id(name));
    }

    protected ZYFloatView floatView() {
        // The float view is the grandparent of its centre item, so this throws a
        // NullPointerException when no float is shown.
        return (ZYFloatView) ((View) find("zy_float_center_layout").getParent()).getParent();
    }
}
