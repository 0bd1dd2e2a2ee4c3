/*
 * Binds the views of the user-info screen to fields of a UserInfoActivity and routes clicks on
 * four of them to its butterKnifeOnClick method. The constructor looks up each view by id in a
 * source view and stores it on the activity. For each clickable view it also keeps the view in a
 * private field of this binder. unbind must run once, later, on the UI thread: it clears the
 * activity fields, then uses the kept views to drop their listeners.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private UserInfoActivity target;


    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout; the window must already hold the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string only feeds that
        // error message.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'butterKnifeOnClick'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        // Kept so that unbind can still clear the listener after target.backIv has been nulled.
        backIvView = view;
        // ButterKnife's debouncing listener collapses taps that arrive in quick succession into
        // one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.butterKnifeOnClick(clickedView);
            }
        });
        // Views with no click handler need no kept reference, so the lookup and the cast are done
        // in one call.
        target.myHeaderIv = Utils.findRequiredViewAsType(source, R.id.my_header_iv, "field 'myHeaderIv'", CircleImageView.class);
         target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
         target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
         target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.head_image_layout, "field 'headImageLayout' and method 'butterKnifeOnClick'");
        target.headImageLayout = Utils.castView(view, R.id.head_image_layout, "field 'headImageLayout'", RelativeLayout.class);
        headImageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.butterKnifeOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'butterKnifeOnClick'");
        target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", RelativeLayout.class);
        sexLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.butterKnifeOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.nick_name_layout, "field 'nickNameLayout' and method 'butterKnifeOnClick'");
        target.nickNameLayout = Utils.castView(view, R.id.nick_name_layout, "field 'nickNameLayout'", RelativeLayout.class);
        nickNameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.butterKnifeOnClick(clickedView);
            }
        });

    }


    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before clearing fields means a second call hits the check above and
        // throws instead of touching the activity again.
        this.target = null;

        target.backIv = null;
        target.myHeaderIv = null;
        target.nickNameTv = null;
        target.genderTv = null;
        target.phoneNumberTv = null;
        target.headImageLayout = null;
        target.sexLayout = null;
        target.nickNameLayout = null;

        // Listeners are removed through the kept views because the activity's fields were already
        // cleared above.
        backIvView.setOnClickListener(null);
        backIvView = null;
        headImageLayoutView.setOnClickListener(null);
        headImageLayoutView = null;
        sexLayoutView.setOnClickListener(null);
        sexLayoutView = null;
        nickNameLayoutView.setOnClickListener(null);
        nickNameLayoutView = null;
    }


    /**
     * One view per click binding; each is non-null only between construction and unbind.
     */
    private View backIvView;
    private View headImageLayoutView;
    private View sexLayoutView;
    private View nickNameLayoutView;


}
