/*
 * Inflates or wraps the layout_login layout, whose root is a CoordinatorLayout, and exposes its
 * ten named children as typed fields: six buttons, a checkbox, a text view and two LinearLayout
 * containers. Either inflate overload hands the inflated root to bind. bind resolves every child
 * by id in declaration order and fails fast with a NullPointerException naming the first one it
 * cannot find. An instance holds nothing beyond these references and the root, all fixed at
 * construction.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class LayoutLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton acceptDialog;

  @NonNull
  public final AppCompatButton anonymousButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final AppCompatCheckBox chkPrivacyAndUserAgree;

  @NonNull
  public final AppCompatButton discardDialog;

  @NonNull
  public final AppCompatButton emailButton;

  @NonNull
  public final AppCompatButton googleSignInButton;

  @NonNull
  public final LinearLayout layoutContentDialog;

  @NonNull
  public final AppCompatButton mobileButton;

  @NonNull
  public final AppCompatTextView txtPPUser;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * all ten lookups returned non-null views.
   */
  private LayoutLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton acceptDialog, @NonNull AppCompatButton anonymousButton,
      @NonNull LinearLayout buttonContainer, @NonNull AppCompatCheckBox chkPrivacyAndUserAgree,
      @NonNull AppCompatButton discardDialog, @NonNull AppCompatButton emailButton,
      @NonNull AppCompatButton googleSignInButton, @NonNull LinearLayout layoutContentDialog,
      @NonNull AppCompatButton mobileButton, @NonNull AppCompatTextView txtPPUser) {
    this.rootView = rootView;
    this.acceptDialog = acceptDialog;
    this.anonymousButton = anonymousButton;
    this.buttonContainer = buttonContainer;
    this.chkPrivacyAndUserAgree = chkPrivacyAndUserAgree;
    this.discardDialog = discardDialog;
    this.emailButton = emailButton;
    this.googleSignInButton = googleSignInButton;
    this.layoutContentDialog = layoutContentDialog;
    this.mobileButton = mobileButton;
    this.txtPPUser = txtPPUser;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when asked, because with attachment the inflater would
    // return the parent and bind would then search the wrong view. The parent is still passed so
    // that the root's layout params match it.
    View root = inflater.inflate(R.layout.layout_login, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true, or it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated just before each lookup, so after a break it names the missing view. For
    // example, if chkPrivacyAndUserAgree is missing, the first three lookups succeed, id becomes
    // R.id.chkPrivacyAndUserAgree, the remaining six lookups are skipped and the exception names
    // that id.
    missingId: {
      id = R.id.acceptDialog;
      AppCompatButton acceptDialog = ViewBindings.findChildViewById(rootView, id);
      if (acceptDialog == null) {
        break missingId;
      }

      id = R.id.anonymousButton;
      AppCompatButton anonymousButton = ViewBindings.findChildViewById(rootView, id);
      if (anonymousButton == null) {
        break missingId;
      }

      // The layout id is button_container while the field is buttonContainer; renaming the id in
      // the layout means changing this constant too.
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.chkPrivacyAndUserAgree;
      AppCompatCheckBox chkPrivacyAndUserAgree = ViewBindings.findChildViewById(rootView, id);
      if (chkPrivacyAndUserAgree == null) {
        break missingId;
      }

      id = R.id.discardDialog;
      AppCompatButton discardDialog = ViewBindings.findChildViewById(rootView, id);
      if (discardDialog == null) {
        break missingId;
      }

      id = R.id.emailButton;
      AppCompatButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      AppCompatButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.layoutContentDialog;
      LinearLayout layoutContentDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentDialog == null) {
        break missingId;
      }

      id = R.id.mobileButton;
      AppCompatButton mobileButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileButton == null) {
        break missingId;
      }

      id = R.id.txtPPUser;
      AppCompatTextView txtPPUser = ViewBindings.findChildViewById(rootView, id);
      if (txtPPUser == null) {
        break missingId;
      }

      // The cast assumes rootView is a CoordinatorLayout, as layout_login's top-level element is.
      // Passing bind a root of another type throws ClassCastException here, after all child
      // lookups have passed, rather than the missing-view error.
      return new LayoutLoginBinding((CoordinatorLayout) rootView, acceptDialog, anonymousButton,
          buttonContainer, chkPrivacyAndUserAgree, discardDialog, emailButton, googleSignInButton,
          layoutContentDialog, mobileButton, txtPPUser);
    }
    // The message uses the full resource name, in package:type/entry form, for the last id
    // assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
