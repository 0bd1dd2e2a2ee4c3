/*
 * Lays out a grid of square photo slots for publishing. Each slot is sized from the screen width.
 * A slot's string is either a photo path or URL, loaded with Glide and center-cropped, or an empty
 * string, which marks it as unfilled. Unfilled slots at positions 0 to 5 each show their own
 * placeholder icon and label. The last position is an add tile when it is empty. Unfilled slots
 * between 6 and the second to last load their empty string into Glide like any other photo. Every
 * element must be non-null, because each branch calls length() on it.
 */
package com.obnevia.know.knowingidentify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevia.know.knowingidentify.GlideApp;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.activity.MainActivity;

import java.util.List;

public class PublishIconGvAdapter extends BaseAdapter {
    /**
     * Must be a MainActivity, because getView casts it to read the window manager.
     */
    private Context context;
    /**
     * The adapter keeps a reference to this list, so changes to it appear after the grid is
     * refreshed.
     */
    private List<String> list;


    public PublishIconGvAdapter(Context context, List<String> list) {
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
        // A new cell is inflated only when the GridView has none to recycle. Otherwise the cached
        // holder is taken from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_image_gv, null);
            holder.tv = convertView.findViewById(R.id.item_tv);
            holder.iv = convertView.findViewById(R.id.item_iv);
            holder.item_pic_iv = convertView.findViewById(R.id.item_pic_iv);
            holder.layout = convertView.findViewById(R.id.item_layout);
            // Storing the holder as the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //窗口管理器
        WindowManager wm = ((MainActivity) context).getWindowManager();
        //获得屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        //获取布局的参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
        // Four cells per row, with 160 px left over for spacing. On a 1080 px wide screen each
        // cell is (1080 - 160) / 4 = 230 px square. The cast needs item_layout's parent to be a
        // LinearLayout.
        params.width = (width - 160) / 4;
        params.height = (width - 160) / 4;
        //设置布局的参数
        holder.layout.setLayoutParams(params);

        // The last-position check comes first. With a three-item list, position 2 is the last one
        // and shows the add tile, not the position 2 placeholder.
        if (position != list.size() - 1) {
            if (position == 0) {
                // An empty string means this slot has no photo yet, so the fixed icon and label
                // stand in for it.
                if (list.get(position).length() <= 0) {
                    holder.iv.setImageResource(R.mipmap.qxwg_icon);
                    holder.tv.setText("球鞋外观");

                    // All three visibilities are set in every branch. A recycled cell may still
                    // show the photo or the placeholder from its earlier position, and setting
                    // them removes that.
                    holder.item_pic_iv.setVisibility(View.GONE);
                    holder.iv.setVisibility(View.VISIBLE);
                    holder.tv.setVisibility(View.VISIBLE);
                } else {
                    // A filled slot hides the placeholder icon and label and shows only the
                    // cropped photo.
                    GlideApp.with(context)
                            .load(list.get(position))
                            .centerCrop()
                            .into(holder.item_pic_iv);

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
                    GlideApp.with(context)
                            .load(list.get(position))
                            .centerCrop()
                            .into(holder.item_pic_iv);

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
                    GlideApp.with(context)
                            .load(list.get(position))
                            .centerCrop()
                            .into(holder.item_pic_iv);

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
                    GlideApp.with(context)
                            .load(list.get(position))
                            .centerCrop()
                            .into(holder.item_pic_iv);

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
                    GlideApp.with(context)
                            .load(list.get(position))
                            .centerCrop()
                            .into(holder.item_pic_iv);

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
                    GlideApp.with(context)
                            .load(list.get(position))
                            .centerCrop()
                            .into(holder.item_pic_iv);

                    holder.item_pic_iv.setVisibility(View.VISIBLE);
                    holder.iv.setVisibility(View.GONE);
                    holder.tv.setVisibility(View.GONE);
                }

            } else {

                // Positions 6 and up, other than the last, always load their string as a photo and
                // never show a placeholder.
                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.item_pic_iv);

                holder.item_pic_iv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            }
        } else {
            // The last slot shows the add icon and label while it is empty. Once it holds a photo,
            // it renders like any other filled slot.
            if (list.get(position).length() <= 0) {
                holder.iv.setImageResource(R.mipmap.publish_add_icon);
                holder.tv.setText("继续添加");

                holder.item_pic_iv.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv.setVisibility(View.VISIBLE);
            } else {
                GlideApp.with(context)
                        .load(list.get(position))
                        .centerCrop()
                        .into(holder.item_pic_iv);

                holder.item_pic_iv.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's child views. It is attached to the cell as its tag.
     */
    class ViewHolder {
        TextView tv;
        ImageView iv;
        ImageView item_pic_iv;
        RelativeLayout layout;
    }

}
