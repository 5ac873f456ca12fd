/*
 * Empty Dagger module listed by MultiFunctionM10Component; it adds no bindings.
 */
package simpleadapter.com.setting.multi_functionm10;

@dagger.Module
public class MultiFunctionM10Module {

}
