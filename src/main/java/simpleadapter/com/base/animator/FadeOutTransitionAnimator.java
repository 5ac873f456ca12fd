/*
 * Fades a view out by animating its alpha from 1 to 0 over 400 ms, slowing near the end; only
 * alpha changes, so the view keeps its place in the layout.
 */
package simpleadapter.com.base.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class FadeOutTransitionAnimator extends BaseAnimator {
    public FadeOutTransitionAnimator(Context context) {
        super(context);
    }

    @Override
    protected void ready(View target) {
        getAnimatorSet().play(ObjectAnimator.ofFloat(target,"alpha",1f,0f));
        setDuration(400);
        setInterpolator(new DecelerateInterpolator());

    }
}
