/*
 * Runs a property animation on a view through one AnimatorSet that subclasses fill with animators.
 * animate first clears the target's animation and centers its pivot. It then sets a 500 ms
 * accelerate-decelerate default and lets the subclass add animators and override those defaults in
 * ready. Finally it applies the stored duration and starts the set. Listeners and the set itself
 * are exposed so callers can react to the animation or replay it with restart.
 */
package simpleadapter.com.base.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class BaseAnimator {
    private AnimatorSet mAnimatorSet;
    private Context mContext;
    private View mDestination;
    /**
     * Kept here and not put on the set until start, so ready can still replace the 500 ms default.
     */
    private int mDuration;

    public BaseAnimator(Context context) {
        mContext = context;
        mAnimatorSet = new AnimatorSet();
    }

    /**
     * The order matters: ready runs after the defaults, so its setDuration and setInterpolator
     * win, and start reads mDuration only after both.
     */
    public void animate(View target) {
        initiate(target);
        ready(target);
        start();
    }

    private void initiate(View target) {
        target.clearAnimation();
        // Puts the pivot at the view's measured center, so scaling grows from the middle; a
        // 200x100 view gets pivot (100, 50).
        target.setPivotX(target.getMeasuredWidth() / 2f);
        target.setPivotY(target.getMeasuredHeight() / 2f);
        setDuration(500);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void start() {
        mAnimatorSet.setDuration(mDuration);
        mAnimatorSet.start();
    }

    public void setInterpolator(Interpolator interpolator) {
        mAnimatorSet.setInterpolator(interpolator);
    }

    public void addListener(Animator.AnimatorListener animatorListener) {
        mAnimatorSet.addListener(animatorListener);
    }

    public void restart() {
        mAnimatorSet.start();
    }

    public void removeListener(Animator.AnimatorListener animatorListener) {
        mAnimatorSet.removeListener(animatorListener);
    }

    public ArrayList<Animator.AnimatorListener> getListeners() {
        return mAnimatorSet.getListeners();
    }

    public Animator.AnimatorListener getFirstListener() {
        return mAnimatorSet.getListeners().get(0);
    }

    protected abstract void ready(View target);

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public Context getContext() {
        return mContext;
    }

    protected View getDestination() {
        return mDestination;
    }

    public boolean hasDestination() {
        return mDestination != null;
    }

    public void setDestination(View destination) {
        mDestination = destination;
    }
}
