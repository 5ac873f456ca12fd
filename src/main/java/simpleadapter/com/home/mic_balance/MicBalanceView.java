/*
 * Single callback the presenter uses to push a restored mic balance into the screen.
 */
package simpleadapter.com.home.mic_balance;

public interface MicBalanceView {
    void setMicBalance(int progress);
}
