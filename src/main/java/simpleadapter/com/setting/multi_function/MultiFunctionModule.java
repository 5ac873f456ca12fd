/*
 * Declares a module that contributes no bindings of its own.
 */
package simpleadapter.com.setting.multi_function;

import dagger.Module;

@Module
public class MultiFunctionModule {}
