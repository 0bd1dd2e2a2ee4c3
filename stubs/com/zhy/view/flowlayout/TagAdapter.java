// Stand-in for the zhy FlowLayout library: the adapter that gives a TagFlowLayout its tag views.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Supplies one view per item. Subclasses build the view in {@link #getView}.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(T[] datas) {
        this.datas = Arrays.asList(datas);
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Builds the tag view for item t at position; parent is the layout it will be added to. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called after the tag at position becomes selected by a tap; does nothing by default. */
    public void onSelected(int position, View view) {
    }
}
