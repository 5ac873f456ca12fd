/*
 * Volume-style slider that pairs a CustomSeekBar with a left mute button and a progress boundary
 * the user cannot drag across from below. The XML constructor reads the layout attributes and
 * derives the boundary from a cached value chosen by the view's tag. setOnSeekBarChangeListener
 * wraps the inner bar's callbacks so each move is checked against that boundary before it reaches
 * the caller. Once the boundary is hit, mIsBounded pins the bar there until enableSeekBar clears
 * it. The mute button, volumeUp and volumeDown change progress directly and report to the same
 * caller listener.
 */
package simpleadapter.com.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import simpleadapter.com.R;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.base.widget.BaseCustomView;
import simpleadapter.com.ble.BleCacheUtil;

public class HomeSeekBar extends BaseCustomView {

    private static final String TAG = "[HomeSeekBar]";
    private static final String TAG0 = "@0";

    @BindView(R.id.home_seekbar)
    CustomSeekBar mSeekBar;

    @BindView(R.id.home_seekbar_left_button)
    ImageView mLeftButton;

    @BindView(R.id.home_seekbar_right_button)
    ImageView mRightButton;

    @BindView(R.id.home_seekbar_middle_view)
    View mMiddleView;

    /**
     * Progress saved when the mute button drops the bar to 0, and restored on the next click.
     */
    private int mLastProgress = 0;
    /**
     * Last value passed through the wrapped listener; the crossing check compares against it, so
     * it must still hold the value from before the current move.
     */
    private int mCurrentProgress = 0;
    private boolean mIsMuted = false;

    // 流量计数器和进度条判定器
    public int mBoundaryProgress;
    /**
     * While true, every change seen by the wrapped listener is forced back to mBoundaryProgress;
     * it is set by crossing the boundary, by volumeUp landing on it or by disableSeekBar, and
     * cleared only by enableSeekBar.
     */
    public boolean mIsBounded = false;

    private HomeSeekBarListener mHomeSeekBarListener;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private BroadcastReceiver mReceiver;
    private LocalBroadcastManager mBroadcastReceiver;

    public HomeSeekBar(Context context) {
        super(context);
    }

