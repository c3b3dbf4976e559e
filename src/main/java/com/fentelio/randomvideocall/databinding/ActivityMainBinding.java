/*
 * Gives typed access to the views of the activity_main layout. inflate builds the tree from
 * R.layout.activity_main, may add it to a parent, and passes it to bind. bind looks up seventeen
 * required child views by id, including a Facebook Shimmer ShimmerFrameLayout and a FrameLayout
 * named fragmentContainer. It throws a NullPointerException naming the first id it cannot find, so
 * a returned binding holds every view. The root must be a ConstraintLayout, and it is kept in two
 * fields: the private root that getRoot returns and the public rootView.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as the public rootView field; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView actionApp1;

  @NonNull
  public final RelativeLayout actionCall;

  @NonNull
  public final LinearLayout actionCallLog;

  @NonNull
  public final LinearLayout actionFriends;

  @NonNull
  public final AppCompatImageView actionGame;

  @NonNull
  public final LinearLayout actionProfile;

  /**
   * Despite its name, this is a plain LinearLayout found by id like the others.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout layoutAdsContainer;

  @NonNull
  public final RelativeLayout layoutCall;

  @NonNull
  public final RelativeLayout layoutExit;

  @NonNull
  public final RelativeLayout layoutGameMain;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final ShimmerFrameLayout lyShimmerHome;

  /**
   * Not looked up by id: bind passes the cast root view here, so it always equals root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LinearLayout video;

  /**
   * Private, so instances come only from bind, after all seventeen lookups succeed; root and
   * rootView receive the same view.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView actionApp1, @NonNull RelativeLayout actionCall,
      @NonNull LinearLayout actionCallLog, @NonNull LinearLayout actionFriends,
      @NonNull AppCompatImageView actionGame, @NonNull LinearLayout actionProfile,
      @NonNull LinearLayout adView, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout layoutAdsContainer, @NonNull RelativeLayout layoutCall,
      @NonNull RelativeLayout layoutExit, @NonNull RelativeLayout layoutGameMain,
      @NonNull LinearLayout layoutMenu, @NonNull ShimmerFrameLayout lyShimmerHome,
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout text, @NonNull RelativeLayout toolbar,
      @NonNull LinearLayout video) {
    this.root = root;
    this.actionApp1 = actionApp1;
    this.actionCall = actionCall;
    this.actionCallLog = actionCallLog;
    this.actionFriends = actionFriends;
    this.actionGame = actionGame;
    this.actionProfile = actionProfile;
    this.adView = adView;
    this.fragmentContainer = fragmentContainer;
    this.layoutAdsContainer = layoutAdsContainer;
    this.layoutCall = layoutCall;
    this.layoutExit = layoutExit;
    this.layoutGameMain = layoutGameMain;
    this.layoutMenu = layoutMenu;
    this.lyShimmerHome = lyShimmerHome;
    this.rootView = rootView;
    this.text = text;
    this.toolbar = toolbar;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, while a non-null parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before any lookup happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each break jumps past the return to the throw below, leaving id at the lookup that failed.
    // For example, if layoutExit is missing, id is R.id.layoutExit, and layoutGameMain through
    // video are never searched.
    missingId: {
      id = R.id.actionApp1;
      AppCompatImageView actionApp1 = ViewBindings.findChildViewById(rootView, id);
      if (actionApp1 == null) {
        break missingId;
      }

      id = R.id.actionCall;
      RelativeLayout actionCall = ViewBindings.findChildViewById(rootView, id);
      if (actionCall == null) {
        break missingId;
      }

      id = R.id.actionCallLog;
      LinearLayout actionCallLog = ViewBindings.findChildViewById(rootView, id);
      if (actionCallLog == null) {
        break missingId;
      }

      id = R.id.actionFriends;
      LinearLayout actionFriends = ViewBindings.findChildViewById(rootView, id);
      if (actionFriends == null) {
        break missingId;
      }

      id = R.id.actionGame;
      AppCompatImageView actionGame = ViewBindings.findChildViewById(rootView, id);
      if (actionGame == null) {
        break missingId;
      }

      id = R.id.actionProfile;
      LinearLayout actionProfile = ViewBindings.findChildViewById(rootView, id);
      if (actionProfile == null) {
        break missingId;
      }

      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutAdsContainer;
      LinearLayout layoutAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsContainer == null) {
        break missingId;
      }

      id = R.id.layoutCall;
      RelativeLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.layoutExit;
      RelativeLayout layoutExit = ViewBindings.findChildViewById(rootView, id);
      if (layoutExit == null) {
        break missingId;
      }

      id = R.id.layoutGameMain;
      RelativeLayout layoutGameMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutGameMain == null) {
        break missingId;
      }

      id = R.id.layoutMenu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.lyShimmerHome;
      ShimmerFrameLayout lyShimmerHome = ViewBindings.findChildViewById(rootView, id);
      if (lyShimmerHome == null) {
        break missingId;
      }

      // This cast comes after fourteen lookups and before text, toolbar and video. If those
      // fourteen are found but the root is not a ConstraintLayout, a ClassCastException is thrown
      // here and the last three views are never looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The first argument casts rootView again and the local root is the same object, so the root
      // and rootView fields of the binding refer to one ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, actionApp1, actionCall,
          actionCallLog, actionFriends, actionGame, actionProfile, adView, fragmentContainer,
          layoutAdsContainer, layoutCall, layoutExit, layoutGameMain, layoutMenu, lyShimmerHome,
          root, text, toolbar, video);
    }
    // The int id is turned into its resource name, for example
    // com.fentelio.randomvideocall:id/toolbar, so the exception names the view. The exception
    // is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so bind never returns null; callers see the missing view's id
    // name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
