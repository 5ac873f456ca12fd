package simpleadapter.com.base.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.util.EditTextUtil;

/**
 * A message with a one-line name field and two buttons. The right button refuses a name on the
 * not-valid list with a message and stays open; otherwise each button dismisses the dialog and
 * hands the typed text to the listener.
 */
public class EditTextDialogFragment extends BaseDialogFragment {

    public interface OnResultListener {
        void onClickLeftButton(String editText);

        void onClickRightButton(String editText);

        void onCancel();
    }

    private String mMessage;
    private String mLeftButtonText;
    private String mRightButtonText;
    private String mEditTextValue;
    private List<String> mNotValidList;
    private OnResultListener mOnResultListener;
    private EditText mEditText;

    /**
     * Keeps the text within EDIT_TEXT_DIALOG bytes as EditTextUtil counts them.
     */
    private final InputFilter mLengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int keep = Constants.MaxTextLength.EDIT_TEXT_DIALOG
                    - EditTextUtil.getLengthByte(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()));
            int index = start;
            while (index < end) {
                keep -= EditTextUtil.getLengthByte(source.charAt(index));
                if (keep < 0) {
                    break;
                }
                index++;
            }
            return index == end ? null : source.subSequence(start, index);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_text_dialog, container, false);
        ((TextView) view.findViewById(R.id.edit_text_dialog_message)).setText(mMessage);
        mEditText = (EditText) view.findViewById(R.id.edit_text_dialog_edit_text);
        mEditText.setFilters(new InputFilter[]{mLengthFilter});
        mEditText.setText(mEditTextValue);
        Button leftButton = (Button) view.findViewById(R.id.edit_text_dialog_left_button);
        leftButton.setText(mLeftButtonText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mOnResultListener != null) {
                    mOnResultListener.onClickLeftButton(mEditText.getText().toString());
                }
            }
        });
        Button rightButton = (Button) view.findViewById(R.id.edit_text_dialog_right_button);
        rightButton.setText(mRightButtonText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                if (mNotValidList.contains(text)) {
                    mEditText.setError(getString(R.string.common_name_already_used));
                    return;
                }
                dismissAllowingStateLoss();
                if (mOnResultListener != null) {
                    mOnResultListener.onClickRightButton(text);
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
        private String mLeftButtonText;
        private String mRightButtonText;
        private String mEditText;
        private final List<String> mNotValidList = new ArrayList<>();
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

        public TextDialogBuilder editText(String editText) {
            mEditText = editText;
            return this;
        }

        public TextDialogBuilder addNotValidList(List<String> notValidList) {
            mNotValidList.addAll(notValidList);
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

        public EditTextDialogFragment build() {
            EditTextDialogFragment fragment = new EditTextDialogFragment();
            fragment.mMessage = mMessage;
            fragment.mLeftButtonText = mLeftButtonText;
            fragment.mRightButtonText = mRightButtonText;
            fragment.mEditTextValue = mEditText;
            fragment.mNotValidList = mNotValidList;
            fragment.mOnResultListener = mOnResultListener;
            fragment.setCancelable(mCancelable);
            return fragment;
        }
    }
}
