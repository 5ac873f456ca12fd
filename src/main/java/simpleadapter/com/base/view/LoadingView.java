/*
 * Screen contract to show and hide a loading indicator.
 */
package simpleadapter.com.base.view;

public interface LoadingView {

    void showLoadingView();

    void dismissLoadingView();

}
