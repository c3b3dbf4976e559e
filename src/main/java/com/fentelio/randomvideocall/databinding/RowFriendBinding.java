/*
 * Holds typed references to the views of one inflated row_friend layout: a circular profile image,
 * a name text, several RelativeLayout containers and their icons. Callers either inflate the
 * layout through one of the inflate methods or pass an already inflated root to bind. Both routes
 * end in bind, which resolves each of the ten children by ID before building the binding. The
 * fields are final, so a binding keeps pointing at the same views for as long as it is held.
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

public final class RowFriendBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to RelativeLayout, so the layout's top-level
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView friendsBlockIcon;

  @NonNull
  public final RelativeLayout friendsChat;

  @NonNull
  public final AppCompatImageView friendsChatIcon;

  @NonNull
  public final RelativeLayout friendsDelete;

  @NonNull
  public final AppCompatImageView friendsDeleteIcon;

  @NonNull
  public final RelativeLayout friendsLayoutCre;

  @NonNull
  public final AppCompatTextView friendsName;

  @NonNull
  public final CircleImageView friendsProfile;

  @NonNull
  public final RelativeLayout friendsReport;

  @NonNull
  public final AppCompatImageView friendsVideoCall;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument is non-null.
   */
  private RowFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView friendsBlockIcon, @NonNull RelativeLayout friendsChat,
      @NonNull AppCompatImageView friendsChatIcon, @NonNull RelativeLayout friendsDelete,
      @NonNull AppCompatImageView friendsDeleteIcon, @NonNull RelativeLayout friendsLayoutCre,
      @NonNull AppCompatTextView friendsName, @NonNull CircleImageView friendsProfile,
      @NonNull RelativeLayout friendsReport, @NonNull AppCompatImageView friendsVideoCall) {
    this.rootView = rootView;
    this.friendsBlockIcon = friendsBlockIcon;
    this.friendsChat = friendsChat;
    this.friendsChatIcon = friendsChatIcon;
    this.friendsDelete = friendsDelete;
    this.friendsDeleteIcon = friendsDeleteIcon;
    this.friendsLayoutCre = friendsLayoutCre;
    this.friendsName = friendsName;
    this.friendsProfile = friendsProfile;
    this.friendsReport = friendsReport;
    this.friendsVideoCall = friendsVideoCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so parent only
    // supplies layout parameters here; the root is added below, which needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFriendBinding bind(@NonNull View rootView) {
    // Set to the ID being looked up before each lookup, so after an early exit from the labeled
    // block it still names the view that was not found.
    int id;
    // Each lookup breaks out of this block on null, and only a run where all ten are found reaches
    // the return. Example: if friendsChat is absent, id stays at R.id.friendsChat and the
    // exception message ends with that resource's name.
    missingId: {
      id = R.id.friendsBlockIcon;
      AppCompatImageView friendsBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendsBlockIcon == null) {
        break missingId;
      }

      id = R.id.friendsChat;
      RelativeLayout friendsChat = ViewBindings.findChildViewById(rootView, id);
      if (friendsChat == null) {
        break missingId;
      }

      id = R.id.friendsChatIcon;
      AppCompatImageView friendsChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendsChatIcon == null) {
        break missingId;
      }

      id = R.id.friendsDelete;
      RelativeLayout friendsDelete = ViewBindings.findChildViewById(rootView, id);
      if (friendsDelete == null) {
        break missingId;
      }

      id = R.id.friendsDeleteIcon;
      AppCompatImageView friendsDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendsDeleteIcon == null) {
        break missingId;
      }

      id = R.id.friendsLayoutCre;
      RelativeLayout friendsLayoutCre = ViewBindings.findChildViewById(rootView, id);
      if (friendsLayoutCre == null) {
        break missingId;
      }

      id = R.id.friendsName;
      AppCompatTextView friendsName = ViewBindings.findChildViewById(rootView, id);
      if (friendsName == null) {
        break missingId;
      }

      id = R.id.friendsProfile;
      CircleImageView friendsProfile = ViewBindings.findChildViewById(rootView, id);
      if (friendsProfile == null) {
        break missingId;
      }

      id = R.id.friendsReport;
      RelativeLayout friendsReport = ViewBindings.findChildViewById(rootView, id);
      if (friendsReport == null) {
        break missingId;
      }

      id = R.id.friendsVideoCall;
      AppCompatImageView friendsVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (friendsVideoCall == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new RowFriendBinding((RelativeLayout) rootView, friendsBlockIcon, friendsChat,
          friendsChatIcon, friendsDelete, friendsDeleteIcon, friendsLayoutCre, friendsName,
          friendsProfile, friendsReport, friendsVideoCall);
    }
    // Reached only through a break, so the message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
