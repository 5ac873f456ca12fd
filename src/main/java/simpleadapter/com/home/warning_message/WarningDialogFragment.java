/*
 * Shows a title-less dialog whose message comes from the fragment arguments, so the text is kept
 * with the fragment's saved state. The OK button dismisses it. onDismiss passes each dismissal,
 * whatever caused it, on to an optional listener held in a plain field.
 */
package simpleadapter.com.home.warning_message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import simpleadapter.com.R;
import simpleadapter.com.base.dialog.BaseDialogFragment;

/**
 * The volume warning. OK closes it; the dismiss listener hears every way it goes away.
 */
public class WarningDialogFragment extends BaseDialogFragment {
    private static final String MESSAGE_KEY = "message";

    @BindView(R.id.warning_message_textview)
    TextView mWarningTextView;

    /**
     * Not stored in the arguments, so it is lost when the fragment is recreated and must be set
     * again.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public static WarningDialogFragment newInstance(String message) {
        WarningDialogFragment fragment = new WarningDialogFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_warning_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the text stored by newInstance, so the fragment should be created through that
        // method.
        mWarningTextView.setText(getArguments().getString(MESSAGE_KEY));
    }

    @OnClick(R.id.warning_message_ok_btn)
    void onWarningClick() {
        // Allows state loss so that a tap after the activity has saved its state closes the dialog
        // instead of throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached for the OK button and any other dismissal alike, after the base class has
        // handled it.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
