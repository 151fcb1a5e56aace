/*
 * Binds the activity_retrieve_password tree to typed fields so code can reach its two inputs and
 * eight text views without lookups. Both inflate overloads end in bind. bind first takes the root
 * as clRetrievePassword, then finds the ten children in a fixed order and stops at the first one
 * that is absent. Each successful bind yields a new object whose references stay fixed for its
 * lifetime.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;

/**
 * Typed handles to the views of activity_retrieve_password. The root ConstraintLayout doubles as
 * clRetrievePassword; the other ten views are looked up once in bind().
 */
public final class ActivityRetrievePasswordBinding implements ViewBinding {
  /**
   * Holds the same object as clRetrievePassword; the root can be reached under its layout id and
   * also through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRetrievePassword;

  @NonNull
  public final EditText etCodeInput;

  @NonNull
  public final EditText etPasswordInput;

  @NonNull
  public final TextView tvCodeClean;

  @NonNull
  public final TextView tvCodeSendBtn;

  @NonNull
  public final TextView tvFinishBtn;

  @NonNull
  public final TextView tvPasswordClean;

  @NonNull
  public final TextView tvPasswordIcon;

  @NonNull
  public final TextView tvPhoneNumLogin;

  @NonNull
  public final TextView tvRetrievePasswordHint;

  @NonNull
  public final TextView tvSMSCodeIcon;

  /**
   * Called only from bind, which passes the same instance for rootView and clRetrievePassword.
   */
  private ActivityRetrievePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRetrievePassword, @NonNull EditText etCodeInput,
      @NonNull EditText etPasswordInput, @NonNull TextView tvCodeClean,
      @NonNull TextView tvCodeSendBtn, @NonNull TextView tvFinishBtn,
      @NonNull TextView tvPasswordClean, @NonNull TextView tvPasswordIcon,
      @NonNull TextView tvPhoneNumLogin, @NonNull TextView tvRetrievePasswordHint,
      @NonNull TextView tvSMSCodeIcon) {
    this.rootView = rootView;
    this.clRetrievePassword = clRetrievePassword;
    this.etCodeInput = etCodeInput;
    this.etPasswordInput = etPasswordInput;
    this.tvCodeClean = tvCodeClean;
    this.tvCodeSendBtn = tvCodeSendBtn;
    this.tvFinishBtn = tvFinishBtn;
    this.tvPasswordClean = tvPasswordClean;
    this.tvPasswordIcon = tvPasswordIcon;
    this.tvPhoneNumLogin = tvPhoneNumLogin;
    this.tvRetrievePasswordHint = tvRetrievePasswordHint;
    this.tvSMSCodeIcon = tvSMSCodeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false). With no parent and no attach, the root has no
    // layout params supplied by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done separately below, so the return
    // value is always this layout's root. A parent still shapes the root's layout params.
    // attachToParent true with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.activity_retrieve_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrievePasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives a break and names the missing
    // view in the exception below.
    int id;
    missingId: {
      // clRetrievePassword is the root itself, not a child lookup, so it and getRoot() are the same
      // object. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout clRetrievePassword = (ConstraintLayout) rootView;

      id = R.id.etCodeInput;
      // Lookups run in the order etCodeInput, etPasswordInput, then the eight TextViews. If two
      // views are missing, only the first in this order is reported. A view with a matching id but
      // of another class throws ClassCastException at the assignment.
      EditText etCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (etCodeInput == null) {
        break missingId;
      }

      id = R.id.etPasswordInput;
      EditText etPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordInput == null) {
        break missingId;
      }

      id = R.id.tvCodeClean;
      TextView tvCodeClean = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeClean == null) {
        break missingId;
      }

      id = R.id.tvCodeSendBtn;
      TextView tvCodeSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeSendBtn == null) {
        break missingId;
      }

      id = R.id.tvFinishBtn;
      TextView tvFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishBtn == null) {
        break missingId;
      }

      id = R.id.tvPasswordClean;
      TextView tvPasswordClean = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordClean == null) {
        break missingId;
      }

      id = R.id.tvPasswordIcon;
      TextView tvPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordIcon == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumLogin;
      TextView tvPhoneNumLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumLogin == null) {
        break missingId;
      }

      id = R.id.tvRetrievePasswordHint;
      TextView tvRetrievePasswordHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRetrievePasswordHint == null) {
        break missingId;
      }

      id = R.id.tvSMSCodeIcon;
      TextView tvSMSCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSMSCodeIcon == null) {
        break missingId;
      }

      // Only reached when all ten child views were found.
      return new ActivityRetrievePasswordBinding((ConstraintLayout) rootView, clRetrievePassword,
          etCodeInput, etPasswordInput, tvCodeClean, tvCodeSendBtn, tvFinishBtn, tvPasswordClean,
          tvPasswordIcon, tvPhoneNumLogin, tvRetrievePasswordHint, tvSMSCodeIcon);
    }
    // Reached only through a break. For example, a layout lacking tvFinishBtn leaves id at
    // R.id.tvFinishBtn, and getResourceName gives its package:id/tvFinishBtn name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
