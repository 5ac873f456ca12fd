/*
 * Compound toolbar view with a title, a left icon button and a right button made of an icon and a
 * text. Attributes read in init choose the title, which parts show, and their icons or text; the
 * setters change the same views later. Taps on the left icon, right icon and right text reach the
 * ToolBarListener through the @OnClick methods, which the binding wires to those views. When the
 * left icon is hidden, a margin view is shown in its place.
 */
package simpleadapter.com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import simpleadapter.com.R;
import simpleadapter.com.base.widget.BaseCustomView;

public class CustomToolBar extends BaseCustomView {
    private ToolBarListener mToolBarListener;

    @BindView(R.id.toolbar_right_button)
    LinearLayout mRightButton;
    @BindView(R.id.toolbar_left_button_image)
    ImageView mLeftButtonImage;
    @BindView(R.id.toolbar_right_button_image)
    ImageView mRightButtonImage;
    @BindView(R.id.toolbar_title_margin_view)
    View mTitleMarginView;
    @BindView(R.id.toolbar_right_button_text)
    TextView mRightButtonText;
    @BindView(R.id.toolbar_title_text)
    TextView mTileTextView;


    /**
     * This constructor skips init, so the views keep their layout defaults.
     */
    public CustomToolBar(Context context) {
        super(context);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_custom_toolbar;
    }

    /**
     * Calls methods on the bound fields, so they must already be set by the time the constructor
     * reaches this method.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomToolBar, 0, 0);
        String title = typedArray.getString(R.styleable.CustomToolBar_toolbarTitle);
        boolean isShowLeftButton = typedArray.getBoolean(R.styleable.CustomToolBar_showLeftButton, false);
        boolean isShowRightButton = typedArray.getBoolean(R.styleable.CustomToolBar_showRightButton, false);
        Drawable iconLeftButton = typedArray.getDrawable(R.styleable.CustomToolBar_leftButtonIcon);
        Drawable iconRightButton = typedArray.getDrawable(R.styleable.CustomToolBar_rightButtonIcon);
        String textRightButton = typedArray.getString(R.styleable.CustomToolBar_rightButtonText);

        if (title != null) {
            mTileTextView.setText(title);
        }

        // Sets left visibility from the flag; the icon check further down overrides it.
        if (isShowLeftButton) {
            mLeftButtonImage.setVisibility(View.VISIBLE);
            mTitleMarginView.setVisibility(View.GONE);

        } else {
            mLeftButtonImage.setVisibility(View.GONE);
            mTitleMarginView.setVisibility(View.VISIBLE);
        }

        if (isShowRightButton) {
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
        }


        // This check has the final say on the left button: it shows only when an icon is given,
        // whatever showLeftButton said. The margin view always takes the opposite visibility.
        if (iconLeftButton != null) {
            mLeftButtonImage.setVisibility(View.VISIBLE);
            mLeftButtonImage.setImageDrawable(iconLeftButton);
            mTitleMarginView.setVisibility(View.GONE);

        } else {
            mLeftButtonImage.setVisibility(View.GONE);
            mTitleMarginView.setVisibility(View.VISIBLE);
        }


        // Icon and text visibility inside the right button are set apart from the container above;
        // a container set to GONE hides both.
        if (iconRightButton != null) {
            mRightButtonImage.setVisibility(View.VISIBLE);
            mRightButtonImage.setImageDrawable(iconRightButton);
        } else {
            mRightButtonImage.setVisibility(View.GONE);
        }


        if (textRightButton != null) {
            mRightButtonText.setVisibility(View.VISIBLE);
            mRightButtonText.setText(textRightButton);
        } else {
            mRightButtonText.setVisibility(View.GONE);
        }

        typedArray.recycle();
    }

    public void setToolBarListener(ToolBarListener toolBarListener) {
        mToolBarListener = toolBarListener;
    }

    public void setTitle(String title) {
        mTileTextView.setText(title);
    }

    /**
     * The left icon and the margin view are kept opposite: one visible, the other gone.
     */
    public void setShowLeftButton(boolean isShow) {
        if (isShow) {
            mLeftButtonImage.setVisibility(View.VISIBLE);
            mTitleMarginView.setVisibility(View.GONE);

        } else {
            mLeftButtonImage.setVisibility(View.GONE);
            mTitleMarginView.setVisibility(View.VISIBLE);
        }
    }

    public void setShowRightButton(boolean isShow) {
        if (isShow) {
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
        }
    }

    public void setDisableRightButton(boolean isDisable) {
        if (isDisable) {
            mRightButton.setClickable(false);
        } else {
            mRightButton.setClickable(true);
        }
        // The clicks are bound to the icon and the text, so they are switched too.
        mRightButtonImage.setClickable(!isDisable);
        mRightButtonText.setClickable(!isDisable);
    }

    public void setRightText(String text) {
        mRightButtonText.setText(text);
    }

    /**
     * Takes a View visibility constant and, unlike setShowLeftButton, leaves the margin view
     * alone.
     */
    public void setLeftIconVisible(int visibility) {
        mLeftButtonImage.setVisibility(visibility);
    }

    public void setRightIconVisible(int visibility) {
        mRightButtonImage.setVisibility(visibility);
    }

    public void setDrawableLeftButton(Drawable drawableLeftButton) {
        mLeftButtonImage.setImageDrawable(drawableLeftButton);
    }

    public void setDrawableRightButton(Drawable drawableRightButton) {
        mRightButtonImage.setImageDrawable(drawableRightButton);
    }

    public void setTextRightButton(String text) {
        mRightButtonText.setText(text);
    }

    /**
     * Wired by CustomToolBar_ViewBinding through a debouncing click listener; each click method
     * forwards to the listener set with setToolBarListener.
     */
    @OnClick(R.id.toolbar_left_button_image)
    public void onLeftButtonClick() {
        mToolBarListener.onLeftButtonClicked();
    }

    @OnClick(R.id.toolbar_right_button_image)
    public void onRightIconButtonClick() {
        mToolBarListener.onRightButtonIconClicked();
    }

    @OnClick(R.id.toolbar_right_button_text)
    public void onRightTextButtonClick() {
        mToolBarListener.onRightButtonTextClicked();
    }


    /**
     * Callbacks for the three tappable parts; the right container itself has no click handler.
     */
    public interface ToolBarListener {
        void onLeftButtonClicked();

        void onRightButtonIconClicked();

        void onRightButtonTextClicked();
    }
}
