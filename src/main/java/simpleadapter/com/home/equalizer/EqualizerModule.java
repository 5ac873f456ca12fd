/*
 * Declares an empty module that provides no bindings; EqualizerComponent lists it, but the builder
 * only null-checks an instance.
 */
package simpleadapter.com.home.equalizer;

@dagger.Module
public class EqualizerModule {

    public EqualizerModule() {
    }

}
