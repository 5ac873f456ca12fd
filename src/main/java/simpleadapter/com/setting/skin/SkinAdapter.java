/*
 * Pager adapter that shows skin previews, each page an inflated skin_item layout with a preview
 * image and a skin name. App.fwK2Support picks between two preview drawable sets, and both share
 * the same name list. instantiateItem adds each page view to the container and returns the view
 * itself as the page key; isViewFromObject matches by identity and destroyItem removes that view.
 */
package simpleadapter.com.setting.skin;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import simpleadapter.com.App;
import simpleadapter.com.R;

public class SkinAdapter extends PagerAdapter {

    /**
     * Must be an Activity, since instantiateItem casts it to get a LayoutInflater; any other
     * Context type throws ClassCastException there.
     */
    Context mContext;
    /**
     * Index i in this array, in mImagesm10 and in mSkinNames describes the same skin, for example
     * position 1 gives the brown preview with setting_skin_2. The three arrays must stay the same
     * length, because the count comes from an image array but names are read at the same position.
     */
    int[] mImages = {R.drawable.setting_skin_black_preview, R.drawable.setting_skin_brown_preview, R.drawable.setting_skin_blue_preview};
    int[] mImagesm10 = {R.drawable.setting_skin_black_previewm10, R.drawable.setting_skin_brown_previewm10, R.drawable.setting_skin_blue_previewm10};
    int[] mSkinNames = {R.string.setting_skin_1, R.string.setting_skin_2, R.string.setting_skin_3};

    public SkinAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The flag is read on every call. Both image arrays hold three entries, so a position
        // valid for getCount is valid in either branch.
        if(App.fwK2Support) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            View viewItem = inflater.inflate(R.layout.skin_item, container, false);
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.imageView);
            imageView.setImageResource(mImagesm10[position]);
            TextView textView = (TextView) viewItem.findViewById(R.id.textView);
            textView.setText(mContext.getString(mSkinNames[position]));
            container.addView(viewItem);
            return viewItem;
        }else {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            View viewItem = inflater.inflate(R.layout.skin_item, container, false);
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.imageView);
            imageView.setImageResource(mImages[position]);
            TextView textView = (TextView) viewItem.findViewById(R.id.textView);
            textView.setText(mContext.getString(mSkinNames[position]));
            container.addView(viewItem);
            return viewItem;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates to PagerAdapter's default, POSITION_UNCHANGED, so notifyDataSetChanged keeps
        // existing pages rather than recreating them.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Both arrays hold three entries, so this returns 3 whichever way the flag is set.
        return App.fwK2Support ? mImagesm10.length : mImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the page view as its key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
