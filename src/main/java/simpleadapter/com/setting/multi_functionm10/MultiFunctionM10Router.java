/*
 * Router contract for the M10 multi-function screen, declaring no navigation methods.
 */
package simpleadapter.com.setting.multi_functionm10;

public interface MultiFunctionM10Router {
}
