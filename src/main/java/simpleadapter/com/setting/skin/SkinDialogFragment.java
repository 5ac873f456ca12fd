/*
 * Dialog for browsing skins in a pager and confirming one. The pager holds a SkinAdapter wrapped
 * in CustomPagerAdapter, and the page-change callback tracks both the pager position and the real
 * skin index from getRealCurrentItem. The previous and next buttons step that real index with
 * wrap-around. The toolbar's right text button saves the index under SKIN_ID_KEY, passes it to the
 * SkinListener and dismisses. initializeInjector builds a DaggerSkinComponent to set mPresenter,
 * and setSkinListener must be called before the user confirms.
 */
package simpleadapter.com.setting.skin;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import simpleadapter.com.Constants;
import simpleadapter.com.R;
import simpleadapter.com.base.dialog.BaseDialogFragment;
import simpleadapter.com.base.util.ShareReferencesUtil;
import simpleadapter.com.widget.CustomPagerAdapter;
import simpleadapter.com.widget.CustomToolBar;
import simpleadapter.com.widget.CustomViewPager;

public class SkinDialogFragment extends BaseDialogFragment implements CustomToolBar.ToolBarListener {

    private static final String TAG = "SkinDialogFragment";

    private SkinRouter mRouter = new SkinRouter() {
    };
    private SkinView mViewer = new SkinView() {
    };

    private SkinComponent mComponent;
    private CustomViewPager mViewPager;
    private CustomPagerAdapter mWrappedAdapter;
    /**
     * Position reported by the pager, which can differ from the real skin index.
     */
    private int mPageSelected;
    /**
     * Real skin index in the range 0 to getRealCount()-1; it is what the buttons step from and
     * what confirmation saves, and it stays 0 until the first page-selected callback.
     */
    private int mRealPageSelected;
    /**
     * Supplied only by the host through setSkinListener; the confirm handler calls it without a
     * null check.
     */
    private SkinListener mSkinListener;

    @Inject
    SkinPresenterImpl mPresenter;

    @BindView(R.id.skin_toolbar)
    CustomToolBar mToolBar;
    @BindView(R.id.skin_previous_btn)
    RelativeLayout mPreviousBtn;

    @BindView(R.id.skin_next_btn)
    RelativeLayout mNextBtn;

    public static SkinDialogFragment create() {
        SkinDialogFragment skinDialogFragment = new SkinDialogFragment();
        return skinDialogFragment;
    }

    /**
     * Set in the constructor so cancelability and the transparent style apply before the dialog is
     * created.
     */
    public SkinDialogFragment(){
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.FragmentTransparentDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_skin, container, false);

        mViewPager = (CustomViewPager) v.findViewById(R.id.viewPager);
        PagerAdapter adapter = new SkinAdapter(getActivity());
        // The wrapper supplies getRealCount, which the button handlers use as the number of skins.
        mWrappedAdapter = new CustomPagerAdapter(adapter);
        mViewPager.setAdapter(mWrappedAdapter);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBar.setToolBarListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPageSelected = position;
                // Read from the pager after each selection, so this index follows swipes as well
                // as button presses.
                mRealPageSelected = mViewPager.getRealCurrentItem();
                // Only when the pager position equals the real index is setCurrentItem called
                // again with that index; otherwise just the two fields are updated.
                if(mPageSelected == mRealPageSelected){
                    mViewPager.setCurrentItem(mRealPageSelected);
                }
                Log.d(TAG, "mPageSelected: " + mPageSelected);
                Log.d(TAG, "mRealPageSelected: " + mRealPageSelected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the last confirmed skin; a stored value of -1 or below leaves the pager on its
        // initial page.
        int skinId = ShareReferencesUtil.getShareReferencesInt(getActivity(), Constants.ShareReferencesKey.SKIN_ID_KEY);
        if (skinId>-1) {
            mViewPager.setCurrentItem(skinId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        mComponent = DaggerSkinComponent.builder()
                .applicationComponent(getApplication().getApplicationComponent())
                .build();
        // Sets mPresenter through the component's members injector.
        mComponent.inject(this);
    }

    @OnClick(R.id.skin_previous_btn)
    public void onPreviousClick() {
        // Steps from the real index, not the pager position. With three skins, index 0 wraps to 2
        // and index 2 goes to 1.
        mPageSelected = mRealPageSelected;
        if(mPageSelected == 0) {
            mPageSelected = mWrappedAdapter.getRealCount() - 1;
        }else{
            mPageSelected--;
        }

        mViewPager.setCurrentItem(mPageSelected, true);
    }

    @OnClick(R.id.skin_next_btn)
    public void onNextClick() {
        // Steps from the real skin index and wraps to the first skin after the last one.
        mPageSelected = mRealPageSelected;
        // With three skins, index 2 gives 2+1 >= 3 and selects 0, while index 0 selects 1.
        if (mPageSelected + 1 >= mWrappedAdapter.getRealCount()) {
            mPageSelected = 0;
        }else{
            mPageSelected++;
        }

        mViewPager.setCurrentItem(mPageSelected, true);
    }

    @Override
    public void onLeftButtonClicked() {
        // dismissAllowingStateLoss lets the dialog close even after the host's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onRightButtonIconClicked() {

    }

    @Override
    public void onRightButtonTextClicked() {
        // The choice is saved before the listener is called and the dialog is dismissed.
        ShareReferencesUtil.setShareReferences(getActivity(), Constants.ShareReferencesKey.SKIN_ID_KEY, mRealPageSelected);
        mSkinListener.onSkinChanged(mRealPageSelected);
        dismissAllowingStateLoss();
    }

    public interface SkinListener {
        void onSkinChanged(int skinId);
    }

    public void setSkinListener(SkinListener skinListener) {
        this.mSkinListener = skinListener;
    }
}
