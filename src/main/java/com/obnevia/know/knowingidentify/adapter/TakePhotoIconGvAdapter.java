/*
 * Shows a grid of square photo thumbnails and highlights one of them as the current cell. An empty
 * string marks an unfilled slot. Positions 0 to 5 then show their own placeholder icon. Any later
 * position shows an add icon and switches the image between match-parent size for photos and
 * wrap-content size for the add icon. setItemWidth and setCurrentIndex only store values that
 * getView reads later, so a change shows up only when the affected cells are bound again. Each
 * element must be non-null, because length() is called on it.
 */
package com.obnevia.know.knowingidentify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;

import java.util.List;

public class TakePhotoIconGvAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Position of the highlighted cell. The default 0 highlights the first cell of a non-empty
     * list.
     */
    private int index;
    /**
     * Side length of each square cell, in pixels. It stays 0, and so does every cell, until
     * setItemWidth is called.
     */
    private  int itemWidth;

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setCurrentIndex(int index){
        this.index = index;
    }


    public TakePhotoIconGvAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_takephoto_icon_gv, null);

            holder.iv = convertView.findViewById(R.id.item_iv);
            holder.layout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //获取布局的参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
        // Width and height both take itemWidth, so each cell is square. The cast needs
        // item_layout's parent to be a LinearLayout.
        params.width = itemWidth;
        params.height = itemWidth;
        //设置布局的参数
        holder.layout.setLayoutParams(params);

        // An index at or past the end matches no cell. With 7 items and index 7, nothing is
        // highlighted.
        if(index < list.size() && index == position){
            holder.layout.setBackgroundResource(R.drawable.takephoto_icon_rect);
        } else {
            // Clearing the background removes any highlight left on a recycled cell.
            holder.layout.setBackground(null);
        }

        // A recycled cell drops the photo it may still be loading for its last position.
        GlideApp.with(context).clear(holder.iv);
        // Each of the first six positions loads its photo when one is set and falls back to that
        // slot's own icon otherwise.
        if(position == 0){
            if (list.get(position).length() > 0) {
                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.qxwg_icon);
            }
        }else if(position == 1){
            if (list.get(position).length() > 0) {
                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.qxxb_icon);
            }
        }else if(position == 2){
            if (list.get(position).length() > 0) {
                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.zxtb_icon);
            }
        }else if(position == 3){
            if (list.get(position).length() > 0) {
                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.xd_icon);
            }
        }else if(position == 4){
            if (list.get(position).length() > 0) {
                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.xhcb_icon);
            }
        }else if(position == 5){
            if (list.get(position).length() > 0) {
                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.iv);
            } else {
                holder.iv.setImageResource(R.mipmap.xhgy_icon);
            }
        }else{
            // From position 6 on, a photo fills its cell through match-parent params.
            if (list.get(position).length() > 0) {
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                holder.iv.setLayoutParams(params1);

                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.iv);
            } else {
                // An empty later slot shows the add icon at its natural size, using wrap-content
                // params.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                holder.iv.setLayoutParams(params1);
                holder.iv.setImageResource(R.mipmap.publish_add_icon);

            }
        }
        return convertView;
    }



    /**
     * Caches the cell's views. It is stored as the cell's tag so recycled cells skip findViewById.
     */
    class ViewHolder {
        LinearLayout layout;
        ImageView iv;
    }

}
