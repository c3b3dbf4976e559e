/*
 * Binds the row_friend_request layout: a profile image, a name text, accept and reject containers,
 * and accept and block icons. Both inflate methods hand their result to bind, which looks up the
 * six children by ID one at a time and stops at the first one absent. The returned binding's
 * fields are final and do not change once it is built.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowFriendRequestBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts the root to RelativeLayout, so the layout's root
   * element has to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout friendsRequestAccept;

  @NonNull
  public final AppCompatImageView friendsRequestAcceptIcon;

  @NonNull
  public final AppCompatImageView friendsRequestBlockIcon;

  @NonNull
  public final AppCompatTextView friendsRequestName;

  @NonNull
  public final CircleImageView friendsRequestProfile;

  @NonNull
  public final RelativeLayout friendsRequestReject;

  /**
   * Reachable only from bind, after every lookup has returned a non-null view.
   */
  private RowFriendRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout friendsRequestAccept,
      @NonNull AppCompatImageView friendsRequestAcceptIcon,
      @NonNull AppCompatImageView friendsRequestBlockIcon,
      @NonNull AppCompatTextView friendsRequestName,
      @NonNull CircleImageView friendsRequestProfile,
      @NonNull RelativeLayout friendsRequestReject) {
    this.rootView = rootView;
    this.friendsRequestAccept = friendsRequestAccept;
    this.friendsRequestAcceptIcon = friendsRequestAcceptIcon;
    this.friendsRequestBlockIcon = friendsRequestBlockIcon;
    this.friendsRequestName = friendsRequestName;
    this.friendsRequestProfile = friendsRequestProfile;
    this.friendsRequestReject = friendsRequestReject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this point; attaching happens separately,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFriendRequestBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below can name the view that failed.
    int id;
    // Six lookups, each guarded the same way: a break skips the return and falls through to the
    // throw with id still set. Example: with friendsRequestName missing, the first three lookups
    // pass, id becomes R.id.friendsRequestName, and the exception names that resource.
    missingId: {
      id = R.id.friendsRequestAccept;
      RelativeLayout friendsRequestAccept = ViewBindings.findChildViewById(rootView, id);
      if (friendsRequestAccept == null) {
        break missingId;
      }

      id = R.id.friendsRequestAcceptIcon;
      AppCompatImageView friendsRequestAcceptIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendsRequestAcceptIcon == null) {
        break missingId;
      }

      id = R.id.friendsRequestBlockIcon;
      AppCompatImageView friendsRequestBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendsRequestBlockIcon == null) {
        break missingId;
      }

      id = R.id.friendsRequestName;
      AppCompatTextView friendsRequestName = ViewBindings.findChildViewById(rootView, id);
      if (friendsRequestName == null) {
        break missingId;
      }

      id = R.id.friendsRequestProfile;
      CircleImageView friendsRequestProfile = ViewBindings.findChildViewById(rootView, id);
      if (friendsRequestProfile == null) {
        break missingId;
      }

      id = R.id.friendsRequestReject;
      RelativeLayout friendsRequestReject = ViewBindings.findChildViewById(rootView, id);
      if (friendsRequestReject == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all six children
      // were found.
      return new RowFriendRequestBinding((RelativeLayout) rootView, friendsRequestAccept,
          friendsRequestAcceptIcon, friendsRequestBlockIcon, friendsRequestName,
          friendsRequestProfile, friendsRequestReject);
    }
    // The name comes from the ID held in id when the block was left, so it always matches the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
