/*
 * Seek bar that shows a coarse custom scale while driving the platform bar at a finer raw scale.
 * Each custom step equals SMOOTH_RATIO_CONSTANT raw units. Styled attributes set the thumbs, range
 * and progress at construction, and setCustomMax then fixes the raw max, the middle point and the
 * bounds of the snap range around it. A private platform listener turns raw changes into
 * custom-value callbacks on OnCustomSeekBarChangeListener. On release, makeSmoothThumb starts an
 * RxJava interval that steps raw progress one unit per tick toward the middle or the nearest whole
 * custom step.
 */
package simpleadapter.com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.util.LogUtils;

public class CustomSeekBar extends SeekBar implements View.OnTouchListener {
    private static final String TAG = "[CustomSeekBar]";
    private int mCustomMax;
    private int mCustomProgress;

    // Width, in custom units, of the range around the middle that snaps back to the middle
    private int mRedRangeMiddle;
    /**
     * Raw-progress bounds of the snap range, centred on mMiddleProgress; a release strictly
     * between them animates the thumb to the middle.
     */
    protected int mProgressMinBoundary;
    protected int mProgressMaxBoundary;
    /**
     * Raw progress at half the raw max, the target of the snap-to-middle animation.
     */
    private int mMiddleProgress;
    /**
     * Raw position stepped by the running animation; each tick pushes it into setProgress.
     */
    private int mProgress;
    /**
     * Raw progress rounded to the nearest multiple of SMOOTH_RATIO_CONSTANT, the target when a
     * release falls outside the snap range.
     */
    private long mProgressRound;

    /**
     * Last custom value seen, so listeners hear of a change only when the custom value moves, not
     * on every raw step.
     */
    private int mCurrentProgress;

    private OnCustomSeekBarChangeListener mOnSeekBarChangeListener;
    private Subscription mSubscription;
    /**
     * Custom value when the drag began; onStopTrackingTouch receives this rather than the final
     * value.
     */
    protected int mProgressWhenStartTouch;
    /**
     * Custom value when the release animation started, compared at its end to decide whether to
     * report a change.
     */
    private int mProgressWhenStartGoMiddle;

    private Drawable normalThumb;
    private Drawable pressedThumb;
    protected Drawable mTopProgressDrawable;
    protected Drawable mBottomProgressDrawable;

    public CustomSeekBar(Context context) {
        super(context);
        this.setOnTouchListener(this);

        // No attributes give thumbs here, so the platform thumb stays when pressed and released.
        normalThumb = getThumb();
        pressedThumb = normalThumb;
        setupListener();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);

        init(attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(this);

        init(attrs);
    }

    /**
     * mRedRangeMiddle is read before setCustomMax runs, because setCustomMax uses it to place the
     * snap bounds. The max is also set before the progress, so setProgress is not clamped against
     * an older max.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomSeekBar, 0, 0);

        Drawable normalThumb = typedArray.getDrawable(R.styleable.CustomSeekBar_normalThumb);
        Drawable pressedThumb = typedArray.getDrawable(R.styleable.CustomSeekBar_pressedThumb);
        mBottomProgressDrawable = typedArray.getDrawable(R.styleable.CustomSeekBar_bottomProgressDrawable);
        mTopProgressDrawable = typedArray.getDrawable(R.styleable.CustomSeekBar_topProgressDrawable);
        mRedRangeMiddle = typedArray.getInt(R.styleable.CustomSeekBar_redRangeMiddle, 0);
        mCustomMax = typedArray.getInt(R.styleable.CustomSeekBar_customMax, 0);
        mCustomProgress = typedArray.getInt(R.styleable.CustomSeekBar_customProgress, 0);
        int custom2ndProgress = typedArray.getInt(R.styleable.CustomSeekBar_customSecondaryProgress, 0);

        setCustomMax(mCustomMax);
        setCustomProgress(mCustomProgress);
        setCustomSecondaryProgress(custom2ndProgress);

        if (normalThumb != null) {
            setNormalThumb(normalThumb);
        }

        if (pressedThumb != null) {
            setPressedThumb(pressedThumb);
        }

        // setSplitTrack exists only from API 21; turning it off stops the track from being split
        // by the thumb.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setSplitTrack(false);
        }

        typedArray.recycle();

        // Installs the internal platform listener through which every custom callback flows.
        setupListener();
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only swaps thumb drawables on down and up; returning false leaves the event to the
        // SeekBar's own drag handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            super.setThumb(pressedThumb);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            super.setThumb(normalThumb);
        }
        return false;
    }

    /**
     * Shows the thumb at once and remembers it as the released-state thumb restored on ACTION_UP.
     */
    public void setNormalThumb(Drawable thumb) {
        setThumb(thumb);
        normalThumb = thumb;
    }

