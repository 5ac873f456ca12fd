/*
 * Empty marker interface: it declares no methods, so implementing it adds no code.
 */
package simpleadapter.com.setting.skin;

public interface SkinView {
}
