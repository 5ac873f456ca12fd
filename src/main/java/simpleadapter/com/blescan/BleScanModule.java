/*
 * A module with no bindings; the component's builder only null-checks an instance of it.
 */
package simpleadapter.com.blescan;

import dagger.Module;

@Module
public class BleScanModule {

}
