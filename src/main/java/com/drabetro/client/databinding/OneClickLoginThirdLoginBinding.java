/*
 * Binds the one_click_login_third_login layout, a LinearLayout holding three required ImageViews,
 * to final fields; inflate builds the tree, and bind looks up ivQQ, ivWeChat and ivWeiBo in that
 * order, throwing a NullPointerException that names the first ID it cannot find.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;

public final class OneClickLoginThirdLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQQ;

  @NonNull
  public final ImageView ivWeChat;

  @NonNull
  public final ImageView ivWeiBo;

  private OneClickLoginThirdLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQQ,
      @NonNull ImageView ivWeChat, @NonNull ImageView ivWeiBo) {
    this.rootView = rootView;
    this.ivQQ = ivQQ;
    this.ivWeChat = ivWeChat;
    this.ivWeiBo = ivWeiBo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneClickLoginThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneClickLoginThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent from becoming the returned view; the optional addView below attaches the
    // layout root and needs a non-null parent.
    View root = inflater.inflate(R.layout.one_click_login_third_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneClickLoginThirdLoginBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so the code after the labelled block can name the
    // one that failed.
    int id;
    missingId: {
      id = R.id.ivQQ;
      ImageView ivQQ = ViewBindings.findChildViewById(rootView, id);
      if (ivQQ == null) {
        break missingId;
      }

      id = R.id.ivWeChat;
      ImageView ivWeChat = ViewBindings.findChildViewById(rootView, id);
      if (ivWeChat == null) {
        break missingId;
      }

      id = R.id.ivWeiBo;
      ImageView ivWeiBo = ViewBindings.findChildViewById(rootView, id);
      if (ivWeiBo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups pass.
      return new OneClickLoginThirdLoginBinding((LinearLayout) rootView, ivQQ, ivWeChat, ivWeiBo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the full resource name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
