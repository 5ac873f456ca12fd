/*
 * Slides a view up by its own height into its current position while fading it in, over 300 ms.
 */
package simpleadapter.com.base.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SlideInUpFromBottomOfViewAnimator extends BaseAnimator {
    public SlideInUpFromBottomOfViewAnimator(Context context) {
        super(context);
    }

    @Override
    protected void ready(View target) {

        int screenHeight = target.getHeight();
        float mDestY = target.getY();
        // A view 200 px tall at y 500 starts at y 700 and ends at y 500.
        getAnimatorSet().play(ObjectAnimator.ofFloat(target, "y", mDestY + screenHeight , mDestY)).with(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
        setDuration(300);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
