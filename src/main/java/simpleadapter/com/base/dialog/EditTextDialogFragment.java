/*
 * Adds an EditText to the text dialog and gives it its own builder for the initial text and the
 * list of names to reject. The builder wraps a TextDialogFragment builder: it forwards the
 * message, button and cancelable settings, writes the text and reject list straight onto the
 * fragment, and adapts the listener so that each button reports the field's current text. The
 * check runs in refusesRightButton, before the parent would dismiss.
 */
package simpleadapter.com.base.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.util.EditTextUtil;

/**
 * A TextDialogFragment with a one-line name field. The right button refuses a name on the
 * not-valid list with a message and stays open; otherwise each button dismisses the dialog and
 * hands the typed text to the listener.
 */
public class EditTextDialogFragment extends TextDialogFragment {

    public interface OnResultListener {
        void onClickLeftButton(String editText);

        void onClickRightButton(String editText);

        void onCancel();
    }

    private String mEditTextValue;
    private List<String> mNotValidList;
    private EditText mEditText;

    /**
     * Keeps the text within EDIT_TEXT_DIALOG bytes as EditTextUtil counts them.
     */
    private final InputFilter mLengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep starts as the bytes left once the range being replaced, dstart to dend, is
            // removed from the current text; e.g. a limit of 10 with 8 bytes staying gives keep 2.
            int keep = Constants.MaxTextLength.EDIT_TEXT_DIALOG
                    - EditTextUtil.getLengthByte(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()));
            int index = start;
            // index stops at the first incoming character that drives keep below zero, so that
            // character and every character after it are dropped.
            while (index < end) {
                keep -= EditTextUtil.getLengthByte(source.charAt(index));
                if (keep < 0) {
                    break;
                }
                index++;
            }
            // Null accepts the input unchanged; otherwise only the prefix that fits is inserted,
            // and it is empty when nothing fits.
            return index == end ? null : source.subSequence(start, index);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_text_dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mEditText = (EditText) view.findViewById(R.id.edit_text_dialog_edit_text);
        // setFilters replaces any filters set in the layout, so this byte filter is the only one.
        mEditText.setFilters(new InputFilter[]{mLengthFilter});
        // Set after the filter is installed, so the initial text is cut to the limit as well.
        mEditText.setText(mEditTextValue);
        return view;
    }

    @Override
    protected boolean refusesRightButton() {
        // contains compares with equals: an exact, case-sensitive match on the whole text, with no
        // trimming.
        if (mNotValidList.contains(getText())) {
            mEditText.setError(getString(R.string.common_name_already_used));
            return true;
        }
        return false;
    }

    private String getText() {
        return mEditText.getText().toString();
    }

    public static class TextDialogBuilder {
        private final TextDialogFragment.TextDialogBuilder mBuilder = new TextDialogFragment.TextDialogBuilder();
        private String mEditText;
        /**
         * Names from repeated addNotValidList calls accumulate, and the fragment is given this
         * same list object.
         */
        private final List<String> mNotValidList = new ArrayList<>();
        private OnResultListener mOnResultListener;

        public TextDialogBuilder message(String message) {
            mBuilder.message(message);
            return this;
        }

        public TextDialogBuilder leftButtonText(String leftButtonText) {
            mBuilder.leftButtonText(leftButtonText);
            return this;
        }

        public TextDialogBuilder rightButtonText(String rightButtonText) {
            mBuilder.rightButtonText(rightButtonText);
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
            mBuilder.cancelable(cancelable);
            return this;
        }

        public TextDialogBuilder onResultListener(OnResultListener onResultListener) {
            mOnResultListener = onResultListener;
            return this;
        }

        public EditTextDialogFragment build() {
            final EditTextDialogFragment fragment = new EditTextDialogFragment();
            fragment.mEditTextValue = mEditText;
            fragment.mNotValidList = mNotValidList;
            final OnResultListener listener = mOnResultListener;
            // With no listener set, the inner builder keeps none, so button presses only dismiss.
            if (listener != null) {
                mBuilder.onResultListener(new TextDialogFragment.OnResultListener() {
                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onClickRightButton() {
                        // Reads the field at click time, so the listener gets what was typed
                        // rather than the initial text.
                        listener.onClickRightButton(fragment.getText());
                    }

                    @Override
                    public void onClickLeftButton() {
                        listener.onClickLeftButton(fragment.getText());
                    }
                });
            }
            // fill copies the message, button texts, adapting listener and cancelable flag into
            // the fragment, so it has to come after the listener is set on mBuilder.
            mBuilder.fill(fragment);
            return fragment;
        }
    }
}
