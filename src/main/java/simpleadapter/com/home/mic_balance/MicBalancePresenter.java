/*
 * Operations the mic balance dialog uses to send, restore and save balance.
 */
package simpleadapter.com.home.mic_balance;

public interface MicBalancePresenter {
    void sendMicBalance(int micBalance);

    void restoreConfig();

    void saveConfig(int micBalanceValue);

    void setCustomPreset();
}
