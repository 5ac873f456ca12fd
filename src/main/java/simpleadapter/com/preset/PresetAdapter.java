/*
 * Adds no behaviour to BaseSectionAdapter; the rows come from the PresetSection the activity adds.
 */
package simpleadapter.com.preset;

import android.content.Context;

import simpleadapter.com.base.adapter.BaseSectionAdapter;

public class PresetAdapter extends BaseSectionAdapter {
    public PresetAdapter(Context context) {
        super(context);
    }
}
