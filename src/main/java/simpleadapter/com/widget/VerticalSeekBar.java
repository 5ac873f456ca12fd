/*
 * A CustomSeekBar measured and drawn a quarter turn rotated, so progress runs from bottom to top,
 * with touch handling that maps the finger's height to progress. Each touch reports start, change
 * and stop events to a listener kept by this class rather than the superclass. A balloon in its
 * own window shows progress minus half the maximum beside the thumb. The window is added in
 * onAttachedToWindow and removed in onDetachedFromWindow. showPopupFromDown keeps the balloon up
 * during a drag, showPopup lets it stay 800 ms after the touch ends, and then a zoom-in animation
 * hides it.
 */
package simpleadapter.com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import simpleadapter.com.R;

public class VerticalSeekBar extends CustomSeekBar {
    /**
     * Receives every callback; set only through setOnCustomSeekBarChangeListener below.
     */
    private CustomSeekBar.OnCustomSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * Starts null, so the first changeProgressBarIfNecessary call always sets a drawable.
     */
    private Drawable mCurrentDrawable; // 记录上一次的背景

    private Drawable mThumb; // 当前的thumb

    private WindowManager mWindowManager; // 窗口管理器
    private WindowManager.LayoutParams mWindowParams; // PopupWindow 属性
    private DisplayMetrics mMetrics; // 屏幕信息
    private FrameLayout mFrameLayout;
    private TextView mPopupLeftTextView; // 显示seek bar值
    private TextView mPopupRightTextView;

    /**
     * Screens no wider than this in dp show the balloon left of the bar; wider ones show it to the
     * right.
     */
    private static final int WIDTH_SHOW_BALLOON_LEFT = 320;
    /**
     * Milliseconds the balloon stays after showPopup before it animates away.
     */
    private static final int DURATION_SHOW_BALLOON = 800;

    private Handler mHandler = new Handler();
    /**
     * Last progress reported through onProgressChanged, shared by the touch path and
     * setProgressAndThumb so that each value is reported once.
     */
    private int mLastProgress = 0;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped because the superclass lays out a horizontal track along
        // what is this view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar with the specs swapped, then reports the result swapped
        // back, so a 300 by 40 horizontal measurement becomes 40 wide and 300 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting by the height puts the track's start at the bottom edge and
        // its end at the top, so growing progress moves upward.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the gesture is left to other views.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:

