package simpleadapter.com.blescan;

import rx.Observable;

/**
 * 耳機のステータスを変更するAPI
 */
public interface ApplySettingEarPhoneApi {
    /**
     * Emits the outcome of applying the current setting as an rx Observable of Boolean. A multif
     * of 1 also sends the multi-function setting.
     */
    Observable<Boolean> applySetting(int multif);
}
