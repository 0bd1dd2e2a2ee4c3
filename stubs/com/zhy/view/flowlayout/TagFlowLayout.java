// Stand-in for the zhy FlowLayout library: a FlowLayout of tags from a TagAdapter, selected and
// deselected by taps.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import java.util.Set;
import java.util.TreeSet;

/**
 * Multi-select tag list with no limit on the count. A tap toggles the tag: its view's selected
 * state (and checked state, if it is Checkable) follows, so selectors use state_selected.
 */
public class TagFlowLayout extends FlowLayout {
    /** Told the full selection after each change. */
    public interface OnSelectListener {
        /** selectPosSet holds the selected positions in ascending order; the layout keeps no reference to it. */
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new TreeSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the tags with the adapter's views, none selected. */
    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tagView = createTagView(adapter, i);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, v);
                }
            });
            addView(tagView);
        }
    }

    private <T> View createTagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private void toggle(int position, View tagView) {
        boolean select = !selected.contains(position);
        if (select) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
        tagView.setSelected(select);
        if (tagView instanceof Checkable) {
            ((Checkable) tagView).setChecked(select);
        }
        if (select) {
            adapter.onSelected(position, tagView);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new TreeSet<>(selected));
        }
    }
}
