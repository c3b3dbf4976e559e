/*
 * Gives typed, non-null access to the views of the friends layout. The inflate overloads build the
 * tree from R.layout.fragment_friends and pass its root to bind. bind looks up nineteen views by
 * id under that root and hands them, with the RelativeLayout root, to the private constructor.
 * bind can also wrap a tree inflated elsewhere, as long as it has the same ids and root type. If
 * any id is absent, bind throws rather than return a partial binding, so every instance it returns
 * has every field set.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

/**
 * Every public field is final and non-null, set once from bind. A fresh inflation needs a fresh
 * binding object, since none of these references is ever reassigned.
 */
public final class FragmentFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final LinearLayout adViewFragment;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final LinearLayout layoutAdsContainerFragment;

  @NonNull
  public final RelativeLayout layoutGuest;

  @NonNull
  public final LinearLayout layoutList;

  @NonNull
  public final RelativeLayout layoutNotFoundFriends;

  @NonNull
  public final RelativeLayout layoutNotFoundRequest;

  @NonNull
  public final RelativeLayout mayRequest;

  @NonNull
  public final RelativeLayout myFriends;

  @NonNull
  public final ProgressBar progressFriends;

  @NonNull
  public final ProgressBar progressRequest;

  /**
   * The binding sets nothing on either list; adapters and layout managers are left for the caller
   * to attach after bind returns.
   */
  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final RecyclerView rcvListRequest;

  @NonNull
  public final AppCompatTextView textMyRequest;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final AppCompatTextView txtMyFriends;

  @NonNull
  public final AppCompatTextView txtProgressFriends;

  @NonNull
  public final AppCompatTextView txtProgressRequest;

  /**
   * Private, so that bind is the only way to build an instance, which means each argument here has
   * already passed a null check.
   */
  private FragmentFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView actionBack, @NonNull LinearLayout adViewFragment,
      @NonNull AppCompatButton btnSignUp, @NonNull LinearLayout layoutAdsContainerFragment,
      @NonNull RelativeLayout layoutGuest, @NonNull LinearLayout layoutList,
      @NonNull RelativeLayout layoutNotFoundFriends, @NonNull RelativeLayout layoutNotFoundRequest,
      @NonNull RelativeLayout mayRequest, @NonNull RelativeLayout myFriends,
      @NonNull ProgressBar progressFriends, @NonNull ProgressBar progressRequest,
      @NonNull RecyclerView rcvList, @NonNull RecyclerView rcvListRequest,
      @NonNull AppCompatTextView textMyRequest, @NonNull RelativeLayout toolbar,
      @NonNull AppCompatTextView txtMyFriends, @NonNull AppCompatTextView txtProgressFriends,
      @NonNull AppCompatTextView txtProgressRequest) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.adViewFragment = adViewFragment;
    this.btnSignUp = btnSignUp;
    this.layoutAdsContainerFragment = layoutAdsContainerFragment;
    this.layoutGuest = layoutGuest;
    this.layoutList = layoutList;
    this.layoutNotFoundFriends = layoutNotFoundFriends;
    this.layoutNotFoundRequest = layoutNotFoundRequest;
    this.mayRequest = mayRequest;
    this.myFriends = myFriends;
    this.progressFriends = progressFriends;
    this.progressRequest = progressRequest;
    this.rcvList = rcvList;
    this.rcvListRequest = rcvListRequest;
    this.textMyRequest = textMyRequest;
    this.toolbar = toolbar;
    this.txtMyFriends = txtMyFriends;
    this.txtProgressFriends = txtProgressFriends;
    this.txtProgressRequest = txtProgressRequest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout_ attributes on the layout's root are not
    // turned into layout params and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so inflate returns the layout's own root instead of the parent, which is the
    // tree bind must search.
    View root = inflater.inflate(R.layout.fragment_friends, parent, false);
    // Attaching happens here instead, after inflation; a caller passing true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, while the success
    // path returns from inside it, so the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in field order and stop at the first absence. If layoutGuest and toolbar were
      // both missing, id would hold R.id.layoutGuest and only that name would be reported.
      id = R.id.actionBack;
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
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

      id = R.id.layoutList;
      LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.layoutNotFoundFriends;
      RelativeLayout layoutNotFoundFriends = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotFoundFriends == null) {
        break missingId;
      }

      id = R.id.layoutNotFoundRequest;
      RelativeLayout layoutNotFoundRequest = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotFoundRequest == null) {
        break missingId;
      }

      id = R.id.mayRequest;
      RelativeLayout mayRequest = ViewBindings.findChildViewById(rootView, id);
      if (mayRequest == null) {
        break missingId;
      }

      id = R.id.myFriends;
      RelativeLayout myFriends = ViewBindings.findChildViewById(rootView, id);
      if (myFriends == null) {
        break missingId;
      }

      id = R.id.progressFriends;
      ProgressBar progressFriends = ViewBindings.findChildViewById(rootView, id);
      if (progressFriends == null) {
        break missingId;
      }

      id = R.id.progressRequest;
      ProgressBar progressRequest = ViewBindings.findChildViewById(rootView, id);
      if (progressRequest == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.rcvListRequest;
      RecyclerView rcvListRequest = ViewBindings.findChildViewById(rootView, id);
      if (rcvListRequest == null) {
        break missingId;
      }

      id = R.id.textMyRequest;
      AppCompatTextView textMyRequest = ViewBindings.findChildViewById(rootView, id);
      if (textMyRequest == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtMyFriends;
      AppCompatTextView txtMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (txtMyFriends == null) {
        break missingId;
      }

      id = R.id.txtProgressFriends;
      AppCompatTextView txtProgressFriends = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressFriends == null) {
        break missingId;
      }

      id = R.id.txtProgressRequest;
      AppCompatTextView txtProgressRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtProgressRequest == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Binding a tree with another root type
      // passes every lookup and then throws ClassCastException here.
      return new FragmentFriendsBinding((RelativeLayout) rootView, actionBack, adViewFragment,
          btnSignUp, layoutAdsContainerFragment, layoutGuest, layoutList, layoutNotFoundFriends,
          layoutNotFoundRequest, mayRequest, myFriends, progressFriends, progressRequest, rcvList,
          rcvListRequest, textMyRequest, toolbar, txtMyFriends, txtProgressFriends,
          txtProgressRequest);
    }
    // Turns the numeric id into a readable name in package:type/entry form, e.g.
    // com.fentelio.randomvideocall:id/rcvList when that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
