/*
 * Binds the five views that AddUserInfoActivity marks with @BindView to that activity's fields by
 * id, and clears those fields again on unbind.
 */
package com.obnevia.know.knowingidentify.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnevia.know.knowingidentify.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddUserInfoActivity_ViewBinding implements Unbinder {
  private AddUserInfoActivity target;

  @UiThread
  public AddUserInfoActivity_ViewBinding(AddUserInfoActivity target) {
    // With no root view given, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserInfoActivity_ViewBinding(AddUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.itemCommentHeadIv = Utils.findRequiredViewAsType(source, R.id.item_comment_head_iv, "field 'itemCommentHeadIv'", CircleImageView.class);
    target.codeLoginBtn = Utils.findRequiredViewAsType(source, R.id.code_login_btn, "field 'codeLoginBtn'", Button.class);
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nickNameEt'", EditText.class);
    target.manGenderIv = Utils.findRequiredViewAsType(source, R.id.man_gender_iv, "field 'manGenderIv'", ImageView.class);
    target.womanGenderIv = Utils.findRequiredViewAsType(source, R.id.woman_gender_iv, "field 'womanGenderIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserInfoActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCommentHeadIv = null;
    target.codeLoginBtn = null;
    target.nickNameEt = null;
    target.manGenderIv = null;
    target.womanGenderIv = null;
  }
}
