/*
 * Lays out a BaseStripAdapter's rows vertically in a LinearLayout. setStripAdapter moves the
 * observer to the new adapter and builds one child per item. Every change or invalidation
 * notification then rebuilds all children from scratch.
 */
package com.dalvevel.oa.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.LinearLayout;

/**
 * 室内图楼层条: 竖排显示适配器的每一层, 数据变化时重建
 */
public class StripListView extends LinearLayout {

    private BaseStripAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public StripListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setStripAdapter(BaseStripAdapter adapter) {
        // Unregisters from the previous adapter so its notifications stop rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The adapter must be non-null, because it is used at once here and in fillViews.
        mAdapter.registerDataSetObserver(mObserver);
        fillViews();
    }

    private void fillViews() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing a null convertView means no view is reused; every rebuild creates new rows.
            addView(mAdapter.getView(i, null, this));
        }
    }
}
