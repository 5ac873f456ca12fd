/*
 * Fades a view in by animating its alpha from fully transparent to opaque over 400 ms, slowing
 * near the end, in place of the base 500 ms default.
 */
package simpleadapter.com.base.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class FadeInTransitionAnimator extends BaseAnimator {
    public FadeInTransitionAnimator(Context context) {
        super(context);
    }

    @Override
    protected void ready(View target) {

        getAnimatorSet().play(ObjectAnimator.ofFloat(target,"alpha",0f,1f));
        setDuration(400);
        setInterpolator(new DecelerateInterpolator());

    }

}
