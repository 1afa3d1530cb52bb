/*
 * Drives the float button with real touch sequences through the decor view. It checks that taps
 * open and close the panel, drags move and dock the view, small moves still count as taps, and
 * flings choose their own side. Taps at (24, 118) hit the button in its starting place, with a
 * 48-wide button in a 320-wide window. Frames advance the clock so animations and delayed hide
 * callbacks run.
 */
package com.eltavo.pay.sdk.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatTouchTest extends FloatTestSupport {

    private View panel() {
        // The panel is the pay item's parent; an alpha of 1 means open and 0 means closed.
        return (View) find("zy_float_pay_layout").getParent();
    }

    private View button() {
        return ZYFloatView.getFloatButton(floatView());
    }

    /** A slow drag of the button from (x0, y0) to (x1, y1), held still before the release. */
    private void drag(float x0, float y0, float x1, float y1) {
        touch(MotionEvent.ACTION_DOWN, 0, x0, y0);
        // Two moves at the same spot, 500 ms apart, leave little velocity, so the release docks by
        // position rather than by fling.
        touch(MotionEvent.ACTION_MOVE, 500, x1, y1);
        touch(MotionEvent.ACTION_MOVE, 1000, x1, y1);
        touch(MotionEvent.ACTION_UP, 1500, x1, y1);
    }

    @Test
    public void tapOpensThePanelThatClosesByItselfByTapOrByTouchElsewhere() {
        ZYFloatView.showFloat(activity, true, true, false);
        frames(16);
        assertFalse(find("zy_float_pay_layout").isClickable());

        tap(24, 118);
        frames(700);
        assertEquals(1f, panel().getAlpha(), 0f);
        assertTrue(find("zy_float_pay_layout").isClickable());
        // Left alone, the open panel closes by itself within about five seconds.
        frames(5000);
        assertEquals(0f, panel().getAlpha(), 0f);

        tap(24, 118);
        frames(700);
        // A second tap on the button closes the open panel.
        tap(24, 118);
        frames(700);
        assertEquals(0f, panel().getAlpha(), 0f);

        tap(24, 118);
        frames(700);
        // A press far from the button also closes the panel.
        touch(MotionEvent.ACTION_DOWN, 0, 200, 400);
        frames(700);
        assertEquals(0f, panel().getAlpha(), 0f);
    }

    @Test
    public void dragDocksAtTheNearerEdgeAndHalfHidesThere() {
        ZYFloatView.showFloat(activity, true, true, false);
        frames(16);
        touch(MotionEvent.ACTION_DOWN, 0, 24, 118);
        // Moving 200 right and 100 down gives negative scrolls, because the button sits at
        // (-scrollX, top - scrollY).
        touch(MotionEvent.ACTION_MOVE, 500, 224, 218);
        assertEquals(-200, floatView().getScrollX());
        assertEquals(-100, floatView().getScrollY());
        // A drag far past the top right is clamped: x to the right edge, 48 - 320, and y to the
        // button top 94 minus a 24 status bar.
        touch(MotionEvent.ACTION_MOVE, 1000, 400, 0);
        assertEquals(48 - 320, floatView().getScrollX());
        assertEquals(94 - 24, floatView().getScrollY());
        touch(MotionEvent.ACTION_MOVE, 1500, 400, 0);
        touch(MotionEvent.ACTION_UP, 2000, 400, 0);
        frames(500);
        assertEquals(48 - 320, floatView().getScrollX());
        // Docked right, the panel opens on the button's left.
        assertTrue(panel().getRight() <= button().getRight());

        // After the idle delay, the settle pushes the button 24, half its width, past the right
        // edge and fades it to 0.4.
        frames(4100);
        assertEquals(24f, button().getTranslationX(), 0f);
        assertEquals(0.4f, button().getAlpha(), 0.01f);
        // A press at x 308 still hits the visible half of the button and brings it back fully.
        touch(MotionEvent.ACTION_DOWN, 0, 308, 48);
        frames(400);
        assertEquals(0f, button().getTranslationX(), 0f);
        assertEquals(1f, button().getAlpha(), 0f);
        touch(MotionEvent.ACTION_UP, 50, 308, 48);

        // From scroll -272, a 196 px drag left gives -76, so the centre is at 24 + 76 = 100, below
        // 160; the release docks left at 0.
        drag(296, 48, 100, 48);
        frames(500);
        assertEquals(0, floatView().getScrollX());
        assertTrue(panel().getLeft() >= button().getLeft());
        frames(4100);
        // At the left edge the button hides leftwards, by -24.
        assertEquals(-24f, button().getTranslationX(), 0f);
    }

    @Test
    public void aMoveWithinTheSlopIsATap() {
        ZYFloatView.showFloat(activity, true, true, false);
        frames(16);
        touch(MotionEvent.ACTION_DOWN, 0, 24, 118);
        // A 6 by 4 px move stays within the touch slop, so the release is a tap: the panel opens
        // and nothing scrolls.
        touch(MotionEvent.ACTION_MOVE, 500, 30, 122);
        touch(MotionEvent.ACTION_UP, 1000, 30, 122);
        frames(700);
        assertEquals(0, floatView().getScrollX());
        assertEquals(1f, panel().getAlpha(), 0f);

        drag(24, 118, 34, 118);
        frames(500);
        assertEquals(0, floatView().getScrollX());
        assertEquals(1f, panel().getAlpha(), 0f);
    }

    @Test
    public void aFlingDocksOnItsSideAgainstTheNearerOne() {
        ZYFloatView.showFloat(activity, true, true, false);
        frames(16);
        // The moves leave the button 76 px from its start, centre at 100 and nearer the left edge,
        // yet the fast rightward motion flings it to the right edge.
        touch(MotionEvent.ACTION_DOWN, 0, 24, 118);
        touch(MotionEvent.ACTION_MOVE, 10, 60, 118);
        touch(MotionEvent.ACTION_MOVE, 20, 100, 118);
        touch(MotionEvent.ACTION_UP, 30, 140, 118);
        frames(500);
        assertEquals(48 - 320, floatView().getScrollX());
    }
}
