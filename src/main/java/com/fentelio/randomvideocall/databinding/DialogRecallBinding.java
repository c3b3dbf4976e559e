/*
 * Holds typed references to the 24 child views of the dialog_recall layout, so callers can reach
 * them without their own id lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind resolves every child by id in a fixed order and calls the private constructor
 * only after all are found, so a finished instance has no null field. A layout that lacks any of
 * these ids makes bind throw instead of returning a partial object. Beyond its final view
 * references an instance keeps no state, and getRoot returns the root that was bound.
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

import com.fentelio.randomvideocall.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Field names are the layout ids in camel case: R.id.block_report becomes blockReport and
 * R.id.call_button becomes callButton, while ids already in camel case keep their spelling.
 */
public final class DialogRecallBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, which narrows the ViewBinding
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView actionApp1;

  @NonNull
  public final AppCompatImageView actionBack1;

  @NonNull
  public final LinearLayout actionCallLog1;

  @NonNull
  public final RelativeLayout actionCallVideo;

  @NonNull
  public final AppCompatImageView actionGame1;

  @NonNull
  public final RelativeLayout actionReCallGame;

  @NonNull
  public final LinearLayout adsContainerDialog;

  @NonNull
  public final ImageView blockReport;

  @NonNull
  public final LinearLayout callButton;

  @NonNull
  public final RelativeLayout dialogRecallMain;

  @NonNull
  public final AppCompatTextView dialogtvname;

  @NonNull
  public final RelativeLayout feedback;

  @NonNull
  public final AppCompatImageView happy;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final RelativeLayout headerMain;

  @NonNull
  public final ImageView im2;

  @NonNull
  public final ShimmerFrameLayout lyShimmerHome;

  @NonNull
  public final AppCompatImageView sad;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final TextView tx;

  @NonNull
  public final TextView tx1;

  @NonNull
  public final AppCompatTextView txtTimer;

  @NonNull
  public final AppCompatTextView txtTimerdata;

  @NonNull
  public final RelativeLayout userdata;

  /**
   * Private, so bind is the only way to build an instance; every argument has already been checked
   * for null, in the same order as the parameters.
   */
  private DialogRecallBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView actionApp1, @NonNull AppCompatImageView actionBack1,
      @NonNull LinearLayout actionCallLog1, @NonNull RelativeLayout actionCallVideo,
      @NonNull AppCompatImageView actionGame1, @NonNull RelativeLayout actionReCallGame,
      @NonNull LinearLayout adsContainerDialog, @NonNull ImageView blockReport,
      @NonNull LinearLayout callButton, @NonNull RelativeLayout dialogRecallMain,
      @NonNull AppCompatTextView dialogtvname, @NonNull RelativeLayout feedback,
      @NonNull AppCompatImageView happy, @NonNull LinearLayout header1,
      @NonNull RelativeLayout headerMain, @NonNull ImageView im2,
      @NonNull ShimmerFrameLayout lyShimmerHome, @NonNull AppCompatImageView sad,
      @NonNull LinearLayout text, @NonNull TextView tx, @NonNull TextView tx1,
      @NonNull AppCompatTextView txtTimer, @NonNull AppCompatTextView txtTimerdata,
      @NonNull RelativeLayout userdata) {
    this.rootView = rootView;
    this.actionApp1 = actionApp1;
    this.actionBack1 = actionBack1;
    this.actionCallLog1 = actionCallLog1;
    this.actionCallVideo = actionCallVideo;
    this.actionGame1 = actionGame1;
    this.actionReCallGame = actionReCallGame;
    this.adsContainerDialog = adsContainerDialog;
    this.blockReport = blockReport;
    this.callButton = callButton;
    this.dialogRecallMain = dialogRecallMain;
    this.dialogtvname = dialogtvname;
    this.feedback = feedback;
    this.happy = happy;
    this.header1 = header1;
    this.headerMain = headerMain;
    this.im2 = im2;
    this.lyShimmerHome = lyShimmerHome;
    this.sad = sad;
    this.text = text;
    this.tx = tx;
    this.tx1 = tx1;
    this.txtTimer = txtTimer;
    this.txtTimerdata = txtTimerdata;
    this.userdata = userdata;
  }

  /**
   * Returns the same object that was passed to bind, now typed as RelativeLayout, so the whole
   * layout can be used wherever a single view is needed.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes from XML are dropped until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, and a non-null parent is used only to create
    // matching layout parameters; attaching is done below by hand so that the returned root is the
    // layout's own view and not the parent.
    View root = inflater.inflate(R.layout.dialog_recall, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when an id is missing the exception comes only after the
    // view has already been placed in parent.
    return bind(root);
  }

  @NonNull
  public static DialogRecallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, and the labeled block is left with break at the first null, so
    // after the block id holds exactly the missing id. Example: if actionApp1 is found but
    // actionBack1 is not, the block breaks at the second check with id equal to R.id.actionBack1,
    // and the other 22 views are never looked up.
    missingId: {
      id = R.id.actionApp1;
      // ViewBindings.findChildViewById searches beneath rootView and returns null rather than
      // throwing when the id is absent; its generic result is cast to the local variable's type,
      // so a view of another class carrying this id fails here with ClassCastException.
      AppCompatImageView actionApp1 = ViewBindings.findChildViewById(rootView, id);
      if (actionApp1 == null) {
        break missingId;
      }

      id = R.id.actionBack1;
      AppCompatImageView actionBack1 = ViewBindings.findChildViewById(rootView, id);
      if (actionBack1 == null) {
        break missingId;
      }

      id = R.id.actionCallLog1;
      LinearLayout actionCallLog1 = ViewBindings.findChildViewById(rootView, id);
      if (actionCallLog1 == null) {
        break missingId;
      }

      id = R.id.actionCallVideo;
      RelativeLayout actionCallVideo = ViewBindings.findChildViewById(rootView, id);
      if (actionCallVideo == null) {
        break missingId;
      }

      id = R.id.actionGame1;
      AppCompatImageView actionGame1 = ViewBindings.findChildViewById(rootView, id);
      if (actionGame1 == null) {
        break missingId;
      }

      id = R.id.actionReCallGame;
      RelativeLayout actionReCallGame = ViewBindings.findChildViewById(rootView, id);
      if (actionReCallGame == null) {
        break missingId;
      }

      id = R.id.adsContainerDialog;
      LinearLayout adsContainerDialog = ViewBindings.findChildViewById(rootView, id);
      if (adsContainerDialog == null) {
        break missingId;
      }

      id = R.id.block_report;
      ImageView blockReport = ViewBindings.findChildViewById(rootView, id);
      if (blockReport == null) {
        break missingId;
      }

      id = R.id.call_button;
      LinearLayout callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.dialogRecallMain;
      RelativeLayout dialogRecallMain = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecallMain == null) {
        break missingId;
      }

      id = R.id.dialogtvname;
      AppCompatTextView dialogtvname = ViewBindings.findChildViewById(rootView, id);
      if (dialogtvname == null) {
        break missingId;
      }

      id = R.id.feedback;
      RelativeLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.happy;
      AppCompatImageView happy = ViewBindings.findChildViewById(rootView, id);
      if (happy == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.headerMain;
      RelativeLayout headerMain = ViewBindings.findChildViewById(rootView, id);
      if (headerMain == null) {
        break missingId;
      }

      id = R.id.im2;
      ImageView im2 = ViewBindings.findChildViewById(rootView, id);
      if (im2 == null) {
        break missingId;
      }

      id = R.id.lyShimmerHome;
      ShimmerFrameLayout lyShimmerHome = ViewBindings.findChildViewById(rootView, id);
      if (lyShimmerHome == null) {
        break missingId;
      }

      id = R.id.sad;
      AppCompatImageView sad = ViewBindings.findChildViewById(rootView, id);
      if (sad == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tx;
      TextView tx = ViewBindings.findChildViewById(rootView, id);
      if (tx == null) {
        break missingId;
      }

      id = R.id.tx1;
      TextView tx1 = ViewBindings.findChildViewById(rootView, id);
      if (tx1 == null) {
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

      id = R.id.userdata;
      RelativeLayout userdata = ViewBindings.findChildViewById(rootView, id);
      if (userdata == null) {
        break missingId;
      }

      // rootView is cast only after every lookup has succeeded, so a root that is not a
      // RelativeLayout shows up here as a ClassCastException, not as the missing-id exception
      // below.
      return new DialogRecallBinding((RelativeLayout) rootView, actionApp1, actionBack1,
          actionCallLog1, actionCallVideo, actionGame1, actionReCallGame, adsContainerDialog,
          blockReport, callButton, dialogRecallMain, dialogtvname, feedback, happy, header1,
          headerMain, im2, lyShimmerHome, sad, text, tx, tx1, txtTimer, txtTimerdata, userdata);
    }
    // getResourceName yields a "package:type/entry" name, for example
    // "com.fentelio.randomvideocall:id/userdata" when only userdata is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, which keeps the @NonNull contract of bind;
    // the message names only the first missing view, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
