/*
 * Binds the fragment_profile layout to typed fields so callers reach its views without their own
 * id lookups. Both inflate overloads inflate the layout without attaching it, add the root to the
 * parent only on request, and then pass the root to bind. bind finds each required child by id in
 * a fixed order; if all are present, it builds the binding with the root cast to RelativeLayout.
 * The first missing id ends the search and is reported as a NullPointerException that names that
 * resource. Once built, a binding holds only these final view references and never changes.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; bind casts whatever view it
   * receives to RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds one child found by id in bind, and none is null in a built
   * instance, because bind throws before calling the constructor if any lookup returns null.
   */
  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final RelativeLayout actionDeleteProfile;

  @NonNull
  public final RelativeLayout actionLogout;

  @NonNull
  public final AppCompatImageView actionProfileChange;

  @NonNull
  public final RelativeLayout actionShare;

  @NonNull
  public final LinearLayout adViewFragment;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final CircleImageView callUserPhoto;

  @NonNull
  public final AppCompatImageView genderIcon;

  @NonNull
  public final AppCompatImageView imgDeleteProfile;

  @NonNull
  public final AppCompatImageView inviteIcon;

  @NonNull
  public final AppCompatImageView inviteLogout;

  @NonNull
  public final LinearLayout layoutAdsContainerFragment;

  @NonNull
  public final RelativeLayout layoutGuest;

  @NonNull
  public final ProgressBar profileProgress;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final AppCompatEditText txtGender;

  @NonNull
  public final AppCompatEditText txtUserName;

  @NonNull
  public final AppCompatImageView userIcon;

  @NonNull
  public final RelativeLayout userNameLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores them.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView actionBack, @NonNull RelativeLayout actionDeleteProfile,
      @NonNull RelativeLayout actionLogout, @NonNull AppCompatImageView actionProfileChange,
      @NonNull RelativeLayout actionShare, @NonNull LinearLayout adViewFragment,
      @NonNull AppCompatButton btnSignUp, @NonNull AppCompatButton btnUpdate,
      @NonNull CircleImageView callUserPhoto, @NonNull AppCompatImageView genderIcon,
      @NonNull AppCompatImageView imgDeleteProfile, @NonNull AppCompatImageView inviteIcon,
      @NonNull AppCompatImageView inviteLogout, @NonNull LinearLayout layoutAdsContainerFragment,
      @NonNull RelativeLayout layoutGuest, @NonNull ProgressBar profileProgress,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout toolbar,
      @NonNull AppCompatEditText txtGender, @NonNull AppCompatEditText txtUserName,
      @NonNull AppCompatImageView userIcon, @NonNull RelativeLayout userNameLayout) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionDeleteProfile = actionDeleteProfile;
    this.actionLogout = actionLogout;
    this.actionProfileChange = actionProfileChange;
    this.actionShare = actionShare;
    this.adViewFragment = adViewFragment;
    this.btnSignUp = btnSignUp;
    this.btnUpdate = btnUpdate;
    this.callUserPhoto = callUserPhoto;
    this.genderIcon = genderIcon;
    this.imgDeleteProfile = imgDeleteProfile;
    this.inviteIcon = inviteIcon;
    this.inviteLogout = inviteLogout;
    this.layoutAdsContainerFragment = layoutAdsContainerFragment;
    this.layoutGuest = layoutGuest;
    this.profileProgress = profileProgress;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtGender = txtGender;
    this.txtUserName = txtUserName;
    this.userIcon = userIcon;
    this.userNameLayout = userNameLayout;
  }

  /**
   * Returns the same root view on every call; callers pass it to a hierarchy or use it as a
   * fragment's content view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout parameters are not
   * resolved against any parent; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // parent is still passed so the root gets layout parameters generated for that container type.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; the
    // root is appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains these ids, such as one inflated elsewhere, but the given
   * view must itself be a RelativeLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing; if btnSignUp and
      // txtGender are both absent, the error names btnSignUp because it is checked first.
      // findChildViewById returns null when no descendant has the id, and each result must be an
      // instance of the declared type, or the assignment throws ClassCastException.
      id = R.id.actionBack;
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.actionDeleteProfile;
      RelativeLayout actionDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (actionDeleteProfile == null) {
        break missingId;
      }

      id = R.id.actionLogout;
      RelativeLayout actionLogout = ViewBindings.findChildViewById(rootView, id);
      if (actionLogout == null) {
        break missingId;
      }

      id = R.id.actionProfileChange;
      AppCompatImageView actionProfileChange = ViewBindings.findChildViewById(rootView, id);
      if (actionProfileChange == null) {
        break missingId;
      }

      id = R.id.actionShare;
      RelativeLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.adViewFragment;
      LinearLayout adViewFragment = ViewBindings.findChildViewById(rootView, id);
      if (adViewFragment == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.callUserPhoto;
      CircleImageView callUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (callUserPhoto == null) {
        break missingId;
      }

      id = R.id.genderIcon;
      AppCompatImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.imgDeleteProfile;
      AppCompatImageView imgDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteProfile == null) {
        break missingId;
      }

      id = R.id.inviteIcon;
      AppCompatImageView inviteIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteIcon == null) {
        break missingId;
      }

      id = R.id.inviteLogout;
      AppCompatImageView inviteLogout = ViewBindings.findChildViewById(rootView, id);
      if (inviteLogout == null) {
        break missingId;
      }

      id = R.id.layoutAdsContainerFragment;
      LinearLayout layoutAdsContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdsContainerFragment == null) {
        break missingId;
      }

      id = R.id.layoutGuest;
      RelativeLayout layoutGuest = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuest == null) {
        break missingId;
      }

      id = R.id.profileProgress;
      ProgressBar profileProgress = ViewBindings.findChildViewById(rootView, id);
      if (profileProgress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtGender;
      AppCompatEditText txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      AppCompatEditText txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.userIcon;
      AppCompatImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      RelativeLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed, so every constructor argument is non-null here.
      return new FragmentProfileBinding((RelativeLayout) rootView, actionBack, actionDeleteProfile,
          actionLogout, actionProfileChange, actionShare, adViewFragment, btnSignUp, btnUpdate,
          callUserPhoto, genderIcon, imgDeleteProfile, inviteIcon, inviteLogout,
          layoutAdsContainerFragment, layoutGuest, profileProgress, scrollView, toolbar, txtGender,
          txtUserName, userIcon, userNameLayout);
    }
    // getResourceName turns the numeric id into the package:id/name form, so the message shows a
    // readable name, for example ending in id/userNameLayout, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
