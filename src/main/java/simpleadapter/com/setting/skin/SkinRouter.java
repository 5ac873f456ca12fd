/*
 * Router contract for the skin screen, declaring no navigation methods.
 */
package simpleadapter.com.setting.skin;

public interface SkinRouter {
}
