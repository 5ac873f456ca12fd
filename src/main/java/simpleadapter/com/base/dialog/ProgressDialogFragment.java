/*
 * Makes a title-less dialog fragment that inflates the progress layout with a transparent dialog
 * style.
 */
package simpleadapter.com.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import simpleadapter.com.R;

/**
 * The spinner shown while scanning and connecting. It cannot be cancelled; its owner dismisses it.
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogFragment create() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // Set at creation, so back presses and outside touches leave it open and only a dismiss
        // from code closes it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here in onCreate, before the dialog is created, for the style to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.FragmentTransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress_dialog, container, false);
    }
}
