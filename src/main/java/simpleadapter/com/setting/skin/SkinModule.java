/*
 * Dagger module for the skin screen that declares no provider methods.
 */
package simpleadapter.com.setting.skin;

import dagger.Module;

@Module
public class SkinModule {

    public SkinModule() {
    }

}
