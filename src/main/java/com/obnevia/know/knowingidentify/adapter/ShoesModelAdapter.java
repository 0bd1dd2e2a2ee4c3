/*
 * Shows a brand list grouped by initial letter. A letter header appears only on the first row of
 * each group, so the list must already be ordered with equal initials next to each other. Only the
 * brand name is clickable. It reports the name view and the row's position at bind time to the
 * listener set through setOnItemClickListener.
 */
package com.obnevia.know.knowingidentify.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.model.ShoesInfoModel;

import java.util.List;

public class ShoesModelAdapter extends RecyclerView.Adapter<ShoesModelAdapter.ContactsViewHolder> {
    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    private List<ShoesInfoModel.DataBean> contacts;
    private int layoutId;

    private OnItemClickListener mClickListener;

    public ShoesModelAdapter(List<ShoesInfoModel.DataBean> contacts, int layoutId) {
        this.contacts = contacts;
        this.layoutId = layoutId;
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the layout id given to the constructor. That layout must contain tv_index
        // and tv_name.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, null);
        ContactsViewHolder holder = new ContactsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ContactsViewHolder holder, final int position) {

        ShoesInfoModel.DataBean contact = contacts.get(position);
        // A header appears when the row is first or its initial differs from the previous row's.
        // For initials a, a, b: row 0 shows "A", row 1 hides its header, and row 2 shows "B".
        // Visibility is set in both branches because holders are recycled.
        if (position != 0 && contacts.get(position - 1).getInitial().equals(contact.getInitial())) {
            holder.tvIndex.setVisibility(View.GONE);
        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getInitial().toUpperCase());
        }
        holder.tvName.setText(contact.getBrand_name());
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so it is only as current as the last
                // bind.
                mClickListener.onItemClick(holder.tvName, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ContactsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvIndex;
        public ImageView ivAvatar;
        public TextView tvName;

        public ContactsViewHolder(View view) {
            super(view);
            tvIndex =  view.findViewById(R.id.tv_index);
            tvName =  view.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

}
