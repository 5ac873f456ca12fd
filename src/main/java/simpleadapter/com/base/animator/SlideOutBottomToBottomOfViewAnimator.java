/*
 * Slides a view down by its own height from its current position while fading it out, over 300 ms.
 */
package simpleadapter.com.base.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SlideOutBottomToBottomOfViewAnimator extends BaseAnimator {
    public SlideOutBottomToBottomOfViewAnimator(Context context) {
        super(context);
    }

    @Override
    protected void ready(View target) {
        int screenHeight = target.getHeight();
        float mDestY = target.getY();
        // A view 200 px tall at y 500 ends at y 700 with alpha 0, and this class does not move it
        // back.
        getAnimatorSet().play(ObjectAnimator.ofFloat(target, "y",mDestY,  mDestY + screenHeight)).with(ObjectAnimator.ofFloat(target, "alpha",1f, 0f));
        setDuration(300);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
