/*
 * Empty Dagger module; it supplies no bindings to MicBalanceComponent.
 */
package simpleadapter.com.home.mic_balance;

import dagger.Module;

@Module
public class MicBalanceModule {
}
