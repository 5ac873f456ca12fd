/*
 * Pops a view in from its center: X and Y scale grow together from 0.1 to 1 over 150 ms, slowing
 * toward the end.
 */
package simpleadapter.com.base.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CenterLikeAnimator extends BaseAnimator {
    public CenterLikeAnimator(Context context) {
        super(context);
    }

    @Override
    protected void ready(View target) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 1f);
        animator1.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 1f);
        animator2.setInterpolator(new DecelerateInterpolator());

        // with starts both scale animators at the same moment, so the view keeps its aspect ratio
        // while it grows.
        getAnimatorSet().play(animator1).with(animator2);

        setDuration(150);
        // The set's interpolator replaces the children's at start, so it is the one to set.
        setInterpolator(new DecelerateInterpolator());
    }
}
