/*
 * Binds lbs_menu_fragment_layout, a FrameLayout root holding a LoadingView and an inner
 * FrameLayout, to typed fields. Both inflate overloads end in bind. bind checks loadingView first
 * and viewPagerFrame second, and throws naming the first one absent.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabetro.client.R;
import com.drabetro.client.view.loading.LoadingView;

/**
 * Typed handles to the views of lbs_menu_fragment_layout: the loading view and the frame that
 * receives the child pager.
 */
public final class LbsMenuFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final FrameLayout viewPagerFrame;

  private LbsMenuFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingView loadingView, @NonNull FrameLayout viewPagerFrame) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.viewPagerFrame = viewPagerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbsMenuFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; where the root goes is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbsMenuFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so bind receives the layout
    // root and not the parent. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.lbs_menu_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbsMenuFragmentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id just tried. If loadingView is found but viewPagerFrame is not, it is
    // R.id.viewPagerFrame when the block breaks.
    int id;
    missingId: {
      id = R.id.loadingView;
      // LoadingView is a custom view class; a view with this id of another class throws
      // ClassCastException on the assignment.
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.viewPagerFrame;
      FrameLayout viewPagerFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerFrame == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws.
      return new LbsMenuFragmentLayoutBinding((FrameLayout) rootView, loadingView, viewPagerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
