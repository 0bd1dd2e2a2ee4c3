/*
 * Shows a list of remote images with Fresco, one image per row, and stretches each row to the full
 * screen width while keeping the picture's aspect ratio. Each row's URI is its list string
 * followed by ConstantConfig.PIC_PARAMS. When Fresco reports the final image, the listener passes
 * the image's real size to adjustSdv, which rewrites the drawee's layout params. A click handler
 * is attached only to holders created while a listener is already set, so setOnItemClickListener
 * has to be called before the RecyclerView starts creating rows.
 */
package com.obnevia.know.knowingidentify.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.obnevia.know.knowingidentify.R;
import com.obnevia.know.knowingidentify.config.ConstantConfig;
import com.obnevia.know.knowingidentify.util.SystemUtils;

import java.util.List;

public class IndentifyResultRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Image URL strings, one per row. The adapter keeps a reference to this list, so its size is
     * read again on every getItemCount call.
     */
    private List<String> list;
    private Context context;

    private OnItemClickListener mClickListener;

    public IndentifyResultRvAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //把布局文件转化为View对象  最后一个参数是false，表明不立即把我们inflate的View添加到它的parent中去。
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_rv, parent, false);
        // The holder is final so that the click handler below can ask it for its current position
        // when the click happens.
        final NormalItmeViewHolder vh = new NormalItmeViewHolder(view);
        //hold点击事件
        if (mClickListener != null) {
            // mClickListener is read only here, when the holder is created. Holders created before
            // a listener is set never get a click handler.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so a recycled holder reports the
                    // row it shows now, not the row it was first bound to.
                    mClickListener.onItemClick(vh.itemView, vh.getLayoutPosition());
                }
            });
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // getItemViewType always returns the default 0, so every holder comes from
        // onCreateViewHolder and this cast always holds.
        NormalItmeViewHolder holder = (NormalItmeViewHolder) viewHolder;

        final SimpleDraweeView sdv = holder.sdv;

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        // Passing in the view's old controller lets Fresco reuse it when the holder is recycled.
        // Of the listener callbacks, only onFinalImageSet does any work.
        DraweeController dc = builder
                .setOldController(sdv.getController())
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String s, Object o) {
                    }

                    @Override
                    public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                        int width = imageInfo.getWidth();
                        int height = imageInfo.getHeight();
                        adjustSdv(sdv, width, height);
                    }

                    @Override
                    public void onIntermediateImageSet(String s, ImageInfo imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String s, Throwable throwable) {

                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                    }

                    @Override
                    public void onRelease(String s) {
                    }
                })
                .setUri(Uri.parse(list.get(i)+ConstantConfig.PIC_PARAMS))
                .build();
        sdv.setController(dc);
    }


    //动态调节sdv大小
    private void adjustSdv(SimpleDraweeView sdv, int width, int height) {
        // The cast requires the drawee's parent in item_image_rv to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sdv.getLayoutParams();
        layoutParams.width = SystemUtils.getScreenWidth(context);
        // Height keeps the image's ratio. For a 1080 px wide screen and an 800x600 image: 1080 *
        // (600 / 800f) = 810. A width of 0 makes the float division give Infinity or NaN, which
        // the int cast turns into Integer.MAX_VALUE or 0.
        layoutParams.height = (int) (layoutParams.width * ((float) height / width));
        sdv.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class NormalItmeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public SimpleDraweeView sdv;

        public NormalItmeViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.item_iv);
            sdv = view.findViewById(R.id.my_image_view);
        }
    }

    /**
     * Only holders created after this call get the click handler; see onCreateViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

}
