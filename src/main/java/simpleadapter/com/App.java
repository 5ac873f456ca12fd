/*
 * Application subclass that, in onCreate, stores itself as a process-wide singleton, builds the
 * intent for BleScanActivity, builds the Dagger ApplicationComponent, loads the current preset
 * type from BleCacheUtil, and seeds the music and mic boundary caches with 80. The static
 * showMessage helpers share one Toast field, so only the newest message stays on screen. The
 * preset methods keep the current preset type in memory and, before changing it, write the
 * outgoing type to BleCacheUtil as the previous preset unless it is CUSTOM or NONE. getInstance
 * and the static helpers depend on onCreate having run first.
 */
package simpleadapter.com;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import simpleadapter.com.base.component.ApplicationComponent;
import simpleadapter.com.base.component.DaggerApplicationComponent;
import simpleadapter.com.base.module.ApplicationModule;
import simpleadapter.com.ble.BleCacheUtil;
import simpleadapter.com.blescan.BleScanActivity;
import simpleadapter.com.model.PresetModel;

public class App extends MultiDexApplication {
    /**
     * Set only through newInstance from onCreate, so getInstance returns null until the
     * Application has been created.
     */
    private static App sInstance;
    private ApplicationComponent applicationComponent;
    /**
     * Read by Constants.EQPreset.getEQPresetValue on every call; the default false selects the
     * non-K2 EQ tables.
     */
    public static boolean fwK2Support = false;
    public static Intent ScanIntent;
    public static String FirmWareVersion;
    public static int musicVolK2Offset;

    public static App getInstance() {
        return sInstance;
    }

    private static synchronized void newInstance(App application) {
        sInstance = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.newInstance(this);
        // Built once here; SplashActivity starts this intent when its delay ends.
        ScanIntent = new Intent(getApplicationContext(), BleScanActivity.class);
        initializeInjector();
        initCurrentPreset();
        BleCacheUtil.setMusicBoundaryCache(80);
        BleCacheUtil.setMicBoundaryCache(80);
    }

    private void initializeInjector() {
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    private static Toast sToast;

    public static void showMessage(String message) {
        // Cancelling the previous toast before making a new one keeps messages from queuing behind
        // each other.
        if (null != sToast) {
            sToast.cancel();
        }

        sToast = Toast.makeText(sInstance, message, Toast.LENGTH_LONG);
        sToast.show();
    }

    public static void showMessage(String message, int gravity) {
        if (null != sToast) {
            sToast.cancel();
        }

        sToast = Toast.makeText(sInstance, message, Toast.LENGTH_LONG);
        // Shifts the toast down by the toolbar_height dimension, with no horizontal offset, so it
        // sits below the toolbar for the given gravity.
        sToast.setGravity(gravity, 0, sInstance.getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
        sToast.show();
    }


    private PresetModel.PresetType mCurrentPresetType;

    /**
     * Saves the current preset as the previous one if it is a named preset, loads the cached model
     * for the current type, relabels it CUSTOM and writes it back through setPresetModelCache. The
     * custom model therefore starts from the values of the preset that was active.
     */
    public void setCustomCurrentPreset() {
        if (getInstance().getCurrentPresetType() != PresetModel.PresetType.CUSTOM
                && getInstance().getCurrentPresetType() != PresetModel.PresetType.NONE) {
            BleCacheUtil.setPreviousPresetType(getApplicationContext(), getInstance().getCurrentPresetType());
        }

        PresetModel presetModel = BleCacheUtil.getPresetModelCache(getApplicationContext(), getInstance().getCurrentPresetType());
        presetModel.presetType = PresetModel.PresetType.CUSTOM;
        BleCacheUtil.setPresetModelCache(getApplicationContext(), presetModel);
        mCurrentPresetType = PresetModel.PresetType.CUSTOM;
    }

    /**
     * Applies the same previous-preset rule as setCustomCurrentPreset, but only the in-memory
     * field changes here; the new type itself is not written to BleCacheUtil by this method.
     */
    public void setCurrentPresetType(PresetModel.PresetType presetType) {
        if (getInstance().getCurrentPresetType() != PresetModel.PresetType.CUSTOM
                && getInstance().getCurrentPresetType() != PresetModel.PresetType.NONE) {
            BleCacheUtil.setPreviousPresetType(getApplicationContext(), getInstance().getCurrentPresetType());
        }
        mCurrentPresetType = presetType;
    }

    public PresetModel.PresetType getCurrentPresetType() {
        return mCurrentPresetType;
    }

    private void initCurrentPreset() {
        // Restores the persisted current preset type; onCreate calls this before anything reads
        // getCurrentPresetType.
        mCurrentPresetType = BleCacheUtil.getCurrentPresetType(this);
    }
}
