/*
 * Binds MyFragment's seven view fields by ID and clears them again. The constructor looks each
 * view up with findRequiredViewAsType, which throws when an ID is missing or has the wrong type.
 * unbind nulls the same fields, so the fragment holds no views once its view is gone.
 */
package com.obnevia.know.knowingidentify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind nulls it first, and that is what makes a second
     * unbind throw.
     */
    private MyFragment target;

    @UiThread
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        target.myIdentifyLayout = Utils.findRequiredViewAsType(source, R.id.my_identify_layout, "field 'myIdentifyLayout'", RelativeLayout.class);
        target.settingIv = Utils.findRequiredViewAsType(source, R.id.setting_iv, "field 'settingIv'", ImageView.class);
        target.myHeaderIv = Utils.findRequiredViewAsType(source, R.id.my_header_iv, "field 'myHeaderIv'", CircleImageView.class);
        target.myNameTv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'myNameTv'", TextView.class);
        target.joinTimeTv = Utils.findRequiredViewAsType(source, R.id.join_time_tv, "field 'joinTimeTv'", TextView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
        target.genderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'genderIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must match the fields the constructor set, or a view would outlive the
        // fragment's view.
        target.myIdentifyLayout = null;
        target.settingIv = null;
        target.myHeaderIv = null;
        target.myNameTv = null;
        target.joinTimeTv = null;
        target.headLayout = null;
        target.genderIv = null;
    }
}
