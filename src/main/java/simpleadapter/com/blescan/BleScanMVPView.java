/*
 * Callbacks the scan presenter uses to toggle the home button after connection changes.
 */
package simpleadapter.com.blescan;

/**
 * 耳機のスキャン画面
 * Bleデバイスに接続できた場合にHomeボタンを押す事ができる
 * 接続できない場合にはHomeボタンを押す事ができない
 */
public interface BleScanMVPView {
    void disableHomeButton();
    void enableHomeButton();
}
