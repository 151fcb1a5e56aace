/*
 * Binds the third_login_and_privacy_layout layout, whose root is a ConstraintLayout, to nine final
 * fields for its required children. inflate builds the tree, and bind looks each child up by ID in
 * declaration order. The object is built only when all nine exist. The first absent ID ends the
 * search with a NullPointerException carrying its resource name. A root that is not a
 * ConstraintLayout fails with ClassCastException, but only after every lookup has succeeded.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;

public final class ThirdLoginAndPrivacyLayoutBinding implements ViewBinding {
  /**
   * Outer ConstraintLayout returned by getRoot; no lookup field points at it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imRadio;

  @NonNull
  public final ImageView ivQQ;

  @NonNull
  public final ImageView ivWeChat;

  @NonNull
  public final ImageView ivWeiBo;

  @NonNull
  public final LinearLayout llAgreementAndPrivacy;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvSureUg;

  /**
   * Private: instances come only from bind, after each argument has passed its null check.
   */
  private ThirdLoginAndPrivacyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imRadio, @NonNull ImageView ivQQ, @NonNull ImageView ivWeChat,
      @NonNull ImageView ivWeiBo, @NonNull LinearLayout llAgreementAndPrivacy,
      @NonNull TextView tvAgreement, @NonNull TextView tvPrivacy, @NonNull TextView tvSure,
      @NonNull TextView tvSureUg) {
    this.rootView = rootView;
    this.imRadio = imRadio;
    this.ivQQ = ivQQ;
    this.ivWeChat = ivWeChat;
    this.ivWeiBo = ivWeiBo;
    this.llAgreementAndPrivacy = llAgreementAndPrivacy;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
    this.tvSure = tvSure;
    this.tvSureUg = tvSureUg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdLoginAndPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdLoginAndPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind gets the layout root; when attachToParent is true,
    // addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.third_login_and_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdLoginAndPrivacyLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, which the break leaves in place for the error message.
    int id;
    missingId: {
      // Lookups stop at the first null: with imRadio and tvSureUg both absent, only imRadio is
      // reported.
      id = R.id.imRadio;
      ImageView imRadio = ViewBindings.findChildViewById(rootView, id);
      if (imRadio == null) {
        break missingId;
      }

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

      id = R.id.llAgreementAndPrivacy;
      LinearLayout llAgreementAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementAndPrivacy == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // Last required view; a view with this ID that is not a TextView fails the implicit cast
      // with ClassCastException.
      id = R.id.tvSureUg;
      TextView tvSureUg = ViewBindings.findChildViewById(rootView, id);
      if (tvSureUg == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed.
      return new ThirdLoginAndPrivacyLayoutBinding((ConstraintLayout) rootView, imRadio, ivQQ,
          ivWeChat, ivWeiBo, llAgreementAndPrivacy, tvAgreement, tvPrivacy, tvSure, tvSureUg);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not known to the view's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
