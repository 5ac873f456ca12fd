/*
 * Empty Dagger module; PresetComponent lists it, and the activity passes a new instance to the
 * builder.
 */
package simpleadapter.com.preset;

import dagger.Module;

@Module
public class PresetModule {
    public PresetModule() {
    }

}