    public void setDefaultThumb() {
        setThumb(normalThumb);
    }

    /**
     * Only stored here; it appears on the next ACTION_DOWN.
     */
    public void setPressedThumb(Drawable pressedThumb) {
        this.pressedThumb = pressedThumb;
    }

    /**
     * The raw max is customMax × ratio. With a red range of 2, the bounds come out at about max/2
     * − ratio and max/2 + ratio, one custom step on each side of the middle. The bounds use the
     * current mRedRangeMiddle and are recomputed only when this method runs.
     */
    public void setCustomMax(int customMax) {
        this.mCustomMax = customMax;
        super.setMax(customMax * Constants.Seekbar.SMOOTH_RATIO_CONSTANT);

        mProgressMinBoundary = (getMax() - mRedRangeMiddle * Constants.Seekbar.SMOOTH_RATIO_CONSTANT) / 2;
        mProgressMaxBoundary = (getMax() + mRedRangeMiddle * Constants.Seekbar.SMOOTH_RATIO_CONSTANT) / 2;
        mMiddleProgress = getMax() / 2;
    }

    public int getCustomMax() {
        return mCustomMax;
    }

    public int getCustomProgress() {
        // Within one custom step inside either snap bound, the value rounds toward the middle:
        // floor below the upper bound, ceil above the lower one. This keeps the reported value
        // from rounding out onto the bound. Everywhere else, and always when the range is 0, it
        // rounds to nearest.
        if (mRedRangeMiddle != 0 &&
                getProgress() < mProgressMaxBoundary && getProgress() > mProgressMaxBoundary - Constants.Seekbar.SMOOTH_RATIO_CONSTANT) {
            return (int) Math.floor(getProgress() / (double) Constants.Seekbar.SMOOTH_RATIO_CONSTANT);
        } else if (mRedRangeMiddle != 0 &&
                getProgress() > mProgressMinBoundary && getProgress() < mProgressMinBoundary + Constants.Seekbar.SMOOTH_RATIO_CONSTANT) {
            return (int) Math.ceil(getProgress() / (double) Constants.Seekbar.SMOOTH_RATIO_CONSTANT);
        } else {
            return (int) Math.round(getProgress() / (double) Constants.Seekbar.SMOOTH_RATIO_CONSTANT);
        }
    }

    public void setCustomProgress(final int progress) {
        changeProgressBarIfNecessary(progress * Constants.Seekbar.SMOOTH_RATIO_CONSTANT);
        this.setProgress(progress * Constants.Seekbar.SMOOTH_RATIO_CONSTANT);
        // Syncs the last-seen value, so the listener's change check compares against the value
        // just set.
        mCurrentProgress = getCustomProgress();
    }

    public void setCustomSecondaryProgress(int progress) {
        setSecondaryProgress(progress * Constants.Seekbar.SMOOTH_RATIO_CONSTANT);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // Outside callers go through setOnCustomSeekBarChangeListener, and their callbacks are
        // driven by the internal listener.
        throw new UnsupportedOperationException(
                this.getClass().toString() + " do not support this method. Please using setOnCustomSeekBarChangeListener");
    }

    public void setOnCustomSeekBarChangeListener(OnCustomSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
    }

