/*
 * Gives a view a bouncy squeeze in three steps: it shrinks to 80%, overshoots to 110%, then
 * settles back at full size, with X and Y scaled together in each step.
 */
package simpleadapter.com.base.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class ScaleUpAndDownAnimator extends BaseAnimator {
    public ScaleUpAndDownAnimator(Context context) {
        super(context);
    }

    @Override
    protected void ready(View target) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.8f);
        ObjectAnimator animator1y = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.8f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "scaleX", 0.8f, 1.1f);
        ObjectAnimator animator2y = ObjectAnimator.ofFloat(target, "scaleY", 0.8f, 1.1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(target, "scaleX", 1.1f, 1f);
        ObjectAnimator animator3y = ObjectAnimator.ofFloat(target, "scaleY", 1.1f, 1f);

        // before chains the three steps so they run in sequence, and with pairs each X animator
        // with its Y twin; the set's 70 ms duration applies to each child, so the whole run takes
        // about 210 ms.
        getAnimatorSet().play(animator1).before(animator2);
        getAnimatorSet().play(animator2).before(animator3);
        getAnimatorSet().play(animator1).with(animator1y);
        getAnimatorSet().play(animator2).with(animator2y);
        getAnimatorSet().play(animator3).with(animator3y);
        setDuration(70);
        setInterpolator(new BounceInterpolator());
    }
}
