/*
 * Holds typed references to the views of activity_user_info, including a TitleView, once bind has
 * confirmed each one is present. Both inflate overloads inflate the layout and hand the root to
 * bind. bind checks nine ids in turn and either returns a fully populated binding or throws for
 * the first absent id. The four rows are typed as RelativeLayout, so code using them as that class
 * needs no cast.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

/**
 * Typed handles to the views of activity_user_info: the title bar, the four profile rows and the
 * values shown in them.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot() as a LinearLayout; no separate public field holds it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final RelativeLayout rlAutograph;

  @NonNull
  public final RelativeLayout rlBindBankCard;

  @NonNull
  public final RelativeLayout rlHeadPortrait;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvAutograph;

  @NonNull
  public final TextView tvBindBankCardRight;

  @NonNull
  public final TextView tvNickname;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeadPortrait,
      @NonNull RelativeLayout rlAutograph, @NonNull RelativeLayout rlBindBankCard,
      @NonNull RelativeLayout rlHeadPortrait, @NonNull RelativeLayout rlNickname,
      @NonNull TitleView titleView, @NonNull TextView tvAutograph,
      @NonNull TextView tvBindBankCardRight, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivHeadPortrait = ivHeadPortrait;
    this.rlAutograph = rlAutograph;
    this.rlBindBankCard = rlBindBankCard;
    this.rlHeadPortrait = rlHeadPortrait;
    this.rlNickname = rlNickname;
    this.titleView = titleView;
    this.tvAutograph = tvAutograph;
    this.tvBindBankCardRight = tvBindBankCardRight;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so placing the root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without letting the inflater attach, then adds the root to parent only when asked,
    // so this binding always wraps the layout root. attachToParent true needs a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.ivHeadPortrait;
      ImageView ivHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.rlAutograph;
      RelativeLayout rlAutograph = ViewBindings.findChildViewById(rootView, id);
      if (rlAutograph == null) {
        break missingId;
      }

      id = R.id.rlBindBankCard;
      RelativeLayout rlBindBankCard = ViewBindings.findChildViewById(rootView, id);
      if (rlBindBankCard == null) {
        break missingId;
      }

      id = R.id.rlHeadPortrait;
      RelativeLayout rlHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadPortrait == null) {
        break missingId;
      }

      id = R.id.rlNickname;
      RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.titleView;
      // TitleView is a view class of this app. The generic lookup casts to it, so a view with this
      // id of any other class throws ClassCastException here.
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvAutograph;
      TextView tvAutograph = ViewBindings.findChildViewById(rootView, id);
      if (tvAutograph == null) {
        break missingId;
      }

      id = R.id.tvBindBankCardRight;
      TextView tvBindBankCardRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBindBankCardRight == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ActivityUserInfoBinding((LinearLayout) rootView, ivHeadPortrait, rlAutograph,
          rlBindBankCard, rlHeadPortrait, rlNickname, titleView, tvAutograph, tvBindBankCardRight,
          tvNickname);
    }
    // Reached only when a break fired. For example, a layout that has ivHeadPortrait and
    // rlAutograph but lacks rlBindBankCard reports rlBindBankCard, because the checks stop at the
    // first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
