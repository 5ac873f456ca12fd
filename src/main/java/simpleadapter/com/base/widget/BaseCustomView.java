package simpleadapter.com.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * Parent of the compound widgets: inflates the subclass's layout into itself and binds its views,
 * so the subclass's init can use them.
 */
public abstract class BaseCustomView extends FrameLayout {

    public BaseCustomView(Context context) {
        super(context);
        inflateAndBind();
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateAndBind();
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAndBind();
    }

    protected abstract int getLayoutResource();

    private void inflateAndBind() {
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
    }
}
