/*
 * Screen contract that adds showing a text message to the loading indicator.
 */
package simpleadapter.com.base.view;

public interface BaseBleView extends LoadingView {
    void showMessage(final String s);
}
