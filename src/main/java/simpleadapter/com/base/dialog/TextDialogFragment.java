/*
 * Its builder collects the message, button texts, cancelable flag and listener and copies them
 * into fragment fields through fill, which the subclass builders reuse. onCreateView inflates
 * whatever layout getLayoutId names, so a subclass can swap in a layout as long as it holds the
 * same view ids. The right button first asks refusesRightButton so a subclass can veto it, while
 * the left button has no veto.
 */
package simpleadapter.com.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import simpleadapter.com.R;

/**
 * A message with one or two buttons. A button press dismisses the dialog and reports to the
 * listener; back (when cancelable) reports onCancel.
 */
public class TextDialogFragment extends BaseDialogFragment {

    public interface OnResultListener {
        void onCancel();

        void onClickRightButton();

        void onClickLeftButton();
    }

    private String mMessage;
    private String mLeftButtonText;
    private String mRightButtonText;
    private OnResultListener mOnResultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold the message view and both button ids looked up below.
        View view = inflater.inflate(getLayoutId(), container, false);
        ((TextView) view.findViewById(R.id.text_dialog_message)).setText(mMessage);
        Button leftButton = (Button) view.findViewById(R.id.text_dialog_left_button);
        // A null left text leaves only the right button.
        if (mLeftButtonText == null) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(mLeftButtonText);
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state, and the dismiss is requested before the listener runs.
                dismissAllowingStateLoss();
                if (mOnResultListener != null) {
                    mOnResultListener.onClickLeftButton();
                }
            }
        });
        Button rightButton = (Button) view.findViewById(R.id.text_dialog_right_button);
        // A null right text leaves the button visible with no text; only the left button is hidden
        // on null.
        rightButton.setText(mRightButtonText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refusesRightButton()) {
                    return;
                }
                dismissAllowingStateLoss();
                if (mOnResultListener != null) {
                    mOnResultListener.onClickRightButton();
                }
            }
        });
        return view;
    }

    protected int getLayoutId() {
        return R.layout.fragment_text_dialog;
    }

    /**
     * A subclass that checks its input keeps the dialog open, and reports nothing, by returning
     * true.
     */
    protected boolean refusesRightButton() {
        return false;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only when the dialog is cancelled by back or an outside touch; button presses
        // dismiss without cancelling, so they never reach here.
        super.onCancel(dialog);
        if (mOnResultListener != null) {
            mOnResultListener.onCancel();
        }
    }

    public static class TextDialogBuilder {
        private String mMessage;
        private String mLeftButtonText;
        private String mRightButtonText;
        /**
         * A builder that never calls cancelable makes a cancelable dialog.
         */
        private boolean mCancelable = true;
        private OnResultListener mOnResultListener;

        public TextDialogBuilder message(String message) {
            mMessage = message;
            return this;
        }

        public TextDialogBuilder leftButtonText(String leftButtonText) {
            mLeftButtonText = leftButtonText;
            return this;
        }

        public TextDialogBuilder rightButtonText(String rightButtonText) {
            mRightButtonText = rightButtonText;
            return this;
        }

        public TextDialogBuilder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public TextDialogBuilder onResultListener(OnResultListener onResultListener) {
            mOnResultListener = onResultListener;
            return this;
        }

        public TextDialogFragment build() {
            TextDialogFragment fragment = new TextDialogFragment();
            fill(fragment);
            return fragment;
        }

        /**
         * Package-private so the edit-text and vertical builders can fill their own subclass
         * instances; it overwrites whatever the fragment held.
         */
        void fill(TextDialogFragment fragment) {
            fragment.mMessage = mMessage;
            fragment.mLeftButtonText = mLeftButtonText;
            fragment.mRightButtonText = mRightButtonText;
            fragment.mOnResultListener = mOnResultListener;
            fragment.setCancelable(mCancelable);
        }
    }
}