    public HomeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HomeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_seekbar_layout;
    }

    /**
     * 初始化自定义属性
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        /** 获取自定义属性 */
        TypedArray types = getContext().obtainStyledAttributes(attrs, R.styleable.HomeSeekBar, 0, 0);

        // 当前值
        mCurrentProgress = types.getInt(R.styleable.HomeSeekBar_homeProgress, 0);

        // 最大值
        int maxValue = types.getInt(R.styleable.HomeSeekBar_homeMax, 100);

        // 区分主音量还是麦克风音量并赋值
        int boundaryValue = 110;
        // toString on the tag requires one to be set; a tag matching neither string keeps the
        // default of 110.
        String currentTag = super.getTag().toString();
        if (currentTag.equals((getResources().getText(R.string.music_volume_text)))) {
            // For example a cached value of 50 with max 60 gives 50 * 60 / 100 = 30, while the
            // default 110 with max 100 gives 110, above the maximum, so the crossing check can
            // never fire.
            boundaryValue = BleCacheUtil.getMusicBoundaryCache();
        } else if (currentTag.equals((getResources().getText(R.string.mic_volume_text)))) {
            boundaryValue = BleCacheUtil.getMicBoundaryCache();
        }

        // 流量计数器的值 = 换算后的挡位数值 * 进度条最大值 / 100
        mBoundaryProgress = boundaryValue * maxValue / 100;

        // 配置属性
        Drawable progressDrawable = types.getDrawable(R.styleable.HomeSeekBar_homeProgressDrawable);
        Drawable centerViewDrawable = types.getDrawable(R.styleable.HomeSeekBar_homeCenterViewDrawable);
        Drawable buttonDrawable = types.getDrawable(R.styleable.HomeSeekBar_homeButtonDrawable);
        Drawable buttonPressedDrawable = types.getDrawable(R.styleable.HomeSeekBar_homeButtonPressedDrawable);

        // A progress of 0 or a non-positive max leaves the inner bar's own values in place.
        if (mCurrentProgress > 0) {
            mSeekBar.setCustomProgress(mCurrentProgress);
        }
        if (maxValue > 0) {
            mSeekBar.setCustomMax(maxValue);
        }
        if (progressDrawable != null) {
            mSeekBar.setProgressDrawable(progressDrawable);
        }
        if (centerViewDrawable != null) {
            mMiddleView.setBackground(centerViewDrawable);
        }
        if (buttonDrawable != null) {
            mSeekBar.setNormalThumb(buttonDrawable);
        }
        if (buttonPressedDrawable != null) {
            mSeekBar.setPressedThumb(buttonPressedDrawable);
        }

        types.recycle();
    }

    /**
     * The caller's listener is stored for the mute and step methods and also wrapped for the inner
     * bar; a second call replaces both.
     */
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener l) {

        mOnSeekBarChangeListener = l;
        mSeekBar.setOnCustomSeekBarChangeListener(new CustomSeekBar.OnCustomSeekBarChangeListener() {

            @Override
            public void onProgressChanged(CustomSeekBar customSeekBar, int value, boolean fromUser) {

                LogUtils.logDebug(TAG + "setOnSeekBarChangeListener:  onProgressChanged: " + value);

                // 不能推按钮的情况
                if (mIsBounded) {
                    // Snaps back and returns here, so while bounded the caller hears nothing about
                    // the attempted move.
                    customSeekBar.setCustomProgress(mBoundaryProgress);
                    return;
                }

                // 流量计数器只对手进行的滑动进行监听
                if (fromUser) {
                    // Only an upward crossing from below is blocked: with boundary 30 and current
                    // 25, a drag to 32 is clamped to 30 and reported as 30, while a drag from 35
                    // to 40 passes because the old value was already at or above the boundary.
                    if (!(mCurrentProgress < mBoundaryProgress && value >= mBoundaryProgress)) {
                        // 设置当前值
                        mCurrentProgress = value;
                        // 调用进度条的监听
                        l.onProgressChanged(HomeSeekBar.this, value, fromUser);
                    } else {
                        // 标记无法继续推按钮
                        mIsBounded = true;
                        // 设置当前值
                        customSeekBar.setCustomProgress(mBoundaryProgress);
                        mCurrentProgress = mBoundaryProgress;
                        // 调用进度条的监听
                        l.onProgressChanged(HomeSeekBar.this, mBoundaryProgress, true);
                    }
                } else {
                    // 设置当前值
                    mCurrentProgress = value;
                    // 调用进度条的监听
                    l.onProgressChanged(HomeSeekBar.this, value, fromUser);
                }

            }

            @Override
            public void onStartTrackingTouch(CustomSeekBar customSeekBar) {
                l.onStartTrackingTouch(HomeSeekBar.this);
                // Touching the bar clears the mute flag, so the next mute click saves the current
                // progress instead of restoring an old one.
                mIsMuted = false;
            }

            @Override
            public void onStopTrackingTouch(CustomSeekBar customSeekBar, int lastProgress) {
                l.onStopTrackingTouch(HomeSeekBar.this, lastProgress);
            }

        });
    }

    public void setHomeSeekBarListener(final HomeSeekBarListener l) {
        mHomeSeekBarListener = l;
    }

    /**
     * Toggles mute: the first click saves progress in mLastProgress and drops the bar to 0, the
     * next click restores it and resets the saved value, so 40 goes to 0 and back to 40. The flag
     * flips even when nothing moved, so muting at 0 leaves the bar at 0 and the next click only
     * clears the flag.
     */
    @OnClick(R.id.home_seekbar_left_button)
    public void onLeftButtonClick() {
        // The mute callback runs before the progress changes.
        if (mHomeSeekBarListener != null) {
            mHomeSeekBarListener.onMuteClicked();
        }
        if (mIsMuted) {
            if (mLastProgress > 0) {
                mSeekBar.setCustomProgress(mLastProgress);
                mLastProgress = 0;
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(HomeSeekBar.this, getProgress(), true);
                }
            }
        } else {
            mLastProgress = mSeekBar.getCustomProgress();
            if (mLastProgress != 0) {
                mSeekBar.setCustomProgress(0);
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(HomeSeekBar.this, getProgress(), true);
                }
            }
        }
        mIsMuted = !mIsMuted;
    }

    public int getProgress() {
        return mSeekBar.getCustomProgress();
    }

    public int getMax() {
        return mSeekBar.getCustomMax();
    }

    public void setProgress(int progress) {
        mSeekBar.setCustomProgress(progress);
    }

    /**
     * 加减
     */
    public void volumeUp() {
        // Stepping up clears the mute flag; volumeDown does not.
        mIsMuted = false;
        if (mSeekBar.getCustomProgress() != mSeekBar.getCustomMax()) {
            mSeekBar.setCustomProgress(mSeekBar.getCustomProgress() + 1);

            // 判断推至临界点
            if (getProgress() == mBoundaryProgress) {
                // Landing exactly on the boundary pins later changes seen by the wrapped listener.
                // This method never checks mIsBounded itself, and it reports straight to the
                // caller's listener without the crossing check.
                mIsBounded = true;
            }

            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(HomeSeekBar.this, getProgress(), true);
            }
        }
    }

    public void volumeDown() {
        // No step below 0; each change is reported with fromUser true.
        if (mSeekBar.getCustomProgress() != 0) {
            mSeekBar.setCustomProgress(mSeekBar.getCustomProgress() - 1);
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(HomeSeekBar.this, getProgress(), true);
            }
        }
    }

    /**
     * With keepProgress, progress above a positive boundary is first clamped to it, and then
     * the boundary is set to 0. After that, a change seen by the listener snaps to 0 until
     * enableSeekBar.
     */
    public void disableSeekBar(boolean keepProgress) {

        // 如果超过临界点，需要设置到临界点位置
        if (keepProgress) {
            if (mBoundaryProgress > 0 && mSeekBar.getCustomProgress() > mBoundaryProgress) {
                mSeekBar.setCustomProgress(mBoundaryProgress);
            }
        }

        // 标记为不能推按钮
        mIsBounded = true;

        // 禁用进度条
        mSeekBar.setEnabled(false);

        // 更换thumb背景
        mSeekBar.setDefaultThumb();

        // 需要将临界点归零
        if (keepProgress) {
            // A zero boundary makes isNotVolumeBounded return true even while mIsBounded stays
            // set.
            mBoundaryProgress = 0;
        }

    }

    /**
     * The boundary is not restored here, so after disableSeekBar(true) it stays 0 and the crossing
     * check can no longer trigger, since progress never falls below 0.
     */
    public void enableSeekBar() {
        // 标记为可以推按钮
        mIsBounded = false;
        // 取消SeekBar的禁用状态
        mSeekBar.setEnabled(true);
    }

    /**
     * True when no boundary applies (0) or when the bar is not currently pinned.
     */
    public boolean isNotVolumeBounded() {
        return mBoundaryProgress == 0 || !mIsBounded;
    }

    public interface HomeSeekBarListener {
        void onMuteClicked();
    }

    /**
     * Mirrors the inner bar's callbacks with this view as the source.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(HomeSeekBar homeSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(HomeSeekBar homeSeekBar);

        void onStopTrackingTouch(HomeSeekBar homeSeekBar, int lastProgress);
    }

}
