/*
 * Checks ZYFloatView's static API directly. It covers where showFloat and refreshFloat attach the
 * view and which items they show. It covers how the pay status text and its close button follow
 * each result and carry over removeFloat. It also covers the once-a-day red point rule and how
 * isFullHeight compares the measured height with the display.
 */
package com.eltavo.pay.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ZYFloatViewTest extends FloatTestSupport {

    private TextView status() {
        return (TextView) find("zy_jw_pay_status");
    }

    @Test
    public void showFloatInflatesIntoTheDecorViewWithTheAskedItems() {
        ZYFloatView.showFloat(activity, false, true, true);
        frames(16);

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The float view's grandparent is the decor view itself.
        assertSame(decor, floatView().getParent().getParent());
        // Gift off hides its item, strategy on shows it, and the red point shows because no day is
        // stored yet.
        assertEquals(View.GONE, find("zy_float_gift_layout").getVisibility());
        assertEquals(View.VISIBLE, find("zy_float_strategy_layout").getVisibility());
        assertEquals(View.VISIBLE, find("zy_pay_red_point").getVisibility());

        int children = decor.getChildCount();
        // A second show while the float is up adds no view and keeps the first flags: strategy
        // stays visible although false was passed.
        ZYFloatView.showFloat(activity, true, false, false);
        assertEquals(children, decor.getChildCount());
        assertEquals(View.VISIBLE, find("zy_float_strategy_layout").getVisibility());
    }

    @Test
    public void refreshFloatWaitsForShowThenInflatesAgainAfterRemove() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // refreshFloat before any show attaches nothing.
        ZYFloatView.refreshFloat(activity, true, true, false);
        assertNull(find("zy_float_pay_layout"));

        ZYFloatView.showFloat(activity, true, true, false);
        // removeFloat takes the shown float out of the window at once.
        ZYFloatView.removeFloat();
        assertNull(find("zy_float_pay_layout"));

        ZYFloatView.refreshFloat(activity, true, false, false);
        // After a show and a remove, refreshFloat inflates again, this time under the content
        // view, with its new flags.
        assertSame(content, floatView().getParent().getParent());
        assertEquals(View.GONE, find("zy_float_strategy_layout").getVisibility());
        assertEquals(View.GONE, find("zy_pay_red_point").getVisibility());
    }

    @Test
    public void payStatusShowsEachResultAndIsCarriedOverRemove() {
        // A result set before the first show is not displayed; the status text starts empty.
        ZYFloatView.updatePayStatus(1);
        ZYFloatView.showFloat(activity, true, true, false);
        assertEquals("", status().getText().toString());

        ZYFloatView.updatePayStatus(0);
        // Status 0 shows the in-progress text without the close button; 1 shows success and 2
        // shows failure, both with it.
        assertEquals("正在查询支付结果", status().getText().toString());
        assertEquals(View.GONE, find("zy_jw_pay_cancel").getVisibility());
        ZYFloatView.updatePayStatus(1);
        assertEquals("支付成功", status().getText().toString());
        assertEquals(View.VISIBLE, find("zy_jw_pay_cancel").getVisibility());
        ZYFloatView.updatePayStatus(2);
        assertEquals("支付失败", status().getText().toString());
        assertEquals(View.VISIBLE, status().getVisibility());

        // The last status and its close button carry over removeFloat and show again.
        ZYFloatView.removeFloat();
        ZYFloatView.showFloat(activity, true, true, false);
        assertEquals("支付失败", status().getText().toString());
        assertEquals(View.VISIBLE, find("zy_jw_pay_cancel").getVisibility());

        ZYFloatView.removeFloat();
        // Once the float has been shown, a result set while it is removed is picked up by the next
        // show.
        ZYFloatView.updatePayStatus(1);
        ZYFloatView.showFloat(activity, true, true, false);
        assertEquals("支付成功", status().getText().toString());
    }

    @Test
    public void closingThePayStatusHidesItAcrossRemove() {
        ZYFloatView.showFloat(activity, true, true, false);
        ZYFloatView.updatePayStatus(1);
        find("zy_jw_pay_cancel").performClick();
        // The close button hides both the status and itself; both stay hidden after a remove and a
        // new show.
        assertEquals(View.GONE, status().getVisibility());
        assertEquals(View.GONE, find("zy_jw_pay_cancel").getVisibility());

        ZYFloatView.removeFloat();
        ZYFloatView.showFloat(activity, true, true, false);
        assertEquals(View.GONE, status().getVisibility());
        assertEquals(View.GONE, find("zy_jw_pay_cancel").getVisibility());
    }

    @Test
    public void redPointShowsOncePerDay() {
        // Not asked for, there is no red point; asked for with no stored day, there is one.
        assertFalse(ZYFloatView.shouldShowRedPoint(activity, false));
        assertTrue(ZYFloatView.shouldShowRedPoint(activity, true));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // today % 365 + 1 differs from today for any day of the year, and a different stored day
        // still shows the point.
        storeDay(today % 365 + 1);
        assertTrue(ZYFloatView.shouldShowRedPoint(activity, true));
        storeDay(today);
        // A stored day equal to today hides it, in this check and in showFloat alike.
        assertFalse(ZYFloatView.shouldShowRedPoint(activity, true));
        ZYFloatView.showFloat(activity, true, true, true);
        assertEquals(View.GONE, find("zy_pay_red_point").getVisibility());
    }

    private void storeDay(int day) {
        // commit writes synchronously, so the next read sees the stored day.
        activity.getSharedPreferences(ZYFloatView.SHARE_PREFS_NAME, 0).edit().putInt(ZYFloatView.DAY_KEY, day).commit();
    }

    @Test
    public void isFullHeightComparesTheMeasuredHeightWithTheDisplay() {
        ZYFloatView.showFloat(activity, true, true, false);
        frames(16);
        ZYFloatView view = floatView();
        // In the default window, the measured height matches the display's.
        assertTrue(view.isFullHeight());

        // Measured to 200 high, less than the display, the view is no longer full height.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        assertFalse(view.isFullHeight());
    }
}
