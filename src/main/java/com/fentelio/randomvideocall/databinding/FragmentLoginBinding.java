/*
 * Turns the fragment_login layout into a typed holder of its views. Either inflate overload builds
 * the view tree and hands the root to bind, which finds seventeen descendants by id in a fixed
 * order. bind then passes them, with the root, to the private constructor. Callers then reach
 * buttons, text fields, layouts and a WebView through fields, with no further id lookups. Nothing
 * is looked up again after construction, so the fields keep pointing at the views found by that
 * single bind call.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

/**
 * Every field is final and set once in the constructor, so each inflated tree needs its own
 * instance.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The top of the inflated tree, which callers reach only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton acceptPP;

  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final AppCompatButton actionStart;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final AppCompatButton anonymousButton;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final AppCompatEditText datPicker;

  @NonNull
  public final AppCompatButton discardPP;

  @NonNull
  public final AppCompatEditText edtName;

  @NonNull
  public final RelativeLayout fragmentContainerLogin;

  @NonNull
  public final AppCompatButton googleSignInButton;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final RelativeLayout layoutPrivacyPolicy;

  @NonNull
  public final RelativeLayout layoutSignUp;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so an instance can only come from bind, directly or through inflate. bind has already
   * checked that every argument was found and is non-null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton acceptPP, @NonNull AppCompatImageView actionBack,
      @NonNull AppCompatButton actionStart, @NonNull LinearLayout adView,
      @NonNull AppCompatButton anonymousButton, @NonNull AppCompatButton btnSubmit,
      @NonNull AppCompatEditText datPicker, @NonNull AppCompatButton discardPP,
      @NonNull AppCompatEditText edtName, @NonNull RelativeLayout fragmentContainerLogin,
      @NonNull AppCompatButton googleSignInButton, @NonNull LinearLayout layoutFooter,
      @NonNull RelativeLayout layoutPrivacyPolicy, @NonNull RelativeLayout layoutSignUp,
      @NonNull RelativeLayout layoutToolbar, @NonNull RelativeLayout toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptPP = acceptPP;
    this.actionBack = actionBack;
    this.actionStart = actionStart;
    this.adView = adView;
    this.anonymousButton = anonymousButton;
    this.btnSubmit = btnSubmit;
    this.datPicker = datPicker;
    this.discardPP = discardPP;
    this.edtName = edtName;
    this.fragmentContainerLogin = fragmentContainerLogin;
    this.googleSignInButton = googleSignInButton;
    this.layoutFooter = layoutFooter;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutSignUp = layoutSignUp;
    this.layoutToolbar = layoutToolbar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against,
   * and the view stays detached until something adds it.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root. Attaching
    // is always false here and is done by hand below, so inflate returns the fragment_login root
    // itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. It throws rather than returning null, so a returned
   * binding always has all seventeen fields set.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return while id still holds the id
    // that failed, so the code after the block runs only on failure.
    missingId: {
      id = R.id.acceptPP;
      AppCompatButton acceptPP = ViewBindings.findChildViewById(rootView, id);
      if (acceptPP == null) {
        break missingId;
      }

      // Example: if acceptPP is found but actionBack is not, id is R.id.actionBack when the break
      // runs. The exception names that id, not any later ones that may also be absent.
      id = R.id.actionBack;
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.actionStart;
      AppCompatButton actionStart = ViewBindings.findChildViewById(rootView, id);
      if (actionStart == null) {
        break missingId;
      }

      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.anonymousButton;
      AppCompatButton anonymousButton = ViewBindings.findChildViewById(rootView, id);
      if (anonymousButton == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.datPicker;
      AppCompatEditText datPicker = ViewBindings.findChildViewById(rootView, id);
      if (datPicker == null) {
        break missingId;
      }

      id = R.id.discardPP;
      AppCompatButton discardPP = ViewBindings.findChildViewById(rootView, id);
      if (discardPP == null) {
        break missingId;
      }

      id = R.id.edtName;
      AppCompatEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.fragmentContainerLogin;
      RelativeLayout fragmentContainerLogin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerLogin == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      AppCompatButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.layoutFooter;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layoutPrivacyPolicy;
      RelativeLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layoutSignUp;
      RelativeLayout layoutSignUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignUp == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast succeeds only if the view passed in is a ConstraintLayout; any other root type
      // throws ClassCastException even when every child was found.
      return new FragmentLoginBinding((ConstraintLayout) rootView, acceptPP, actionBack,
          actionStart, adView, anonymousButton, btnSubmit, datPicker, discardPP, edtName,
          fragmentContainerLogin, googleSignInButton, layoutFooter, layoutPrivacyPolicy,
          layoutSignUp, layoutToolbar, toolbar, webView);
    }
    // getResourceName gives the package:type/entry form, such as ...:id/actionBack. It throws
    // Resources.NotFoundException if id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
