/*
 * Empty router contract for the equalizer screen; it declares no navigation methods.
 */
package simpleadapter.com.home.equalizer;

public interface EqualizerRouter {
}
