/*
 * Wraps the activity_sfz_comfit layout in an object exposing thirteen of its child views as final
 * fields. inflate builds the tree and hands the root to bind. bind finds each child by ID in a
 * fixed order and only then calls the private constructor. The first absent ID ends the search
 * with a NullPointerException that names it. Every public field comes from a lookup, and the root
 * is cast to RelativeLayout only at the end.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivitySfzComfitBinding implements ViewBinding {
  /**
   * Outer RelativeLayout returned by getRoot; no public field refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView documentType;

  @NonNull
  public final EditText etIdentification;

  @NonNull
  public final EditText etRealName;

  @NonNull
  public final ImageView imEnter;

  @NonNull
  public final ImageView imRadio;

  @NonNull
  public final LinearLayout llAgreementAndPrivacy;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvAgreementAndPrivacy;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvIdentification;

  @NonNull
  public final TextView tvRealName;

  /**
   * Private; bind is the single entry point, so every argument has passed a null check before it
   * arrives.
   */
  private ActivitySfzComfitBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView documentType, @NonNull EditText etIdentification,
      @NonNull EditText etRealName, @NonNull ImageView imEnter, @NonNull ImageView imRadio,
      @NonNull LinearLayout llAgreementAndPrivacy, @NonNull LinearLayout llState,
      @NonNull TitleView titleView, @NonNull TextView tvAgreementAndPrivacy,
      @NonNull TextView tvConfirm, @NonNull TextView tvDocumentName,
      @NonNull TextView tvIdentification, @NonNull TextView tvRealName) {
    this.rootView = rootView;
    this.documentType = documentType;
    this.etIdentification = etIdentification;
    this.etRealName = etRealName;
    this.imEnter = imEnter;
    this.imRadio = imRadio;
    this.llAgreementAndPrivacy = llAgreementAndPrivacy;
    this.llState = llState;
    this.titleView = titleView;
    this.tvAgreementAndPrivacy = tvAgreementAndPrivacy;
    this.tvConfirm = tvConfirm;
    this.tvDocumentName = tvDocumentName;
    this.tvIdentification = tvIdentification;
    this.tvRealName = tvRealName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the root is neither attached nor given parent layout params, and the caller must
   * add getRoot() to a hierarchy.
   */
  @NonNull
  public static ActivitySfzComfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySfzComfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is the layout root rather
    // than parent; addView below then attaches that root with the params built from parent.
    View root = inflater.inflate(R.layout.activity_sfz_comfit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySfzComfitBinding bind(@NonNull View rootView) {
    // Tracks the ID currently sought; after a break it still names the failed view for the message
    // below the block.
    int id;
    missingId: {
      id = R.id.documentType;
      // The result is assigned without an explicit cast, so a view with this ID that is not a
      // TextView throws ClassCastException here rather than returning null.
      TextView documentType = ViewBindings.findChildViewById(rootView, id);
      if (documentType == null) {
        break missingId;
      }

      id = R.id.etIdentification;
      EditText etIdentification = ViewBindings.findChildViewById(rootView, id);
      if (etIdentification == null) {
        break missingId;
      }

      // Checked after etIdentification: if both are absent, only etIdentification's name appears
      // in the exception.
      id = R.id.etRealName;
      EditText etRealName = ViewBindings.findChildViewById(rootView, id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.imEnter;
      ImageView imEnter = ViewBindings.findChildViewById(rootView, id);
      if (imEnter == null) {
        break missingId;
      }

      id = R.id.imRadio;
      ImageView imRadio = ViewBindings.findChildViewById(rootView, id);
      if (imRadio == null) {
        break missingId;
      }

      id = R.id.llAgreementAndPrivacy;
      LinearLayout llAgreementAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementAndPrivacy == null) {
        break missingId;
      }

      id = R.id.llState;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvAgreementAndPrivacy;
      TextView tvAgreementAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementAndPrivacy == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDocumentName;
      TextView tvDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tvIdentification;
      TextView tvIdentification = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentification == null) {
        break missingId;
      }

      id = R.id.tvRealName;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups succeeded. The RelativeLayout cast comes last, so a
      // root of the wrong type is detected only after every child was found.
      return new ActivitySfzComfitBinding((RelativeLayout) rootView, documentType,
          etIdentification, etRealName, imEnter, imRadio, llAgreementAndPrivacy, llState, titleView,
          tvAgreementAndPrivacy, tvConfirm, tvDocumentName, tvIdentification, tvRealName);
    }
    // getResourceName gives the ID's full resource name for the message, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so that is the type callers must
    // catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
