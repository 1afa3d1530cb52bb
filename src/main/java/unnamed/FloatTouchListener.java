/*
 * Turns touches on the float button into taps or drags of the whole ZYFloatView, and keeps the
 * gesture state in that view. A press cancels any queued settle and auto-hide, brings back a
 * half-hidden button and records the start positions. Moves past the touch slop scroll the view
 * under the finger, within the screen. The release either re-enables clicks for a tap or docks the
 * view at an edge, chosen by fling speed or else by where the button is.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.eltavo.pay.sdk.window.ZYFloatView;

public class FloatTouchListener implements View.OnTouchListener {

    // ZYFloatView's dock sides: the panel lies left of the button at the right edge, and right of it at the left edge.
    private static final int SIDE_LEFT = 2;
    private static final int SIDE_RIGHT = 3;

    private final ZYFloatView view;
    /**
     * Release speed above which the fling's direction picks the side: 1000 times the display
     * density, so 2000 at density 2, compared with ZYFloatView's x velocity.
     */
    private final float flingVelocity;
    /**
     * Set once the finger passes the touch slop; reset on each press and release, it lets onUp
     * tell a drag from a tap.
     */
    private boolean dragging = false;

    public FloatTouchListener(ZYFloatView view, Context context) {
        this.view = view;
        this.flingVelocity = 1000 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouch(View button, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(button, event);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(button, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onUp(button);
                break;
        }
        // Consumes every event, so the button's own onTouchEvent is not called for it.
        return true;
    }

    private void onDown(View button, MotionEvent event) {
        Handler handler = ZYFloatView.getMainHandler(view);
        handler.removeCallbacks(ZYFloatView.getScrollSettleRunnable(view));
        handler.removeCallbacks(ZYFloatView.getAutoHideRunnable(view));
        // A half-hidden button is animated back to translation 0 before the gesture goes on.
        if (ZYFloatView.isHiding(view)) {
            ZYFloatView.animateBack(view, button, 0);
            ZYFloatView.setHiding(view, false);
        }
        ZYFloatView.setClickEnabled(view, false);
        ZYFloatView.trackVelocity(view, event);
        ZYFloatView.setDownRawX(view, event.getRawX());
        ZYFloatView.setDownRawY(view, event.getRawY());
        ZYFloatView.setLastRawX(view, event.getRawX());
        ZYFloatView.setLastRawY(view, event.getRawY());
        ZYFloatView.setViewX(view, event.getX());
        ZYFloatView.setViewY(view, event.getY());
        // Each move computes its scroll from these plus the total travel since the press, not from
        // the previous move.
        ZYFloatView.setScrollStartX(view, view.getScrollX());
        ZYFloatView.setScrollStartY(view, view.getScrollY());
        dragging = false;
    }

    private void onMove(View button, MotionEvent event) {
        ZYFloatView.trackVelocity(view, event);
        float dx = event.getRawX() - ZYFloatView.getDownRawX(view);
        float dy = event.getRawY() - ZYFloatView.getDownRawY(view);
        if (!dragging && Math.hypot(dx, dy) > ZYFloatView.getTouchSlop(view)) {
            dragging = true;
        }
        if (dragging) {
            // The button shows at (-scrollX, top - scrollY): keep it on screen and below the status bar.
            int x = (int) (ZYFloatView.getScrollStartX(view) - dx);
            int y = (int) (ZYFloatView.getScrollStartY(view) - dy);
            // With a 48-wide button in a 320-wide view, x stays between -272 and 0.
            x = Math.max(button.getWidth() - view.getWidth(), Math.min(0, x));
            y = Math.max(button.getBottom() - view.getHeight(), Math.min(button.getTop() - ZYFloatView.getStatusBarHeight(view), y));
            view.scrollTo(x, y);
        }
        ZYFloatView.setLastRawX(view, event.getRawX());
        ZYFloatView.setLastRawY(view, event.getRawY());
    }

    private void onUp(View button) {
        if (!dragging) {
            if (ZYFloatView.isIdle(view)) {
                ZYFloatView.setClickEnabled(view, true);
                view.requestLayout();
            }
        } else {
            int velocity = ZYFloatView.getXVelocity(view);
            // Without a fling, the button's centre is half its width minus scrollX: 24 + 200 = 224
            // at scrollX -200, which is past 160 in a 320 view, so it docks right at 48 - 320.
            boolean toRight = Math.abs(velocity) > flingVelocity ? velocity > 0
                    : button.getWidth() / 2 - view.getScrollX() > view.getWidth() / 2;
            int endX = toRight ? button.getWidth() - view.getWidth() : 0;
            // At the right edge slideToLeft is false, so the later settle pushes the button right,
            // half past that edge.
            ZYFloatView.setDockSide(view, toRight ? SIDE_LEFT : SIDE_RIGHT);
            ZYFloatView.setSlideToLeft(view, !toRight);
            Scroller scroller = ZYFloatView.getScroller(view);
            // Only x changes; the height reached by the drag is kept.
            scroller.startScroll(view.getScrollX(), view.getScrollY(), endX - view.getScrollX(), 0);
            view.invalidate();
            view.requestLayout();
        }
        ZYFloatView.releaseVelocityTracker(view);
        dragging = false;
    }
}
