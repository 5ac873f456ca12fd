/*
 * Turns the screen's two device actions into BleApi calls and subscribes to each with the same
 * pair of logging callbacks, so a reply only logs its status and a failure only logs the error.
 */
package simpleadapter.com.setting;

import android.content.Context;

import javax.inject.Inject;

import rx.functions.Action1;

import simpleadapter.com.base.presenter.BaseBlePresenterImpl;
import simpleadapter.com.base.util.LogUtils;
import simpleadapter.com.ble.BleManager;
import simpleadapter.com.ble.api.ApiCommand;
import simpleadapter.com.ble.api.BleApi;
import simpleadapter.com.ble.api.BleResponse;

/**
 * Sends the settings screen's device commands: the factory reset and the aptX priority.
 */
public class SettingPresenterImpl extends BaseBlePresenterImpl {
    private static final String TAG = "[SettingPresenterImpl]";

    @Inject
    BleApi mBleApi;
    @Inject
    BleManager mBleManager;

    @Inject
    public SettingPresenterImpl(Context context) {
        super(context);
    }

    public void sendFactoryReset() {
        mBleApi.sendFactoryReset().subscribe(mLogResponse, mLogError);
    }

    public void sendAptX(ApiCommand.AptX_PrioritizeValue value) {
        // Sends value.value, the number held by the enum constant, not the constant itself.
        mBleApi.sendAptX(value.value).subscribe(mLogResponse, mLogError);
    }

    private final Action1<BleResponse> mLogResponse = new Action1<BleResponse>() {
        @Override
        public void call(BleResponse bleResponse) {
            LogUtils.logDebug(TAG + "response: " + bleResponse.getStatus());
        }
    };

    private final Action1<Throwable> mLogError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            LogUtils.logError(TAG + "send failed: " + throwable);
        }
    };
}
