/*
 * Same end-of-animation behaviour as its parent: marks the float view idle.
 */
package unnamed;

import android.view.View;

import com.eltavo.pay.sdk.window.ZYFloatView;

public class SlideOutAnimatorListener extends SlideInAnimatorListener {

    public SlideOutAnimatorListener(ZYFloatView view, View child) {
        super(view);
    }
}
