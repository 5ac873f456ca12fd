/*
 * Base dialog fragment that binds its views, paints the saved skin background and closes itself
 * once its state has been saved. onSaveInstanceState stores a flag, onCreate reads it back, and
 * onResume then dismisses the dialog, so a recreated dialog closes instead of showing again. show
 * goes through a transaction committed with state loss allowed. A subclass opts into skinning by
 * returning a view id from getParentLayoutId.
 */
package simpleadapter.com.base.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.ButterKnife;

import simpleadapter.com.App;
import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.util.ShareReferencesUtil;

public abstract class BaseDialogFragment extends DialogFragment {
    private static final String STATE_BUNDLE = "state_bundle";

    private boolean mSaveInstanceStateCalled;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSaveInstanceStateCalled = savedInstanceState.getBoolean(STATE_BUNDLE);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initializeInjector();
        // The -1 default means there is no skinned container; a subclass returns a view id from
        // its layout to get the skin background.
        if(getParentLayoutId()!=-1)
        changeSkin(view.findViewById(getParentLayoutId()));
    }

    @Override public void onResume() {
        super.onResume();
        if (mSaveInstanceStateCalled) {
            dismissAllowingStateLoss();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_BUNDLE, true);
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "");
    }

    @Override public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets show run even after the host has saved its state, where a
        // plain commit would throw, but the add may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override public Context getContext() {
        return getActivity();
    }

    /**
     * Empty hook; it runs after the views are bound, so a subclass can inject there.
     */
    protected void initializeInjector() {
    }



    /**
     * Get the application instance.
     *
     * @return {@link App}
     */
    protected App getApplication() {
        return (App)getActivity().getApplication();
    }

    private void changeSkin(View v){
        Drawable drawable=null;
        // Any stored value other than BROWN or BLUE, including whatever comes back for a key that
        // was never stored, falls back to the black skin.
        int skinId= ShareReferencesUtil.getShareReferencesInt(getActivity(), Constants.ShareReferencesKey.SKIN_ID_KEY);
        switch (skinId){
            case Constants.SkinType.BROWN:
                drawable=ContextCompat.getDrawable(App.getInstance().getApplicationContext(),R.drawable.skin_brown);
                break;
            case Constants.SkinType.BLUE:
                drawable=ContextCompat.getDrawable(App.getInstance().getApplicationContext(),R.drawable.skin_blue);
                break;
            default:
                drawable=ContextCompat.getDrawable(App.getInstance().getApplicationContext(),R.drawable.skin_black);

        }
        v.setBackground(drawable);
    }
    public int getParentLayoutId(){
        return -1;
    }
}
