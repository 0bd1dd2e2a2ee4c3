/*
 * Supplies square grid cells for the completion-info screen from a list of strings, one cell per
 * entry. For the first six positions, an empty string shows a fixed icon and label for that slot,
 * while a non-empty string is loaded by Glide as a centre-cropped picture. From position six on,
 * every entry is loaded as a picture. getView reuses recycled cells through a ViewHolder stored in
 * the view's tag and sizes each cell from the display width of the hosting CompletionInfoActivity,
 * so the context must be that activity.
 */
package com.obnevia.know.knowingidentify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.CompletionInfoActivity;

import java.util.List;

public class CompletionInfoGvAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each entry is an image source Glide can load, or an empty string for an unfilled slot;
     * entries at positions 0 to 5 must be non-null because length() is called on them.
     */
    private List<String> list;

    public CompletionInfoGvAdapter(Context context, List<String> list) {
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
        // The position doubles as the id, so an id follows the slot, not the entry, if entries are
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a new cell is inflated and searched; a recycled cell gets its holder back from the
        // tag set below.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_image_gv, null);

            holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.item_pic_iv = (ImageView) convertView.findViewById(R.id.item_pic_iv);

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 根据屏幕分辨及内容布局设置item宽高
         */
        int widthPixels = ((CompletionInfoActivity) context).getWindowManager().getDefaultDisplay().getWidth();
        // The cast needs item_layout to sit inside a LinearLayout in the item layout. Each side is
        // a quarter of the screen width less 160 px, e.g. a 1080 px screen gives (1080 - 160) / 4
        // = 230 px; integer division drops the remainder, so 1000 px gives 210.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
        linearParams.height = (widthPixels - 160) / 4;
        linearParams.width = (widthPixels - 160) / 4;
        holder.layout.setLayoutParams(linearParams);


        // Positions 0 to 5 are fixed slots, each with its own placeholder icon and label; every
        // branch sets all three visibilities because a recycled cell may still show an earlier
        // position's state.
        if (position == 0) {
            // An empty string means the slot has no picture yet, so the placeholder icon and text
            // show and the picture view hides.
            if (list.get(position).length() <= 0) {

                holder.iv.setImageResource(R.mipmap.qxwg_icon);
                holder.tv.setText("球鞋外观");

                holder.item_pic_iv.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);

            } else {
                // A non-empty entry replaces the placeholder with the centre-cropped picture.
                GlideApp.with(context).load(list.get(position)).centerCrop().into(holder.item_pic_iv);
                holder.item_pic_iv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            if (list.get(position).length() <= 0) {

                holder.iv.setImageResource(R.mipmap.qxxb_icon);
                holder.tv.setText("球鞋鞋标");
                holder.item_pic_iv.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);
            } else {
                GlideApp.with(context).load(list.get(position)).centerCrop().into(holder.item_pic_iv);
                holder.item_pic_iv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            }
        } else if (position == 2) {

            if (list.get(position).length() <= 0) {
                holder.iv.setImageResource(R.mipmap.zxtb_icon);
                holder.tv.setText("中底走线");
                holder.item_pic_iv.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);
            } else {
                GlideApp.with(context).load(list.get(position)).centerCrop().into(holder.item_pic_iv);
                holder.item_pic_iv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            }
        } else if (position == 3) {

            if (list.get(position).length() <= 0) {
                holder.iv.setImageResource(R.mipmap.xd_icon);
                holder.tv.setText("鞋垫");
                holder.item_pic_iv.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);
            } else {
                GlideApp.with(context).load(list.get(position)).centerCrop().into(holder.item_pic_iv);
                holder.item_pic_iv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            }

        } else if (position == 4) {
            if (list.get(position).length() <= 0) {

                holder.iv.setImageResource(R.mipmap.xhcb_icon);
                holder.tv.setText("球鞋侧标");
                holder.item_pic_iv.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);
            } else {
                GlideApp.with(context).load(list.get(position)).centerCrop().into(holder.item_pic_iv);
                holder.item_pic_iv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            }
        } else if (position == 5) {

            if (list.get(position).length() <= 0) {
                holder.iv.setImageResource(R.mipmap.xhgy_icon);
                holder.tv.setText("鞋盒钢印");
                holder.item_pic_iv.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);
            } else {
                GlideApp.with(context).load(list.get(position)).centerCrop().into(holder.item_pic_iv);
                holder.item_pic_iv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            }
        } else {
            // Entries from position 6 on have no placeholder and are always handed to Glide as
            // pictures, empty or not.
            GlideApp.with(context).load(list.get(position)).centerCrop().into(holder.item_pic_iv);
            holder.item_pic_iv.setVisibility(View.VISIBLE);
            holder.iv.setVisibility(View.GONE);
            holder.tv.setVisibility(View.GONE);
        }


        return convertView;
    }


    /**
     * Caches the per-cell views so findViewById runs only when a cell is first inflated.
     */
    class ViewHolder {
        TextView tv;
        ImageView iv, item_pic_iv;
        RelativeLayout layout;
    }

}
