/*
 * Wraps the splash screen layout. inflate turns the layout resource into a view tree and passes it
 * to bind. bind looks up the start button, its shimmer wrapper, the Lottie animation and the two
 * ad containers by id, and keeps them in final fields. After that, callers reach the views through
 * getRoot or the public fields without searching again. A binding exists only when all five views
 * are found; otherwise bind throws and names the first id it could not find.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fentelio.randomvideocall.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, kept as a ConstraintLayout so getRoot needs no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionStartApp;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout layoutAdsContainer;

  @NonNull
  public final ShimmerFrameLayout viewActionStartApp;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionStartApp, @NonNull LinearLayout adView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout layoutAdsContainer,
      @NonNull ShimmerFrameLayout viewActionStartApp) {
    this.rootView = rootView;
    this.actionStartApp = actionStartApp;
    this.adView = adView;
    this.animationView = animationView;
    this.layoutAdsContainer = layoutAdsContainer;
    this.viewActionStartApp = viewActionStartApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, since attachToRoot stays false; the view is
    // added below at most once. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      // Each step sets id before it searches, so id always names the view that was just tried.
      id = R.id.actionStartApp;
      AppCompatButton actionStartApp = ViewBindings.findChildViewById(rootView, id);
      if (actionStartApp == null) {
        break missingId;
      }

      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.layoutAdsContainer;
      LinearLayout layoutAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsContainer == null) {
        break missingId;
      }

      id = R.id.viewActionStartApp;
      ShimmerFrameLayout viewActionStartApp = ViewBindings.findChildViewById(rootView, id);
      if (viewActionStartApp == null) {
        break missingId;
      }

      // The cast comes only after all five lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivitySplashBinding((ConstraintLayout) rootView, actionStartApp, adView,
          animationView, layoutAdsContainer, viewActionStartApp);
    }
    // Resource names take the form package:id/entry. For example, a layout without adView gives a
    // message ending in id/adView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
