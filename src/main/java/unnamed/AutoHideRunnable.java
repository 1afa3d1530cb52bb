/*
 * Slides the float view's current child out, but only while ZYFloatView reports the float as
 * shown.
 */
package unnamed;

import com.eltavo.pay.sdk.window.ZYFloatView;

public class AutoHideRunnable implements Runnable {

    private final ZYFloatView view;

    public AutoHideRunnable(ZYFloatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (ZYFloatView.isFloatShown(view)) {
            ZYFloatView.slideOut(view, ZYFloatView.getCurrentChild(view));
        }
    }
}
