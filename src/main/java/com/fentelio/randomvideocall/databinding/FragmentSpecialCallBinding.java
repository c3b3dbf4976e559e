/*
 * Gives typed access to the views of the special call layout: a local video renderer, a media
 * player view, toggle buttons, profile widgets and a footer. Callers get an instance from inflate,
 * which inflates the layout and calls bind, or from bind on an existing tree. bind resolves each
 * id in order and throws on the first one it cannot find. The layout has two "root" views. getRoot
 * returns the top-level CoordinatorLayout, held in rootView_. The public rootView field is a
 * RelativeLayout child with the id root_view.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;
import com.google.android.exoplayer2.ui.PlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.webrtc.SurfaceViewRenderer;

public final class FragmentSpecialCallBinding implements ViewBinding {
  /**
   * This is the actual root returned by getRoot. The trailing underscore keeps it apart from the
   * public rootView field.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final RelativeLayout callFragmentContainer;

  @NonNull
  public final ToggleButton cameraBtn;

  @NonNull
  public final CircleImageView ciUserImage;

  @NonNull
  public final ImageView disconnnected;

  @NonNull
  public final AppCompatImageView endCall;

  @NonNull
  public final FrameLayout frames;

  @NonNull
  public final AppCompatTextView itTv;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final SurfaceViewRenderer localGlSurfaceView;

  @NonNull
  public final ToggleButton muteBtn;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatImageView report;

  /**
   * Despite the name, this is a descendant found by the id root_view, not the layout root; use
   * getRoot() for the top-level view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatButton tvStatus;

  @NonNull
  public final AppCompatTextView tvTimer;

  @NonNull
  public final ToggleButton voiceBtn;

  /**
   * The first parameter is the top-level root; the parameter named rootView is the child
   * RelativeLayout. Arguments must be passed in this order because several share a type.
   */
  private FragmentSpecialCallBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull RelativeLayout callFragmentContainer, @NonNull ToggleButton cameraBtn,
      @NonNull CircleImageView ciUserImage, @NonNull ImageView disconnnected,
      @NonNull AppCompatImageView endCall, @NonNull FrameLayout frames,
      @NonNull AppCompatTextView itTv, @NonNull LinearLayout layoutFooter,
      @NonNull LinearLayout llProfile, @NonNull SurfaceViewRenderer localGlSurfaceView,
      @NonNull ToggleButton muteBtn, @NonNull PlayerView playerView,
      @NonNull AppCompatImageView report, @NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatButton tvStatus,
      @NonNull AppCompatTextView tvTimer, @NonNull ToggleButton voiceBtn) {
    this.rootView_ = rootView_;
    this.callFragmentContainer = callFragmentContainer;
    this.cameraBtn = cameraBtn;
    this.ciUserImage = ciUserImage;
    this.disconnnected = disconnnected;
    this.endCall = endCall;
    this.frames = frames;
    this.itTv = itTv;
    this.layoutFooter = layoutFooter;
    this.llProfile = llProfile;
    this.localGlSurfaceView = localGlSurfaceView;
    this.muteBtn = muteBtn;
    this.playerView = playerView;
    this.report = report;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTimer = tvTimer;
    this.voiceBtn = voiceBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSpecialCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the view is inflated unattached so that bind receives the layout
    // root; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_special_call, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A labeled block: any break jumps to the error code with id set to the view that was not
    // found.
    missingId: {
      id = R.id.callFragmentContainer;
      RelativeLayout callFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (callFragmentContainer == null) {
        break missingId;
      }

      // The XML ids are snake_case while the fields are camelCase. A missing cameraBtn is
      // therefore reported under the resource name ending in id/camera_btn, not under the field
      // name.
      id = R.id.camera_btn;
      ToggleButton cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.ci_user_image;
      CircleImageView ciUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ciUserImage == null) {
        break missingId;
      }

      id = R.id.disconnnected;
      ImageView disconnnected = ViewBindings.findChildViewById(rootView, id);
      if (disconnnected == null) {
        break missingId;
      }

      id = R.id.end_call;
      AppCompatImageView endCall = ViewBindings.findChildViewById(rootView, id);
      if (endCall == null) {
        break missingId;
      }

      id = R.id.frames;
      FrameLayout frames = ViewBindings.findChildViewById(rootView, id);
      if (frames == null) {
        break missingId;
      }

      id = R.id.it_tv;
      AppCompatTextView itTv = ViewBindings.findChildViewById(rootView, id);
      if (itTv == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.ll_profile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.local_gl_surface_view;
      SurfaceViewRenderer localGlSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (localGlSurfaceView == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      ToggleButton muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.report;
      AppCompatImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.root_view;
      // This local named rootView_ holds the RelativeLayout child and goes into the constructor's
      // rootView parameter. The method argument rootView, cast below, becomes the field rootView_.
      // The names are crossed on purpose, so do not swap them when editing.
      RelativeLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      AppCompatButton tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.voice_btn;
      ToggleButton voiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceBtn == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout, or ClassCastException is
      // thrown after all the lookups have succeeded.
      return new FragmentSpecialCallBinding((CoordinatorLayout) rootView, callFragmentContainer,
          cameraBtn, ciUserImage, disconnnected, endCall, frames, itTv, layoutFooter, llProfile,
          localGlSurfaceView, muteBtn, playerView, report, rootView_, tvName, tvStatus, tvTimer,
          voiceBtn);
    }
    // Only the first missing id reaches the message; for example, if end_call is absent, the later
    // lookups such as frames and it_tv never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
