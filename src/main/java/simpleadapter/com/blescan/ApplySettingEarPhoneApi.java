package simpleadapter.com.blescan;

import rx.Observable;

/**
 * 耳機のステータスを変更するAPI
 */
public interface ApplySettingEarPhoneApi {
    /**
     * Emits the outcome of applying the setting with this id as an rx Observable of Boolean.
     */
    Observable<Boolean> applySetting(int id);
}
