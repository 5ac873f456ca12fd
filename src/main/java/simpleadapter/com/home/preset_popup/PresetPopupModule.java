/*
 * Empty Dagger module that adds no bindings to the component.
 */
package simpleadapter.com.home.preset_popup;

import dagger.Module;

@Module
public class PresetPopupModule {

}
