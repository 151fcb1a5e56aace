/*
 * Wraps the activity_set_new_password layout in an object whose final fields hold its views, so
 * callers reach them without their own lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds every required child by ID and only then calls the private
 * constructor, so every field of an instance is filled. The first required view that cannot be
 * found stops the search with a NullPointerException naming its resource ID. A root that is not a
 * ConstraintLayout fails with a ClassCastException before any lookup runs.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

public final class ActivitySetNewPasswordBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; clGetCode refers to this same object,
   * because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Never looked up by ID: bind casts the root itself to ConstraintLayout and stores it here, so
   * clGetCode == getRoot().
   */
  @NonNull
  public final ConstraintLayout clGetCode;

  @NonNull
  public final EditText etFirstInput;

  @NonNull
  public final EditText etSecondInput;

  @NonNull
  public final ImageView firstEye;

  @NonNull
  public final View firstLine;

  @NonNull
  public final LinearLayout llTVCodeHint;

  @NonNull
  public final RelativeLayout rlCodeInput;

  @NonNull
  public final RelativeLayout rlPhoneInput;

  @NonNull
  public final ImageView secondEye;

  @NonNull
  public final View secondLine;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final ImageView tvCodeIcon;

  @NonNull
  public final TextView tvFinishBtn;

  @NonNull
  public final TextView tvGetPassword;

  @NonNull
  public final ImageView tvPhoneIcon;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is the only way to get an instance, and bind null-checks each argument before
   * calling it.
   */
  private ActivitySetNewPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGetCode, @NonNull EditText etFirstInput,
      @NonNull EditText etSecondInput, @NonNull ImageView firstEye, @NonNull View firstLine,
      @NonNull LinearLayout llTVCodeHint, @NonNull RelativeLayout rlCodeInput,
      @NonNull RelativeLayout rlPhoneInput, @NonNull ImageView secondEye,
      @NonNull View secondLine, @NonNull TitleView titleView, @NonNull ImageView tvCodeIcon,
      @NonNull TextView tvFinishBtn, @NonNull TextView tvGetPassword, @NonNull ImageView tvPhoneIcon,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.clGetCode = clGetCode;
    this.etFirstInput = etFirstInput;
    this.etSecondInput = etSecondInput;
    this.firstEye = firstEye;
    this.firstLine = firstLine;
    this.llTVCodeHint = llTVCodeHint;
    this.rlCodeInput = rlCodeInput;
    this.rlPhoneInput = rlPhoneInput;
    this.secondEye = secondEye;
    this.secondLine = secondLine;
    this.titleView = titleView;
    this.tvCodeIcon = tvCodeIcon;
    this.tvFinishBtn = tvFinishBtn;
    this.tvGetPassword = tvGetPassword;
    this.tvPhoneIcon = tvPhoneIcon;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent;
   * the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without
    // attaching. bind therefore receives the layout's own root instead of parent, which inflating
    // with true would return.
    View root = inflater.inflate(R.layout.activity_set_new_password, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetNewPasswordBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; a break leaves the block with id still set to the failed
    // view's ID, which the code after the block turns into the message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails here with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout clGetCode = (ConstraintLayout) rootView;

      id = R.id.etFirstInput;
      // findChildViewById returns null when no view below the root has the ID. The result is cast
      // implicitly on assignment, so a view of another type throws ClassCastException.
      EditText etFirstInput = ViewBindings.findChildViewById(rootView, id);
      if (etFirstInput == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first null: if etSecondInput and tvTip
      // were both absent, the exception names only etSecondInput.
      id = R.id.etSecondInput;
      EditText etSecondInput = ViewBindings.findChildViewById(rootView, id);
      if (etSecondInput == null) {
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

      id = R.id.llTVCodeHint;
      LinearLayout llTVCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (llTVCodeHint == null) {
        break missingId;
      }

      id = R.id.rlCodeInput;
      RelativeLayout rlCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (rlCodeInput == null) {
        break missingId;
      }

      id = R.id.rlPhoneInput;
      RelativeLayout rlPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneInput == null) {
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

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvCodeIcon;
      ImageView tvCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeIcon == null) {
        break missingId;
      }

      id = R.id.tvFinishBtn;
      TextView tvFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishBtn == null) {
        break missingId;
      }

      id = R.id.tvGetPassword;
      TextView tvGetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvGetPassword == null) {
        break missingId;
      }

      id = R.id.tvPhoneIcon;
      ImageView tvPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneIcon == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as
      // clGetCode.
      return new ActivitySetNewPasswordBinding((ConstraintLayout) rootView, clGetCode,
          etFirstInput, etSecondInput, firstEye, firstLine, llTVCodeHint, rlCodeInput, rlPhoneInput,
          secondEye, secondLine, titleView, tvCodeIcon, tvFinishBtn, tvGetPassword, tvPhoneIcon,
          tvTip);
    }
    // getResourceName turns the numeric ID into its full "package:type/entry" name for the
    // message, and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
