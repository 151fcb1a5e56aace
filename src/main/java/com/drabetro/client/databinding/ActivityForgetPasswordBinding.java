/*
 * Wraps an inflated activity_forget_password tree in an object that holds one typed reference per
 * needed view, so callers skip repeated lookups. Both inflate overloads funnel into bind. bind
 * looks each view up once, in a fixed order, and either builds the binding or throws naming the
 * first id it could not find. Instances share no state, and each bind call walks the tree again.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;

/**
 * Typed handles to the views of activity_forget_password. etCodeInput and secondLine sit directly
 * in RelativeLayouts, because the screen casts their layout params.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCodeInput;

  @NonNull
  public final EditText etPhoneInput;

  @NonNull
  public final ImageView firstEye;

  @NonNull
  public final View firstLine;

  @NonNull
  public final ImageView secondEye;

  @NonNull
  public final View secondLine;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final ImageView tvCodeIcon;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLoginBtn;

  @NonNull
  public final ImageView tvPhoneIcon;

  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCodeInput, @NonNull EditText etPhoneInput, @NonNull ImageView firstEye,
      @NonNull View firstLine, @NonNull ImageView secondEye, @NonNull View secondLine,
      @NonNull TextView tvCodeHint, @NonNull ImageView tvCodeIcon, @NonNull TextView tvGetCode,
      @NonNull TextView tvLoginBtn, @NonNull ImageView tvPhoneIcon) {
    this.rootView = rootView;
    this.etCodeInput = etCodeInput;
    this.etPhoneInput = etPhoneInput;
    this.firstEye = firstEye;
    this.firstLine = firstLine;
    this.secondEye = secondEye;
    this.secondLine = secondLine;
    this.tvCodeHint = tvCodeHint;
    this.tvCodeIcon = tvCodeIcon;
    this.tvGetCode = tvGetCode;
    this.tvLoginBtn = tvLoginBtn;
    this.tvPhoneIcon = tvPhoneIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is handled by hand below, so the
    // result is the inflated root and not the parent. A parent, when given, still supplies layout
    // params. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so when a break leaves the labelled block it names the view that
    // failed. For example, if etCodeInput and etPhoneInput are found but first_eye is not, id is
    // R.id.first_eye.
    int id;
    missingId: {
      id = R.id.etCodeInput;
      // Each lookup's result is cast to the type of its local variable. A view carrying this id
      // but of another class throws ClassCastException here rather than the missing-view error.
      EditText etCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (etCodeInput == null) {
        break missingId;
      }

      id = R.id.etPhoneInput;
      EditText etPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneInput == null) {
        break missingId;
      }

      id = R.id.first_eye;
      ImageView firstEye = ViewBindings.findChildViewById(rootView, id);
      if (firstEye == null) {
        break missingId;
      }

      id = R.id.first_line;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.second_eye;
      ImageView secondEye = ViewBindings.findChildViewById(rootView, id);
      if (secondEye == null) {
        break missingId;
      }

      id = R.id.second_line;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.tvCodeHint;
      TextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tvCodeIcon;
      ImageView tvCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeIcon == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvLoginBtn;
      TextView tvLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBtn == null) {
        break missingId;
      }

      id = R.id.tvPhoneIcon;
      ImageView tvPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, etCodeInput, etPhoneInput,
          firstEye, firstLine, secondEye, secondLine, tvCodeHint, tvCodeIcon, tvGetCode, tvLoginBtn,
          tvPhoneIcon);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
