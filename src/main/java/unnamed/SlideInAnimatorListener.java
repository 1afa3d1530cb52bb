/*
 * Marks the float view idle when an animation ends, which is what a later tap release and the
 * settle runnable check before acting.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.eltavo.pay.sdk.window.ZYFloatView;

public class SlideInAnimatorListener extends AnimatorListenerAdapter {

    private final ZYFloatView view;

    public SlideInAnimatorListener(ZYFloatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ZYFloatView.setIdle(view, true);
    }
}
