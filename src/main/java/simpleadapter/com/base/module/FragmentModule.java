package simpleadapter.com.base.module;

import dagger.Module;

/**
 * Fragment-scoped module. It provides nothing yet; the component builders accept it and drop it.
 */
@Module
public class FragmentModule {
}
