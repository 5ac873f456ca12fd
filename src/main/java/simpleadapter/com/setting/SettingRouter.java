/*
 * Navigation and dialog actions that the settings screen asks its host to perform.
 */
package simpleadapter.com.setting;

public interface SettingRouter {
    //打开附加功能选择页面
    void openMultiFunctionScreen();

    void openLicenseScreen();

    void openChangeSkinScreen();

    void showResetDialog();

    void showaptxsoundDialog();

    void showaptxconnectDialog();
}
