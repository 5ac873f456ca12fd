/*
 * Empty router contract for the mic balance screen that declares no methods.
 */
package simpleadapter.com.home.mic_balance;

public interface MicBalanceRouter {
}
