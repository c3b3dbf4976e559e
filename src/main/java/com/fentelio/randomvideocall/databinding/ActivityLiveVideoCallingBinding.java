/*
 * Binds the activity_live_video_calling layout to typed fields. inflate builds the tree from
 * R.layout.activity_live_video_calling, may add it to a parent, and passes it to bind. bind looks
 * up fourteen required child views by id, among them an ExoPlayer PlayerView and a WebRTC
 * SurfaceViewRenderer. bind throws a NullPointerException naming the first id it cannot find, so a
 * returned binding holds all of them. The root must be a CoordinatorLayout, and it is kept twice:
 * as the private root that getRoot returns and as the public rootView field.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;
import com.google.android.exoplayer2.ui.PlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityLiveVideoCallingBinding implements ViewBinding {
  /**
   * Refers to the same object as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ToggleButton cameraBtn;

  @NonNull
  public final CircleImageView ciUserImage;

  @NonNull
  public final AppCompatImageView endCall;

  @NonNull
  public final PlayerView exoplayerView;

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
  public final ProgressBar progressBar;

  /**
   * Not found by id: bind fills it with the root view itself, cast to CoordinatorLayout, so it
   * always equals root.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTimer;

  @NonNull
  public final AppCompatTextView txtConnection;

  @NonNull
  public final ToggleButton voiceBtn;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; root and
   * rootView arrive here as the same view.
   */
  private ActivityLiveVideoCallingBinding(@NonNull CoordinatorLayout root,
      @NonNull ToggleButton cameraBtn, @NonNull CircleImageView ciUserImage,
      @NonNull AppCompatImageView endCall, @NonNull PlayerView exoplayerView,
      @NonNull AppCompatTextView itTv, @NonNull LinearLayout layoutFooter,
      @NonNull LinearLayout llProfile, @NonNull SurfaceViewRenderer localGlSurfaceView,
      @NonNull ToggleButton muteBtn, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout rootView, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvTimer, @NonNull AppCompatTextView txtConnection,
      @NonNull ToggleButton voiceBtn) {
    this.root = root;
    this.cameraBtn = cameraBtn;
    this.ciUserImage = ciUserImage;
    this.endCall = endCall;
    this.exoplayerView = exoplayerView;
    this.itTv = itTv;
    this.layoutFooter = layoutFooter;
    this.llProfile = llProfile;
    this.localGlSurfaceView = localGlSurfaceView;
    this.muteBtn = muteBtn;
    this.progressBar = progressBar;
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvTimer = tvTimer;
    this.txtConnection = txtConnection;
    this.voiceBtn = voiceBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLiveVideoCallingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and is not attached; the
    // caller must place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveVideoCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while a non-null parent still provides layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_live_video_calling, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveVideoCallingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break skips the return and falls through to the throw, with id holding the id that failed.
    // For example, if localGlSurfaceView is missing, id is R.id.localGlSurfaceView, and muteBtn
    // through voiceBtn are not searched.
    missingId: {
      id = R.id.cameraBtn;
      ToggleButton cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.ciUserImage;
      CircleImageView ciUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ciUserImage == null) {
        break missingId;
      }

      id = R.id.endCall;
      AppCompatImageView endCall = ViewBindings.findChildViewById(rootView, id);
      if (endCall == null) {
        break missingId;
      }

      id = R.id.exoplayerView;
      PlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.itTv;
      AppCompatTextView itTv = ViewBindings.findChildViewById(rootView, id);
      if (itTv == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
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

      id = R.id.muteBtn;
      ToggleButton muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast runs after the first ten lookups and before tvName. If those ten are found but
      // the root is not a CoordinatorLayout, a ClassCastException is thrown here and the last four
      // views are never searched.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      AppCompatTextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.txtConnection;
      AppCompatTextView txtConnection = ViewBindings.findChildViewById(rootView, id);
      if (txtConnection == null) {
        break missingId;
      }

      id = R.id.voiceBtn;
      ToggleButton voiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceBtn == null) {
        break missingId;
      }

      // The cast root and rootLayout are one view, so the root and rootView fields of the new
      // binding point at the same CoordinatorLayout.
      return new ActivityLiveVideoCallingBinding((CoordinatorLayout) rootView, cameraBtn,
          ciUserImage, endCall, exoplayerView, itTv, layoutFooter, llProfile, localGlSurfaceView,
          muteBtn, progressBar, rootLayout, tvName, tvTimer, txtConnection, voiceBtn);
    }
    // getResourceName turns the int id into a name such as
    // com.fentelio.randomvideocall:id/voiceBtn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // All failed lookups end here, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
