/*
 * Opens the panel as a player would, then clicks each item with real taps at its centre. It checks
 * that the pay item clears the red point for the day and calls the pay callback. It checks that
 * the user centre asks before it removes the float and calls the logout callback. It checks that
 * the other three items start view intents for their pages.
 */
package com.eltavo.pay.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PanelItemsTest extends FloatTestSupport {

    /**
     * Counts calls made by the lambdas each test registers.
     */
    private int calls;

    /** Shows the float and opens its panel with a tap on the button, as a player would. */
    private void showAndOpen(boolean redPoint) {
        ZYFloatView.showFloat(activity, true, true, redPoint);
        frames(16);
        // The tap hits the button in its starting place; 700 ms lets the panel finish opening.
        tap(24, 118);
        frames(700);
    }

    private void click(String name) {
        View item = find(name);
        int[] at = new int[2];
        item.getLocationInWindow(at);
        // Aims at the item's centre in window coordinates, the space that touch() dispatches in.
        tap(at[0] + item.getWidth() / 2f, at[1] + item.getHeight() / 2f);
        frames(16);
    }

    @Test
    public void payItemHidesTheRedPointForTheDayAndTellsTheGame() {
        showAndOpen(true);
        assertEquals(View.VISIBLE, find("zy_pay_red_point").getVisibility());
        click("zy_float_pay_layout");
        assertEquals(View.GONE, find("zy_pay_red_point").getVisibility());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
                activity.getSharedPreferences(ZYFloatView.SHARE_PREFS_NAME, 0).getInt(ZYFloatView.DAY_KEY, 0));

        ZYFloatView.setPayCallback(() -> calls++);
        tap(24, 118);
        frames(700);
        click("zy_float_pay_layout");
        assertEquals(1, calls);

        // A new show on the same day keeps the red point hidden, even though it was asked for.
        ZYFloatView.removeFloat();
        ZYFloatView.showFloat(activity, true, true, true);
        assertEquals(View.GONE, find("zy_pay_red_point").getVisibility());
    }

    @Test
    public void userCentreAsksBeforeLoggingOut() {
        ZYFloatView.setLogoutCallback(() -> calls++);
        showAndOpen(false);
        click("zy_float_center_layout");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog has no title bar; cancel only dismisses it, leaving the float in place and
        // the callback not called.
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        dialog.findViewById(id("zy_btn_loginout_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(find("zy_float_pay_layout"));
        assertEquals(0, calls);

        click("zy_float_center_layout");
        dialog = ShadowDialog.getLatestDialog();
        // Confirming dismisses the dialog, removes the float from the window and calls the logout
        // callback once.
        dialog.findViewById(id("zy_btn_loginout_sure")).performClick();
        assertFalse(dialog.isShowing());
        assertNull(find("zy_float_pay_layout"));
        assertEquals(1, calls);
    }

    @Test
    public void activityGiftAndStrategyOpenTheirPages() {
        showAndOpen(false);
        String[] items = {"activity", "gift", "strategy"};
        for (String item : items) {
            click("zy_float_" + item + "_layout");
            // Robolectric queues the activities the Activity starts, and getNextStartedActivity
            // takes them in order.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://example.com/" + item, intent.getDataString());
        }
    }
}
