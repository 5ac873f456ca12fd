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
 * A message with two buttons stacked one above the other. A button press dismisses the dialog and
 * reports to the listener.
 */
public class VerticalTextDialogFragment extends BaseDialogFragment {

    public interface OnResultListener {
        void onClickTopButton();

        void onClickBottomButton();

        void onCancel();
    }

    private String mMessage;
    private String mTopButtonText;
    private String mBottomButtonText;
    private OnResultListener mOnResultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vertical_text_dialog, container, false);
        ((TextView) view.findViewById(R.id.vertical_dialog_message)).setText(mMessage);
        Button topButton = (Button) view.findViewById(R.id.vertical_dialog_top_button);
        topButton.setText(mTopButtonText);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mOnResultListener != null) {
                    mOnResultListener.onClickTopButton();
                }
            }
        });
        Button bottomButton = (Button) view.findViewById(R.id.vertical_dialog_bottom_button);
        bottomButton.setText(mBottomButtonText);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mOnResultListener != null) {
                    mOnResultListener.onClickBottomButton();
                }
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mOnResultListener != null) {
            mOnResultListener.onCancel();
        }
    }

    public static class TextDialogBuilder {
        private String mMessage;
        private String mTopButtonText;
        private String mBottomButtonText;
        private boolean mCancelable = true;
        private OnResultListener mOnResultListener;

        public TextDialogBuilder message(String message) {
            mMessage = message;
            return this;
        }

        public TextDialogBuilder topButtonText(String topButtonText) {
            mTopButtonText = topButtonText;
            return this;
        }

        public TextDialogBuilder bottomButtonText(String bottomButtonText) {
            mBottomButtonText = bottomButtonText;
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

        public VerticalTextDialogFragment build() {
            VerticalTextDialogFragment fragment = new VerticalTextDialogFragment();
            fragment.mMessage = mMessage;
            fragment.mTopButtonText = mTopButtonText;
            fragment.mBottomButtonText = mBottomButtonText;
            fragment.mOnResultListener = mOnResultListener;
            fragment.setCancelable(mCancelable);
            return fragment;
        }
    }
}
