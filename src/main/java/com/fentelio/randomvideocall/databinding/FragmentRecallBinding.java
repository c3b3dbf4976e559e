/*
 * Binds the fragment_recall layout to typed fields, following the same inflate-then-bind path: the
 * layout is inflated unattached, added to the parent only on request, and its root passed to bind.
 * bind finds each required child by id in a fixed order and builds the binding with the root cast
 * to RelativeLayout only when all are found. The first missing id is turned into a
 * NullPointerException that names it. A built binding holds only final view references.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fentelio.randomvideocall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentRecallBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it by casting the view it is
   * given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is a non-null child found by bind; field types mix plain widgets and
   * their AppCompat variants, so each must match the view class used in the layout.
   */
  @NonNull
  public final AppCompatImageView actionApp;

  @NonNull
  public final LinearLayout actionCallLog;

  @NonNull
  public final RelativeLayout actionCallVideo;

  @NonNull
  public final ImageView actionGame;

  @NonNull
  public final LinearLayout adsContainerDialog;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout call;

  @NonNull
  public final RelativeLayout dialogRecallMain;

  @NonNull
  public final LinearLayout header;

  /**
   * Distinct from header: bind looks each one up under its own id.
   */
  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final CircleImageView im2;

  @NonNull
  public final RelativeLayout layoutDialogGameMain;

  @NonNull
  public final RelativeLayout layoutTimer;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final AppCompatTextView tvNamed;

  @NonNull
  public final TextView tx;

  @NonNull
  public final AppCompatTextView txtTimer;

  @NonNull
  public final AppCompatTextView txtTimerdata;

  /**
   * Private: only bind creates instances, after checking every view, and the constructor stores
   * them unchanged.
   */
  private FragmentRecallBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView actionApp, @NonNull LinearLayout actionCallLog,
      @NonNull RelativeLayout actionCallVideo, @NonNull ImageView actionGame,
      @NonNull LinearLayout adsContainerDialog, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout call, @NonNull RelativeLayout dialogRecallMain,
      @NonNull LinearLayout header, @NonNull LinearLayout header1, @NonNull CircleImageView im2,
      @NonNull RelativeLayout layoutDialogGameMain, @NonNull RelativeLayout layoutTimer,
      @NonNull LinearLayout text, @NonNull AppCompatTextView tvNamed, @NonNull TextView tx,
      @NonNull AppCompatTextView txtTimer, @NonNull AppCompatTextView txtTimerdata) {
    this.rootView = rootView;
    this.actionApp = actionApp;
    this.actionCallLog = actionCallLog;
    this.actionCallVideo = actionCallVideo;
    this.actionGame = actionGame;
    this.adsContainerDialog = adsContainerDialog;
    this.animationView = animationView;
    this.call = call;
    this.dialogRecallMain = dialogRecallMain;
    this.header = header;
    this.header1 = header1;
    this.im2 = im2;
    this.layoutDialogGameMain = layoutDialogGameMain;
    this.layoutTimer = layoutTimer;
    this.text = text;
    this.tvNamed = tvNamed;
    this.tx = tx;
    this.txtTimer = txtTimer;
    this.txtTimerdata = txtTimerdata;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller is responsible for adding getRoot() to a hierarchy.
   */
  @NonNull
  public static FragmentRecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only to obtain layout parameters; attachToRoot false keeps the returned view
    // the layout root instead of parent.
    View root = inflater.inflate(R.layout.fragment_recall, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so
    // callers that attach must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a RelativeLayout whose descendants include all 18 ids, or bind throws
   * either NullPointerException or ClassCastException.
   */
  @NonNull
  public static FragmentRecallBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.actionApp;
      AppCompatImageView actionApp = ViewBindings.findChildViewById(rootView, id);
      if (actionApp == null) {
        break missingId;
      }

      id = R.id.actionCallLog;
      LinearLayout actionCallLog = ViewBindings.findChildViewById(rootView, id);
      if (actionCallLog == null) {
        break missingId;
      }

      id = R.id.actionCallVideo;
      RelativeLayout actionCallVideo = ViewBindings.findChildViewById(rootView, id);
      if (actionCallVideo == null) {
        break missingId;
      }

      // The resource id is action_Game while the field is actionGame, so if this view is missing
      // the error message names action_Game, not the field.
      id = R.id.action_Game;
      ImageView actionGame = ViewBindings.findChildViewById(rootView, id);
      if (actionGame == null) {
        break missingId;
      }

      id = R.id.adsContainerDialog;
      LinearLayout adsContainerDialog = ViewBindings.findChildViewById(rootView, id);
      if (adsContainerDialog == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Lookups run top to bottom, and the first null stops the block; if call and tx were both
      // missing, only call would be reported.
      id = R.id.call;
      LinearLayout call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.dialogRecallMain;
      RelativeLayout dialogRecallMain = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecallMain == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.im2;
      CircleImageView im2 = ViewBindings.findChildViewById(rootView, id);
      if (im2 == null) {
        break missingId;
      }

      id = R.id.layoutDialogGameMain;
      RelativeLayout layoutDialogGameMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogGameMain == null) {
        break missingId;
      }

      id = R.id.layoutTimer;
      RelativeLayout layoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimer == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvNamed;
      AppCompatTextView tvNamed = ViewBindings.findChildViewById(rootView, id);
      if (tvNamed == null) {
        break missingId;
      }

      id = R.id.tx;
      TextView tx = ViewBindings.findChildViewById(rootView, id);
      if (tx == null) {
        break missingId;
      }

      id = R.id.txtTimer;
      AppCompatTextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      id = R.id.txtTimerdata;
      AppCompatTextView txtTimerdata = ViewBindings.findChildViewById(rootView, id);
      if (txtTimerdata == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so no argument can be null.
      return new FragmentRecallBinding((RelativeLayout) rootView, actionApp, actionCallLog,
          actionCallVideo, actionGame, adsContainerDialog, animationView, call, dialogRecallMain,
          header, header1, im2, layoutDialogGameMain, layoutTimer, text, tvNamed, tx, txtTimer,
          txtTimerdata);
    }
    // Converts the numeric id of the first missing view into its package:id/name resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
