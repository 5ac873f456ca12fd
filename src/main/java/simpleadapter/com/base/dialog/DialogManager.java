/*
 * Dialog helpers: an instance owns at most one loading spinner at a time, and the static methods
 * build one- or two-button alert dialogs styled with R.style.Dialog. Alert buttons forward to
 * listeners that may be null. If showing throws a BadTokenException, for example when the
 * context's window is gone, it is logged and the method returns null.
 */
package simpleadapter.com.base.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import simpleadapter.com.R;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.base.util.StringUtil;

public class DialogManager {
    private static final String TAG = DialogManager.class.getCanonicalName();

    private Context mContext;
    /**
     * The single loading dialog; it is replaced on each show and cleared on dismiss.
     */
    private ProgressDialog mProgressDialog;

    @BindView(R.id.loading_layout)
    LinearLayout mPgsDialog;

    public DialogManager(Context context) {
        mContext = context;
    }


    public interface TwinBtnAlertDlgListenerWithCancel {
        void OnClick(boolean isYesBtn);
        void onCancel();
    }
    public interface SingleBtnAlertDlgListener {
        void OnClick();
    }

    public void showLoadingDialog(String msg) {
        // A spinner that is already showing is closed first, so two never stack.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(msg);
        // Neither back nor outside touches close it, so only dismissLoadingDialog does.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        // Cleared even when nothing is showing, so calling dismiss again does nothing.
        mProgressDialog = null;
    }

    public static AlertDialog showSingleBtnAlertDlg(Context context, String title, String msg,
                                                    String btnLabel, boolean canCancel,
                                                    final SingleBtnAlertDlgListener listener) {
        AlertDialog alertDialog = null;
        AlertDialog.Builder dlg = null;

        // Wrapping the context applies the dialog theme without changing the caller's context.
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Dialog));
        // The title is set only when StringUtil.isEmpty rejects it, while the message is always
        // set.
        if (!StringUtil.isEmpty(title))
            dlg.setTitle(title);
        dlg.setMessage(msg);
        dlg.setPositiveButton(btnLabel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.OnClick();
            }
        });

        // canCancel controls back-key cancel; this dialog has no cancel listener, so a cancel
        // calls nothing.
        dlg.setCancelable(canCancel);
        try {
            // alertDialog stays null when the window token is invalid, so callers must check the
            // result for null.
            alertDialog = dlg.show();
        } catch (WindowManager.BadTokenException e) {
            LogUtils.logError(TAG + "showSingleBtnAlertDlg: WindowManager.BadTokenException " + e);

        }
        return alertDialog;
    }

    /**
     * Cancelable controls back-key cancel and autoCancelable controls cancel on an outside touch;
     * the negative button and any cancel both call onCancel, so the listener cannot tell them
     * apart.
     */
    public static AlertDialog showTwinBtnAlertDlg(Context context, String title, String msg,
                                                  String positiveBtnLabel, String negativeBtnLabel, boolean Cancelable,boolean
                                                          autoCancelable,
                                                  final TwinBtnAlertDlgListenerWithCancel listener) {
        AlertDialog alertDialog = null;
        AlertDialog.Builder dlg = null;

        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Dialog));

        if (!StringUtil.isEmpty(title))
            dlg.setTitle(title);
        dlg.setMessage(msg);
        dlg.setPositiveButton(positiveBtnLabel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
               if (listener != null)
                    listener.OnClick(true);

            }
        });
        dlg.setNegativeButton(negativeBtnLabel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onCancel();
            }
        });

        dlg.setCancelable(Cancelable);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialogInterface){
                if(listener!=null)
                    listener.onCancel();
            }
        });
        try {
            alertDialog = dlg.show();
            // The outside-touch setting is applied after show because the builder has no such
            // option; if show throws, this line is skipped.
            alertDialog.setCanceledOnTouchOutside(autoCancelable);
        } catch (WindowManager.BadTokenException e) {
            LogUtils.logError(TAG + "showTwinBtnAlertDlg: WindowManager.BadTokenException " + e);

        }
        return alertDialog;
    }

}
