/*
 * Binds the views of the personal home page layout into final fields, so an activity inflates once
 * and then reaches each view without further lookups. inflate() builds the view tree and hands its
 * root to bind(), which looks up twenty-one child IDs in field order. bind() stops at the first
 * missing required one and throws a NullPointerException naming it. A successful bind casts the
 * root to RelativeLayout, passes every found view to the private constructor and returns the
 * binding, whose fields never change afterwards.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.client.R;
import com.drabetro.client.view.loading.LoadingView2;
import com.drabetro.client.view.progress.BlogReleaseProgressView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed handles to the views of activity_personal_home_page. blogReleaseProgressView is the one
 * optional view: it is null when the layout has none, and every other view is required.
 */
public final class ActivityPersonalHomePageBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot(), whose covariant return type is RelativeLayout
   * rather than View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * The only field that may be null, so every use needs a null check first.
   */
  @Nullable
  public final BlogReleaseProgressView blogReleaseProgressView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBlogAvatar;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBlogInInfo;

  @NonNull
  public final LoadingView2 loadingView;

  @NonNull
  public final RelativeLayout rlEditInfo;

  @NonNull
  public final RelativeLayout rlFollow;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBlogDesc;

  @NonNull
  public final TextView tvBlogName;

  @NonNull
  public final TextView tvBlogTitle;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvWorksNum;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind() or inflate(), which pass an argument only after
   * finding it.
   */
  private ActivityPersonalHomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @Nullable BlogReleaseProgressView blogReleaseProgressView,
      @NonNull ImageView ivBack, @NonNull ImageView ivBlogAvatar, @NonNull ImageView ivFollow,
      @NonNull ImageView ivMore, @NonNull LinearLayout llBlogInInfo,
      @NonNull LoadingView2 loadingView, @NonNull RelativeLayout rlEditInfo,
      @NonNull RelativeLayout rlFollow, @NonNull RelativeLayout rlTitleLayout,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvBlogDesc, @NonNull TextView tvBlogName, @NonNull TextView tvBlogTitle,
      @NonNull TextView tvEdit, @NonNull TextView tvFans, @NonNull TextView tvFollow,
      @NonNull TextView tvWorksNum, @NonNull ViewPager viewPager) {
    // Only assignments happen here and no view is touched, so the constructor itself cannot fail.
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.blogReleaseProgressView = blogReleaseProgressView;
    this.ivBack = ivBack;
    this.ivBlogAvatar = ivBlogAvatar;
    this.ivFollow = ivFollow;
    this.ivMore = ivMore;
    this.llBlogInInfo = llBlogInInfo;
    this.loadingView = loadingView;
    this.rlEditInfo = rlEditInfo;
    this.rlFollow = rlFollow;
    this.rlTitleLayout = rlTitleLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
    this.tvBlogDesc = tvBlogDesc;
    this.tvBlogName = tvBlogName;
    this.tvBlogTitle = tvBlogTitle;
    this.tvEdit = tvEdit;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvWorksNum = tvWorksNum;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind(), already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so inflater.inflate returns the layout's own root
   * rather than parent, and that root is what bind() needs to cast.
   */
  @NonNull
  public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, and attaching happens below so the inflated root is
    // returned.
    View root = inflater.inflate(R.layout.activity_personal_home_page, parent, false);
    // A true attachToParent with a null parent throws in addView.
    if (attachToParent) {
      // Added only after inflation, so the parent receives the root with the layout params that
      // inflate derived from it.
      parent.addView(root);
    }
    // bind() runs whether or not the root was attached, so a missing view throws after addView has
    // already put the root into parent.
    return bind(root);
  }

  /**
   * Can be called directly on an already inflated root; it inflates nothing and only looks up
   * views.
   */
  @NonNull
  public static ActivityPersonalHomePageBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // The labeled block gives every failed lookup a single exit: break jumps past the return to
    // the code that builds the error message.
    missingId: {
      // appbarLayout is checked first, so a layout missing several views reports appbarLayout
      // before any other.
      id = R.id.appbarLayout;
      // Searches the descendants of rootView, never rootView itself. Lookups run in field order
      // and stop at the first null, so only the first missing view is reported.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // id is still set here, yet no break follows, so the next assignment replaces it before it
      // could name a missing view.
      id = R.id.blogReleaseProgressView;
      // Optional: a layout without this view leaves the field null instead of failing, so
      // there is no break here and callers check it for null.
      BlogReleaseProgressView blogReleaseProgressView = ViewBindings.findChildViewById(rootView, id);

      // Required lookups resume here; because the previous lookup has no null check, a layout
      // lacking the progress view reaches this point normally.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBlogAvatar;
      ImageView ivBlogAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivBlogAvatar == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.llBlogInInfo;
      LinearLayout llBlogInInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBlogInInfo == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // Lookups match by ID alone, so a view with this ID but another class throws
      // ClassCastException at the assignment instead of the missing-view NullPointerException.
      LoadingView2 loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rlEditInfo;
      RelativeLayout rlEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlEditInfo == null) {
        break missingId;
      }

      id = R.id.rlFollow;
      RelativeLayout rlFollow = ViewBindings.findChildViewById(rootView, id);
      if (rlFollow == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The field type is the androidx.appcompat Toolbar, so a framework android.widget.Toolbar
      // under this ID would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBlogDesc;
      TextView tvBlogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogDesc == null) {
        break missingId;
      }

      id = R.id.tvBlogName;
      TextView tvBlogName = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogName == null) {
        break missingId;
      }

      id = R.id.tvBlogTitle;
      TextView tvBlogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogTitle == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvFans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvWorksNum;
      TextView tvWorksNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWorksNum == null) {
        break missingId;
      }

      // viewPager is the last lookup, so reaching the return below means all twenty required views
      // exist.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws.
      return new ActivityPersonalHomePageBinding((RelativeLayout) rootView, appbarLayout,
          blogReleaseProgressView, ivBack, ivBlogAvatar, ivFollow, ivMore, llBlogInInfo,
          loadingView, rlEditInfo, rlFollow, rlTitleLayout, smartRefreshLayout, toolbar, tvBlogDesc,
          tvBlogName, tvBlogTitle, tvEdit, tvFans, tvFollow, tvWorksNum, viewPager);
    }
    // Reached only through a break. Turns the numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, in the form
    // package:id/entry, for example ending in :id/ivBack when that view is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
