/*
 * Binds the call screen layout. It covers ad containers, a fragment container, the caller's
 * profile row (image, name, status button, timer, text), a report icon, and two WebRTC
 * SurfaceViewRenderer views for local and remote video. inflate builds the tree from the call
 * layout and hands it to bind. bind looks up twelve ids in a fixed order and throws on the first
 * one missing. The root CoordinatorLayout is held twice: privately as rootView_ for getRoot and
 * publicly as rootView. Both come from the same cast in bind, so they always refer to one object.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.webrtc.SurfaceViewRenderer;

public final class CallActivityBinding implements ViewBinding {
  /**
   * This is kept apart from the public rootView field, which holds this same view; two fields
   * cannot share a name.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final FrameLayout callFragmentContainer;

  @NonNull
  public final CircleImageView ciUserImage;

  @NonNull
  public final AppCompatTextView itTv;

  @NonNull
  public final LinearLayout layoutAdsContainer;

  @NonNull
  public final LinearLayout llProfile;

  /**
   * Only the renderer view is stored here. bind does no renderer setup, so initialising it is left
   * to callers.
   */
  @NonNull
  public final SurfaceViewRenderer localGlSurfaceView;

  @NonNull
  public final SurfaceViewRenderer remoteGlSurfaceView;

  @NonNull
  public final AppCompatImageView reportUser;

  /**
   * bind fills this from the root cast, so binding.rootView == binding.getRoot() always holds.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatButton tvStatus;

  @NonNull
  public final AppCompatTextView tvTimer;

  private CallActivityBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull LinearLayout adView, @NonNull FrameLayout callFragmentContainer,
      @NonNull CircleImageView ciUserImage, @NonNull AppCompatTextView itTv,
      @NonNull LinearLayout layoutAdsContainer, @NonNull LinearLayout llProfile,
      @NonNull SurfaceViewRenderer localGlSurfaceView,
      @NonNull SurfaceViewRenderer remoteGlSurfaceView, @NonNull AppCompatImageView reportUser,
      @NonNull CoordinatorLayout rootView, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatButton tvStatus, @NonNull AppCompatTextView tvTimer) {
    this.rootView_ = rootView_;
    this.adView = adView;
    this.callFragmentContainer = callFragmentContainer;
    this.ciUserImage = ciUserImage;
    this.itTv = itTv;
    this.layoutAdsContainer = layoutAdsContainer;
    this.llProfile = llProfile;
    this.localGlSurfaceView = localGlSurfaceView;
    this.remoteGlSurfaceView = remoteGlSurfaceView;
    this.reportUser = reportUser;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent contributes only layout parameters. Attaching
    // happens through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.call_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallActivityBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      // The order of lookups decides what is reported. If adView and tvTimer are both missing, the
      // error names adView.
      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.callFragmentContainer;
      FrameLayout callFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (callFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ciUserImage;
      CircleImageView ciUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ciUserImage == null) {
        break missingId;
      }

      id = R.id.itTv;
      AppCompatTextView itTv = ViewBindings.findChildViewById(rootView, id);
      if (itTv == null) {
        break missingId;
      }

      id = R.id.layoutAdsContainer;
      LinearLayout layoutAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsContainer == null) {
        break missingId;
      }

      id = R.id.llProfile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.localGlSurfaceView;
      SurfaceViewRenderer localGlSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (localGlSurfaceView == null) {
        break missingId;
      }

      id = R.id.remoteGlSurfaceView;
      SurfaceViewRenderer remoteGlSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (remoteGlSurfaceView == null) {
        break missingId;
      }

      id = R.id.reportUser;
      AppCompatImageView reportUser = ViewBindings.findChildViewById(rootView, id);
      if (reportUser == null) {
        break missingId;
      }

      // The root is cast between lookups, although the cast does not depend on them. A root that
      // is not a CoordinatorLayout throws ClassCastException here, before tvName, tvStatus and
      // tvTimer are checked. So a wrong root type hides any of those three being missing.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatButton tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is passed twice: first as rootView_, then as rootLayout for the public rootView.
      return new CallActivityBinding((CoordinatorLayout) rootView, adView, callFragmentContainer,
          ciUserImage, itTv, layoutAdsContainer, llProfile, localGlSurfaceView,
          remoteGlSurfaceView, reportUser, rootLayout, tvName, tvStatus, tvTimer);
    }
    // For example, a layout without the timer yields a message ending in id/tvTimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
