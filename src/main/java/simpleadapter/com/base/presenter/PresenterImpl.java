package simpleadapter.com.base.presenter;

import android.content.Context;

/**
 * This class will be having all common implementations of the basic Presenter APIs
 * such as setting the view and router objects.
 * @param <TView>
 * @param <TRouter>
 */
public abstract class PresenterImpl<TView, TRouter> {

    protected TView mViewer;
    protected TRouter mRouter;
    protected Context mContext;

    /**
     * With this constructor mContext stays null, so subclasses that need it must use the other
     * one.
     */
    public PresenterImpl() {
    }

    public PresenterImpl(Context context) {
        mContext = context;
    }

    /**
     * Method for initializing the View TView and TRouter Objects used in the common implementations.
     *
     * @param viewer The reference to the View object specific to the screen.
     * @param router The reference of the Router object specific to this screen.
     */
    public void setRouterAndViewer(TRouter router, TView viewer) {
        // Router comes first here, unlike Presenter. setView and setRouter may be overridden to
        // react to each.
        setView(viewer);
        setRouter(router);
    }

    protected void setView(TView viewer) {
        mViewer = viewer;
    }

    protected void setRouter(TRouter router) {
        mRouter = router;
    }
}
