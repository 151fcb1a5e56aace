/*
 * Exposes the four text views of dialog_three_options and its root, which is also offered as
 * llThreeOptions. Both inflate overloads go through bind. bind takes the root as llThreeOptions,
 * finds tvCancel, tvOne, tvThree and tvTwo in that order, and throws for the first one missing.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;

/**
 * Typed handles to the views of dialog_three_options. The root LinearLayout doubles as
 * llThreeOptions, the sheet that gets the rounded background.
 */
public final class DialogThreeOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it holds the same instance as llThreeOptions.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llThreeOptions;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  private DialogThreeOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llThreeOptions, @NonNull TextView tvCancel, @NonNull TextView tvOne,
      @NonNull TextView tvThree, @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.llThreeOptions = llThreeOptions;
    this.tvCancel = tvCancel;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThreeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root carries no container layout params until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogThreeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so bind always gets this layout's root.
    // attachToParent true with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_three_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogThreeOptionsBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the message after a break names the missing view. For
    // example, it is tvThree if tvCancel and tvOne were found.
    int id;
    missingId: {
      // llThreeOptions is the root itself, not a child lookup, so it and getRoot() are the same
      // object. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout llThreeOptions = (LinearLayout) rootView;

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOne;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tvThree;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tvTwo;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      // Only reached when all four child views were found.
      return new DialogThreeOptionsBinding((LinearLayout) rootView, llThreeOptions, tvCancel, tvOne,
          tvThree, tvTwo);
    }
    // getResourceName renders the failing id as its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
