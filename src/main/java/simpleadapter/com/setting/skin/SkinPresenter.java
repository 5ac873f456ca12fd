/*
 * Presenter contract for the skin screen, declaring no methods.
 */
package simpleadapter.com.setting.skin;

public interface SkinPresenter{
}
