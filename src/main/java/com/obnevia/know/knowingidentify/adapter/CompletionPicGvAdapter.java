/*
 * Supplies square grid cells for the completion screen's picture list, one cell per string. A
 * non-empty string is loaded by Glide into the picture view, while an empty or null one shows the
 * add image instead. Cells are recycled through a ViewHolder kept in the view's tag and sized from
 * the display width of the hosting CompletionInfoActivity.
 */
package com.obnevia.know.knowingidentify.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.CompletionInfoActivity;

import java.util.List;

public class CompletionPicGvAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public CompletionPicGvAdapter(Context context, List<String> list) {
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
        // Only new cells are inflated and searched; recycled ones reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_completion_image_gv, null);

            holder.item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
            holder.item_add_iv = (ImageView) convertView.findViewById(R.id.item_add_iv);

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 根据屏幕分辨及内容布局设置item宽高
         */
        int widthPixels = ((CompletionInfoActivity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Same sizing as the info grid: a quarter of the screen width less 160 px, so a 720 px
        // screen gives (720 - 160) / 4 = 140 px per side.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
        linearParams.height = (widthPixels - 160) / 4;
        linearParams.width = (widthPixels - 160) / 4;
        holder.layout.setLayoutParams(linearParams);



            // TextUtils.isEmpty treats null and "" alike, so either shows the add image; both
            // views' visibility is set every time because the cell may be recycled.
            if (!TextUtils.isEmpty(list.get(position))) {
                holder.item_add_iv.setVisibility(View.GONE);
                holder.item_iv.setVisibility(View.VISIBLE);
                GlideApp.with(context).load(list.get(position)).centerCrop().into(holder.item_iv);
            } else {
                holder.item_add_iv.setVisibility(View.VISIBLE);
                holder.item_iv.setVisibility(View.GONE);
            }


        return convertView;
    }


    class ViewHolder {
        ImageView item_iv, item_add_iv;
        RelativeLayout layout;
    }

}