    private void setupListener() {
        // The internal listener is set on super, because this class's own
        // setOnSeekBarChangeListener throws.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logDebug(TAG + "onProgressChanged: current progress = " + getProgress());

                // Raw progress moves in fine steps, so only a change in the rounded custom value
                // is forwarded. fromUser is passed through from the platform.
                if (mCurrentProgress != getCustomProgress()) {
                    mCurrentProgress = getCustomProgress();
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onProgressChanged(CustomSeekBar.this, mCurrentProgress, fromUser);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Saved so onStopTrackingTouch can report where the drag started.
                mProgressWhenStartTouch = getCustomProgress();
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(CustomSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The custom onStopTrackingTouch is not called here; makeSmoothThumb calls it once
                // the thumb settles.
                makeSmoothThumb(mOnSeekBarChangeListener);
            }
        });
    }

    /**
     * Ticks come every 3 ms and move one raw unit each, so settling takes at least 3 ms per raw
     * unit of distance. onBackpressureDrop discards ticks the main thread cannot keep up with,
     * which slows the animation instead of queueing ticks.
     */
    protected void makeSmoothThumb(final OnCustomSeekBarChangeListener listener) {
        mProgressWhenStartGoMiddle = getCustomProgress();

        // Nearest whole custom step, in raw units, used as the target outside the snap range.
        mProgressRound = Math.round(getProgress() / (double) Constants.Seekbar.SMOOTH_RATIO_CONSTANT) * Constants.Seekbar.SMOOTH_RATIO_CONSTANT;
        // Cancels an animation still running from an earlier release, so two intervals never step
        // mProgress at once.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        mProgress = getProgress();
        LogUtils.logDebug(TAG + "makeSmoothThumb: mProgressMaxBoundary = " + mProgressMaxBoundary + " mProgressMinBoundary = " + mProgressMinBoundary);

        // The comparisons are strict, so a release exactly on a bound takes the round-value branch
        // instead of going to the middle.
        if (mProgress < mProgressMaxBoundary &&
                mProgress > mProgressMinBoundary) {
            // move to middle
            mSubscription = Observable.interval(3L, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {
                            LogUtils.logDebug(TAG + "makeSmoothThumb: current progress = " + mProgress +
                                    " middle progress = " + mMiddleProgress);

                            // Each step calls setProgress, so the internal listener reports custom
                            // changes while the thumb travels.
                            if (mProgress < mMiddleProgress) {
                                setProgress(++mProgress);
                            } else if (mProgress > mMiddleProgress) {
                                setProgress(--mProgress);
                            } else {
                                // At the middle the interval stops. Then any net custom change is
                                // reported, followed by the stop callback with the start-of-drag
                                // value.
                                mSubscription.unsubscribe();
                                callOnProgressChangedIfNecessary(listener);
                                if (listener != null) {
                                    listener.onStopTrackingTouch(CustomSeekBar.this, mProgressWhenStartTouch);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        } else {
            // move to round value
            mSubscription = Observable.interval(3L, TimeUnit.MILLISECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long tick) {

                            // Same stepping toward mProgressRound; here only the per-step
                            // onProgressChanged reports changes, with no extra end-of-animation
                            // check.
                            if (mProgress < mProgressRound) {
                                setProgress(++mProgress);
                            } else if (mProgress > mProgressRound) {
                                setProgress(--mProgress);
                            } else {
                                mSubscription.unsubscribe();
                                if (listener != null) {
                                    listener.onStopTrackingTouch(CustomSeekBar.this, mProgressWhenStartTouch);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Fires one more onProgressChanged, marked as from the user, when the custom value at the end
     * of the snap differs from its value when the snap began.
     */
    private void callOnProgressChangedIfNecessary(OnCustomSeekBarChangeListener listener) {
        if (mProgressWhenStartGoMiddle != getCustomProgress()) {
            if (listener != null) {
                listener.onProgressChanged(CustomSeekBar.this, getCustomProgress(), true);
            }
        }
    }

    /**
     * Empty hook that receives setCustomProgress's raw target before the bar moves, for subclasses
     * to override.
     */
    protected void changeProgressBarIfNecessary(int progress) {

    }

    /**
     * Unboxes the view tag, so the tag must have been set to an Integer.
     */
    protected int getTagNumber() {
        return (int) getTag();
    }


    /**
     * onStopTrackingTouch gets the custom value from the start of the drag, delivered only after
     * the thumb finishes settling.
     */
    public interface OnCustomSeekBarChangeListener {
        void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CustomSeekBar seekBar);

        void onStopTrackingTouch(CustomSeekBar seekBar, int progress);
    }

}
