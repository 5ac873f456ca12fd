/*
 * Declares a router type for this screen with no navigation methods.
 */
package simpleadapter.com.setting.multi_function;

public interface MultiFunctionRouter {}
