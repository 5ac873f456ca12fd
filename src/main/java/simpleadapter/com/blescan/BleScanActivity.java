/*
 * Hosts the earphone scan screen: it builds its own dependency component from the application
 * component, injects the scan presenter into itself, wires that presenter to a router and a view,
 * and starts scanning when created. initializeInjector must run before initPresenter, because
 * initPresenter reads mBleScanPresenter, which only mComponent.inject(this) sets. The router is
 * the way off this screen: it opens the home screen and closes this activity.
 */
package simpleadapter.com.blescan;

import android.os.Bundle;

import butterknife.ButterKnife;

import javax.inject.Inject;

import simpleadapter.com.R;
import simpleadapter.com.base.activity.BaseBleActivity;
import simpleadapter.com.base.component.HasComponent;
import simpleadapter.com.home.HomeActivity;

public class BleScanActivity extends BaseBleActivity implements HasComponent<BleScanComponent> {
    private static final String TAG = "[BleScanActivity]";
    //Dagger Component
    private BleScanComponent mComponent;

    @Inject
    BleScanPresenterImpl mBleScanPresenter;

    private BleScanMVPView mViewer = new BleScanMVPView(){
        @Override
        public void disableHomeButton() {
        }

        @Override
        public void enableHomeButton() {
        }
    };

    private BleScanRouter mRouter = new BleScanRouter(){
        @Override
        public void transitHelpScreen() {
        }

        @Override
        public void transitHomeScreen(String macAddress) {
            // finish() removes this activity from the back stack, so pressing Back on the home
            // screen does not return to scanning.
            startActivity(HomeActivity.intent(getApplicationContext()));
            finish();
        }
    };

    @Override
    protected void initPresenter() {
        mBleScanPresenter.setRouterAndViewer(mRouter, mViewer);
        // The same presenter is stored both in the typed field used here and in the inherited
        // mPresenter field.
        mPresenter = mBleScanPresenter;
    }

    @Override
    protected int getMainLayoutId() {
        return R.layout.activity_ble_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // スキャンを開始する
        mBleScanPresenter.scanDevice();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 耳機のスキャン画面のDaggerComponentを返す
    @Override
    public BleScanComponent getComponent() {
        return mComponent;
    }

    // 耳機のスキャンDaggerComponentを生成する
    @Override
    protected void initializeInjector() {
        super.initializeInjector();

        // build() throws IllegalStateException if applicationComponent is missing, while the
        // bleScanModule call only null-checks its argument and stores nothing.
        mComponent = DaggerBleScanComponent.builder()
                .applicationComponent(getApplicationComponent())
                .bleScanModule(new BleScanModule())
                .build();
        mComponent.inject(this);
    }

}
