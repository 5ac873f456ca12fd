/*
 * Slides a view from its current y down to the display's pixel height while fading it out, over
 * 200 ms.
 */
package simpleadapter.com.base.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SlideOutDownAnimator extends BaseAnimator {
    public SlideOutDownAnimator(Context context) {
        super(context);
    }

    @Override
    protected void ready(View target) {

        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // The y property is relative to the view's parent, so the end point is the display height
        // measured from the parent's top.
        getAnimatorSet().play(ObjectAnimator.ofFloat(target, "y", target.getY(), screenHeight)).with(ObjectAnimator.ofFloat(target, "alpha",1f, 0f));
        setDuration(200);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
