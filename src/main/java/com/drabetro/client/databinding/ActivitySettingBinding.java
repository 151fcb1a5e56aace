/*
 * Turns an inflated activity_setting tree into one object holding seventeen typed child views plus
 * the root. inflate() creates the tree, optionally adds it to a parent, and passes it to bind().
 * bind() looks each child up by ID and calls the private constructor only when every lookup has
 * succeeded. The result never changes after construction, and callers read only the public fields
 * and getRoot().
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;
import com.drabetro.client.view.title.TitleView;

/**
 * Typed handles to the views of activity_setting. Every row the settings screen touches is a
 * required view, so bind() fails on the first one the layout lacks.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot() can return it without a cast; it is the
   * same object bind() received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned once by the constructor and never changes; since bind() throws
   * instead of passing a null, each one is non-null in any instance that exists.
   */
  @NonNull
  public final LinearLayout llCancellation;

  @NonNull
  public final SwitchCompat pushSwitchView;

  @NonNull
  public final RelativeLayout rlBindMobile;

  @NonNull
  public final RelativeLayout rlBindNnia;

  @NonNull
  public final RelativeLayout rlFontSetting;

  @NonNull
  public final RelativeLayout rlLanguageSetting;

  @NonNull
  public final RelativeLayout rlModifyPassword;

  @NonNull
  public final RelativeLayout rlNetPlaySetting;

  @NonNull
  public final RelativeLayout rlPermissionSetting;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlThirdInformation;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  /**
   * Declared as the custom TitleView, so bind() assigns the found view to that type, and a view
   * with this ID of another class fails there with ClassCastException rather than later.
   */
  @NonNull
  public final TitleView titleView;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvMobileNum;

  @NonNull
  public final TextView tvNniaState;

  @NonNull
  public final TextView tvPrivacyPolicyGap;

  /**
   * Private, so bind() is the only way to get an instance. The argument order must match the call
   * at the end of bind(), since many parameters share a type and a swap would still compile.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCancellation, @NonNull SwitchCompat pushSwitchView,
      @NonNull RelativeLayout rlBindMobile, @NonNull RelativeLayout rlBindNnia,
      @NonNull RelativeLayout rlFontSetting, @NonNull RelativeLayout rlLanguageSetting,
      @NonNull RelativeLayout rlModifyPassword, @NonNull RelativeLayout rlNetPlaySetting,
      @NonNull RelativeLayout rlPermissionSetting, @NonNull RelativeLayout rlPrivacyPolicy,
      @NonNull RelativeLayout rlThirdInformation, @NonNull RelativeLayout rlUserAgreement,
      @NonNull TitleView titleView, @NonNull TextView tvLoginOut, @NonNull TextView tvMobileNum,
      @NonNull TextView tvNniaState, @NonNull TextView tvPrivacyPolicyGap) {
    this.rootView = rootView;
    this.llCancellation = llCancellation;
    this.pushSwitchView = pushSwitchView;
    this.rlBindMobile = rlBindMobile;
    this.rlBindNnia = rlBindNnia;
    this.rlFontSetting = rlFontSetting;
    this.rlLanguageSetting = rlLanguageSetting;
    this.rlModifyPassword = rlModifyPassword;
    this.rlNetPlaySetting = rlNetPlaySetting;
    this.rlPermissionSetting = rlPermissionSetting;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlThirdInformation = rlThirdInformation;
    this.rlUserAgreement = rlUserAgreement;
    this.titleView = titleView;
    this.tvLoginOut = tvLoginOut;
    this.tvMobileNum = tvMobileNum;
    this.tvNniaState = tvNniaState;
    this.tvPrivacyPolicyGap = tvPrivacyPolicyGap;
  }

  /**
   * Returns the top of the bound tree, which is the view that inflate() created or that bind() was
   * given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, any layout_ attributes on the layout's root element are not turned into
   * LayoutParams, so the container that later receives the view decides its size.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, and attaching happens below so the inflated root is
    // returned.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent with a null parent throws in addView.
    if (attachToParent) {
      // Runs before bind(), so if a required view is missing, the root stays added to parent when
      // the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only reads the tree: it finds views and casts the root, and changes no view. It can therefore
   * bind a tree inflated elsewhere, as long as that tree has the same IDs and types.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // The labelled block gives each failed lookup one exit: break skips the return and lands on
    // the throw after the block.
    missingId: {
      id = R.id.llCancellation;
      // Searches the descendants of rootView, never rootView itself. Lookups run in field order
      // and stop at the first null, so only the first missing view is reported.
      LinearLayout llCancellation = ViewBindings.findChildViewById(rootView, id);
      if (llCancellation == null) {
        break missingId;
      }

      // Each step sets id before its lookup. For example, if llCancellation is found but
      // pushSwitchView is not, the break leaves id at R.id.pushSwitchView and the message names
      // that view.
      id = R.id.pushSwitchView;
      SwitchCompat pushSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (pushSwitchView == null) {
        break missingId;
      }

      id = R.id.rlBindMobile;
      RelativeLayout rlBindMobile = ViewBindings.findChildViewById(rootView, id);
      if (rlBindMobile == null) {
        break missingId;
      }

      id = R.id.rlBindNnia;
      RelativeLayout rlBindNnia = ViewBindings.findChildViewById(rootView, id);
      if (rlBindNnia == null) {
        break missingId;
      }

      id = R.id.rlFontSetting;
      RelativeLayout rlFontSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlFontSetting == null) {
        break missingId;
      }

      id = R.id.rlLanguageSetting;
      RelativeLayout rlLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguageSetting == null) {
        break missingId;
      }

      id = R.id.rlModifyPassword;
      RelativeLayout rlModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlModifyPassword == null) {
        break missingId;
      }

      id = R.id.rlNetPlaySetting;
      RelativeLayout rlNetPlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (rlNetPlaySetting == null) {
        break missingId;
      }

      id = R.id.rlPermissionSetting;
      RelativeLayout rlPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionSetting == null) {
        break missingId;
      }

      id = R.id.rlPrivacyPolicy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rlThirdInformation;
      RelativeLayout rlThirdInformation = ViewBindings.findChildViewById(rootView, id);
      if (rlThirdInformation == null) {
        break missingId;
      }

      id = R.id.rlUserAgreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tvMobileNum;
      TextView tvMobileNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNum == null) {
        break missingId;
      }

      id = R.id.tvNniaState;
      TextView tvNniaState = ViewBindings.findChildViewById(rootView, id);
      if (tvNniaState == null) {
        break missingId;
      }

      // Last lookup; passing this check means all seventeen children were found, and only the root
      // cast can still fail.
      id = R.id.tvPrivacyPolicyGap;
      TextView tvPrivacyPolicyGap = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyGap == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ActivitySettingBinding((LinearLayout) rootView, llCancellation, pushSwitchView,
          rlBindMobile, rlBindNnia, rlFontSetting, rlLanguageSetting, rlModifyPassword,
          rlNetPlaySetting, rlPermissionSetting, rlPrivacyPolicy, rlThirdInformation,
          rlUserAgreement, titleView, tvLoginOut, tvMobileNum, tvNniaState, tvPrivacyPolicyGap);
    }
    // Reached only through a break. Turns the numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns package:type/entry, so the message ends like ":id/tvLoginOut". An ID
    // the resources do not know makes getResourceName throw Resources.NotFoundException before
    // this line is reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
