/*
 * Half-hides the float button once it has settled: only when the float is not shown, not already
 * hiding and idle, it moves the button half its width toward its edge and marks it hiding.
 */
package unnamed;

import android.widget.ImageButton;

import com.eltavo.pay.sdk.window.ZYFloatView;

public class ScrollSettleRunnable implements Runnable {

    private final ZYFloatView view;

    public ScrollSettleRunnable(ZYFloatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!ZYFloatView.isFloatShown(view) && !ZYFloatView.isHiding(view) && ZYFloatView.isIdle(view)) {
            ImageButton button = ZYFloatView.getFloatButton(view);
            // A 48-wide button moves 24, negative when slideToLeft is set, as the touch tests
            // expect at the left edge.
            float half = button.getWidth() / 2f;
            ZYFloatView.animateTo(view, button, ZYFloatView.isSlideToLeft(view) ? -half : half);
            ZYFloatView.setHiding(view, true);
        }
    }
}