                // Progress at touch-down, reported later as lastProgress in onStopTrackingTouch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mProgressWhenStartTouch = getCustomProgress();
                }
                // The top edge maps to max and the bottom to 0: with max 100 and height 400, a
                // touch at y 100 gives 100 - 25 = 75. The clamps below handle a finger dragged
                // outside the view.
                int progress = this.getMax() - (int) (this.getMax() * event.getY() / this.getHeight());
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > this.getMax()) {
                    progress = this.getMax();
                }

                // Runs before setProgress, so the drawable matches the half the new value falls
                // in.
                changeProgressBarIfNecessary(progress);
                setProgress(progress);

                break;

            default:
                break;
        }

        // ACTION_CANCEL is absent from the first switch, so a cancel does not move the thumb; it
        // only settles it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(this);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap without a drag moved the thumb on ACTION_DOWN; it is reported here. A
                // cancelled drag ends the same way, so the thumb settles and the balloon hides.
                notifyProgressIfChanged();

                // The listener handed to makeSmoothThumb relays its progress updates; on stop it
                // reports the touch-down progress and restarts the balloon's hide timer.
                makeSmoothThumb(new CustomSeekBar.OnCustomSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(CustomSeekBar customSeekBar, int value, boolean fromUser) {
                        if (mOnSeekBarChangeListener != null) {
                            mOnSeekBarChangeListener.onProgressChanged(VerticalSeekBar.this, getCustomProgress(), true);
                        }

                    }

                    @Override
                    public void onStartTrackingTouch(CustomSeekBar customSeekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(CustomSeekBar customSeekBar, int lastProgress) {

                        if (mOnSeekBarChangeListener != null) {
                            mOnSeekBarChangeListener.onStopTrackingTouch(VerticalSeekBar.this, mProgressWhenStartTouch);
                        }

                        showPopup();

                    }
                });

                // This call repositions the balloon and starts the hide timer independently of the
                // smoothing callback.
                showPopup();

                break;

            case MotionEvent.ACTION_MOVE:
                notifyProgressIfChanged();

                // Cancels any pending hide without scheduling a new one, so the balloon stays up
                // for the whole drag.
                showPopupFromDown();
                break;

            default:
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Reports only a changed value, with fromUser true, so repeated move events at the same
     * position send nothing.
     */
    private void notifyProgressIfChanged() {
        if (getCustomProgress() != mLastProgress) {
            mLastProgress = getCustomProgress();
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, mLastProgress, true);
            }
        }
    }

    // 当进度变化的时候，改变progress背景
    @Override
    protected void changeProgressBarIfNecessary(int progress) {
        // Uses the integer half of max, so with max 101 any progress from 50 up gets the top
        // drawable. The early returns skip setProgressDrawable while the half is unchanged.
        if (progress >= (getMax() / 2)) {
            if (mCurrentDrawable == mTopProgressDrawable) {
                return;
            }
            mCurrentDrawable = mTopProgressDrawable;
        } else {
            if (mCurrentDrawable == mBottomProgressDrawable) {
                return;
            }
            mCurrentDrawable = mBottomProgressDrawable;
        }
        this.setProgressDrawable(mCurrentDrawable);
    }

    // 更新进度并通知监听器
    public synchronized void setProgressAndThumb(int progress) {
        // Programmatic counterpart of notifyProgressIfChanged: it reports with fromUser false and
        // updates the same mLastProgress, so a later touch at this value is not reported again.
        setCustomProgress(progress);
        if (getCustomProgress() != mLastProgress) {
            mLastProgress = getCustomProgress();
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, mLastProgress, false);
            }
        }
    }

    // 设置进度后更新thumb位置
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Replaying onSizeChanged with the current size makes the superclass recompute the rotated
        // layout so the thumb follows the new progress; the override swaps the dimensions again.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    // 设置进度更改监听器
    @Override
    public void setOnCustomSeekBarChangeListener(CustomSeekBar.OnCustomSeekBarChangeListener listener) {
        // Kept here and not passed to the superclass setter, so callbacks come only from this
        // class's touch handling and setProgressAndThumb.
        mOnSeekBarChangeListener = listener;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // Kept because showPopup and showPopupFromDown position the balloon from this drawable's
        // bounds.
        mThumb = thumb;
    }

    // 挂在到窗口的时候初始化WindowManager
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The balloon window is created on each attach and must exist before any touch shows it.
        initWindowManager();
    }

    /** {@inheritDoc} */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removed synchronously, so the balloon window does not outlive this view.
        mWindowManager.removeViewImmediate(mFrameLayout);
    }

    // 以可见的形式显示弹出窗口
    private void showPopup() {
        Rect seekRect = mThumb.getBounds();
        // getPopupX runs first because it also picks which text view is visible, and the text and
        // animation steps below depend on that choice.
        mWindowParams.x = getPopupX(seekRect);
        mWindowParams.y = getPopupY(seekRect);
        mWindowManager.updateViewLayout(mFrameLayout, mWindowParams);
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, DURATION_SHOW_BALLOON);
        // Centered so the midpoint reads 0: with max 20, progress 7 shows -3 and progress 20 shows
        // 10.
        int centeredValue = getCustomProgress() - getCustomMax() / 2;
        mPopupLeftTextView.setText(String.valueOf(centeredValue));
        mPopupRightTextView.setText(String.valueOf(centeredValue));
        animationShowPopup();
    }

    // 以可见的形式显示弹出窗口
    private void showPopupFromDown() {
        Rect seekRect = mThumb.getBounds();
        mWindowParams.x = getPopupX(seekRect);
        mWindowParams.y = getPopupY(seekRect);
        mWindowManager.updateViewLayout(mFrameLayout, mWindowParams);
        mHandler.removeCallbacks(mRunnable);
        int centeredValue = getCustomProgress() - getCustomMax() / 2;
        mPopupLeftTextView.setText(String.valueOf(centeredValue));
        mPopupRightTextView.setText(String.valueOf(centeredValue));
        animationShowPopup();
    }

    private void animationShowPopup() {
        // Only a hidden balloon is animated in, so repeated calls during a drag don't restart the
        // animation.
        if (mFrameLayout.getVisibility() != View.VISIBLE) {
            mFrameLayout.setVisibility(View.VISIBLE);
            Animation anim = null;
            TextView textView = null;
            if (mPopupRightTextView.getVisibility() == View.VISIBLE) {
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.right_popup_zoom_out_anim);
                textView = mPopupRightTextView;
            } else {
                anim = AnimationUtils.loadAnimation(getContext(), R.anim.left_popup_zoom_out_anim);
                textView = mPopupLeftTextView;
            }
            textView.startAnimation(anim);
        }
    }

    private void animationHidePopup() {
        Animation anim = null;
        TextView textView = null;
        if (mPopupRightTextView.getVisibility() == View.VISIBLE) {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.right_popup_zoom_in_anim);
            textView = mPopupRightTextView;
        } else {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.left_popup_zoom_in_anim);
            textView = mPopupLeftTextView;
        }

        if (anim != null) {
            // The listener sets the balloon to GONE when the zoom-in ends, which lets the next
            // show animate again.
            anim.setAnimationListener(mAnimationListener);
            textView.startAnimation(anim);
        }
    }

    // 隐藏弹出窗口
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            animationHidePopup();
        }
    };

    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mFrameLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private int getPopupX(Rect seekRect) {
        int padding = 0;
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // Width in dp decides the side: 720 pixels at density 2 is 360 dp, above 320, so the right
        // text view shows and the balloon sits one thumb width right of the bar's x.
        if (outMetrics.widthPixels / outMetrics.density <= WIDTH_SHOW_BALLOON_LEFT) {
            mPopupLeftTextView.setVisibility(View.VISIBLE);
            mPopupRightTextView.setVisibility(View.GONE);
            padding = (int) getValueX() - mFrameLayout.getWidth();
        } else {
            mPopupRightTextView.setVisibility(View.VISIBLE);
            mPopupLeftTextView.setVisibility(View.GONE);
            padding = seekRect.width() + (int) getValueX();
        }

        return padding;
    }

    private int getPopupY(Rect seekRect) {
        int verticalMax = getHeight() - getPaddingLeft() - getPaddingRight();
        // The horizontal paddings act as the vertical ones because the track is rotated. With
        // height 300, paddings of 10, max 100 and progress 75, this gives 10 + 0.25 * 280 = 80;
        // half the balloon height is then subtracted to center the balloon on that level.
        float posYInSlidePanel = getPaddingLeft() + (float) (getMax() - getProgress()) / getMax() * verticalMax;
        return (int) (posYInSlidePanel + getValueY() - mFrameLayout.getHeight() / 2);
    }

    // 初始化WindowManager
    private void initWindowManager() {
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mMetrics);

        mWindowParams = new WindowManager.LayoutParams();
        // Top-left gravity makes x and y plain offsets from the top-left corner.
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The balloon window never takes focus or touches, so it cannot block input to the bar.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 窗口是不可获得焦点的，值为8
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // 窗口始终接收不到touch事件，值为16
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON // 保持屏幕常亮，值为128
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN // 窗口布局在整个屏幕内，值为256
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; // 窗口可以超出屏幕范围，值为512
        mWindowParams.format = PixelFormat.TRANSLUCENT; // 半透明格式，值为-3
        mWindowParams.windowAnimations = 0; // 窗口动画


        mFrameLayout = new FrameLayout(getContext());
        // The window is added first, and the layout is then inflated into it.
        mWindowManager.addView(mFrameLayout, mWindowParams);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootLayout = layoutInflater.inflate(R.layout.popup_seekbar_view, mFrameLayout);

        mPopupRightTextView = (TextView) rootLayout.findViewById(R.id.text_view_right);
        mPopupLeftTextView = (TextView) rootLayout.findViewById(R.id.text_view_left);

        // Starts hidden; animationShowPopup reveals it.
        mFrameLayout.setVisibility(View.GONE);
    }

    private float getValueX() {

        float value = getX();
        View realParentView = (View) getParent();
        // Sums x up the parent chain and stops at the view whose parent is not a View, so the
        // result is relative to that outermost view and excludes its own offset.
        while (realParentView != null && realParentView.getParent() instanceof View) {
            value += realParentView.getX();
            realParentView = (View) realParentView.getParent();
        }

        return value;
    }

    private float getValueY() {
        float value = getY();
        View realParentView = (View) getParent();
        // The same walk as getValueX, for the vertical position.
        while (realParentView != null && realParentView.getParent() instanceof View) {
            value += realParentView.getY();
            realParentView = (View) realParentView.getParent();
        }

        return value;
    }
}
