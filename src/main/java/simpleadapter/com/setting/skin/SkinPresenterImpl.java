/*
 * Presenter for the skin dialog that holds a BleApi. It is built with a Context, then
 * SkinPresenterImpl_MembersInjector sets mBleApi, and its @PerFragment scope means one
 * SkinComponent shares one instance.
 */
package simpleadapter.com.setting.skin;

import android.content.Context;

import javax.inject.Inject;

import simpleadapter.com.base.presenter.PresenterImpl;
import simpleadapter.com.base.scope.PerFragment;
import simpleadapter.com.ble.api.BleApi;

@PerFragment
public class SkinPresenterImpl extends PresenterImpl<SkinView, SkinRouter> implements SkinPresenter {

    @Inject
    BleApi mBleApi;

    @Inject
    public SkinPresenterImpl(Context context) {
        super(context);
    }
}
