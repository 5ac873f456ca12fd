/*
 * Slides a view up from the bottom edge of the screen to its current y position while fading it
 * in, over 200 ms.
 */
package simpleadapter.com.base.animator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class SlideInUpAnimator extends BaseAnimator {
    public SlideInUpAnimator(Context context) {
        super(context);
    }

    @Override
    protected void ready(View target) {

         int screenHeight= getContext().getResources().getDisplayMetrics().heightPixels;
         // The current y is read before any animator runs and used as the end point; screen height
         // 1920 and y 300 move the view from 1920 to 300.
         float mDestY = target.getY();
         getAnimatorSet().play(ObjectAnimator.ofFloat(target, "y", screenHeight, mDestY)).with(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
         setDuration(200);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
