/*
 * Binds the fragment_privacy_policy layout: inflate builds the tree, and bind resolves sixteen
 * descendants by id and stores them with the ConstraintLayout root in final fields. Besides
 * buttons, check boxes, text views and layouts, the binding holds a WebView and a
 * LottieAnimationView from the Lottie library, both found like any other child. Binding is all or
 * nothing: either every view is found and a complete instance is returned, or an exception names
 * the first absent id in lookup order. After construction the binding does no further lookups.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fentelio.randomvideocall.R;

/**
 * layoutPPShow has the same type as the root but is found by id, whereas the root is simply the
 * view given to bind.
 */
public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton acceptPVDialog;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  @NonNull
  public final AppCompatButton actionRetry;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatCheckBox chkAge;

  @NonNull
  public final AppCompatCheckBox chkPrivacyAndUserAgree;

  @NonNull
  public final AppCompatButton discardPVDialog;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout layoutCheck;

  @NonNull
  public final LinearLayout layoutFooterDialog;

  @NonNull
  public final CardView layoutMainView;

  @NonNull
  public final ConstraintLayout layoutPPShow;

  @NonNull
  public final LinearLayout layoutRetry;

  @NonNull
  public final AppCompatTextView txtPPUser;

  @NonNull
  public final WebView webView;

  /**
   * Each parameter is stored unchanged, in the order used by the call in bind. Same-typed
   * neighbours such as chkAge and chkPrivacyAndUserAgree would be silently swapped if that call's
   * argument order were changed.
   */
  private FragmentPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton acceptPVDialog, @NonNull RelativeLayout actionBar,
      @NonNull AppCompatTextView actionBarTitle, @NonNull AppCompatButton actionRetry,
      @NonNull LottieAnimationView animationView, @NonNull AppCompatCheckBox chkAge,
      @NonNull AppCompatCheckBox chkPrivacyAndUserAgree, @NonNull AppCompatButton discardPVDialog,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout layoutCheck,
      @NonNull LinearLayout layoutFooterDialog, @NonNull CardView layoutMainView,
      @NonNull ConstraintLayout layoutPPShow, @NonNull LinearLayout layoutRetry,
      @NonNull AppCompatTextView txtPPUser, @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptPVDialog = acceptPVDialog;
    this.actionBar = actionBar;
    this.actionBarTitle = actionBarTitle;
    this.actionRetry = actionRetry;
    this.animationView = animationView;
    this.chkAge = chkAge;
    this.chkPrivacyAndUserAgree = chkPrivacyAndUserAgree;
    this.discardPVDialog = discardPVDialog;
    this.ivClose = ivClose;
    this.layoutCheck = layoutCheck;
    this.layoutFooterDialog = layoutFooterDialog;
    this.layoutMainView = layoutMainView;
    this.layoutPPShow = layoutPPShow;
    this.layoutRetry = layoutRetry;
    this.txtPPUser = txtPPUser;
    this.webView = webView;
  }

  /**
   * Returns the exact view bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attach, so the root stays detached and its layout_
   * attributes are not resolved against any parent.
   */
  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attach is left false so the returned view is the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the root is added as the last child of parent; a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view inflated from a layout that has all sixteen ids under a ConstraintLayout root;
   * any gap throws instead of returning null.
   */
  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this labeled block skips the return, so the statements after it run only
    // when a lookup fails, with id naming that lookup.
    missingId: {
      id = R.id.acceptPVDialog;
      AppCompatButton acceptPVDialog = ViewBindings.findChildViewById(rootView, id);
      if (acceptPVDialog == null) {
        break missingId;
      }

      id = R.id.actionBar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.actionBarTitle;
      AppCompatTextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.actionRetry;
      AppCompatButton actionRetry = ViewBindings.findChildViewById(rootView, id);
      if (actionRetry == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.chkAge;
      AppCompatCheckBox chkAge = ViewBindings.findChildViewById(rootView, id);
      if (chkAge == null) {
        break missingId;
      }

      // Example: if chkAge is found but chkPrivacyAndUserAgree is not, the break leaves id at
      // R.id.chkPrivacyAndUserAgree, and the message ends with that entry name.
      id = R.id.chkPrivacyAndUserAgree;
      AppCompatCheckBox chkPrivacyAndUserAgree = ViewBindings.findChildViewById(rootView, id);
      if (chkPrivacyAndUserAgree == null) {
        break missingId;
      }

      id = R.id.discardPVDialog;
      AppCompatButton discardPVDialog = ViewBindings.findChildViewById(rootView, id);
      if (discardPVDialog == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutCheck;
      LinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheck == null) {
        break missingId;
      }

      id = R.id.layoutFooterDialog;
      LinearLayout layoutFooterDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterDialog == null) {
        break missingId;
      }

      id = R.id.layoutMainView;
      CardView layoutMainView = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainView == null) {
        break missingId;
      }

      id = R.id.layoutPPShow;
      ConstraintLayout layoutPPShow = ViewBindings.findChildViewById(rootView, id);
      if (layoutPPShow == null) {
        break missingId;
      }

      id = R.id.layoutRetry;
      LinearLayout layoutRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetry == null) {
        break missingId;
      }

      id = R.id.txtPPUser;
      AppCompatTextView txtPPUser = ViewBindings.findChildViewById(rootView, id);
      if (txtPPUser == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root's type is not checked until this cast, so a root that is not a ConstraintLayout
      // throws ClassCastException only after all sixteen children were found.
      return new FragmentPrivacyPolicyBinding((ConstraintLayout) rootView, acceptPVDialog, actionBar,
          actionBarTitle, actionRetry, animationView, chkAge, chkPrivacyAndUserAgree,
          discardPVDialog, ivClose, layoutCheck, layoutFooterDialog, layoutMainView, layoutPPShow,
          layoutRetry, txtPPUser, webView);
    }
    // getResourceName returns package:type/entry, so the message reads like ...:id/webView when
    // only webView is absent. It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as a NullPointerException, never as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
