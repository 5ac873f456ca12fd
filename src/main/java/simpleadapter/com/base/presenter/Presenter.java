package simpleadapter.com.base.presenter;

/**
 * Generic contract binding a presenter to its view and router types.
 */
public interface Presenter<TView, TRouter> {
    void setViewAndRouter(TView view, TRouter router);
}
