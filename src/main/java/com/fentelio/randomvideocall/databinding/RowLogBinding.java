/*
 * Binds the row_log layout, the largest of these rows: a profile image, name, date-time and status
 * texts, and RelativeLayout containers for adding a friend, chat, report and a status request,
 * each with its own icon. The inflate methods and bind work as a chain: inflating produces a root
 * view, and bind walks fourteen child lookups by ID in declaration order before building the
 * binding. If any lookup fails, no binding is made and a NullPointerException naming the missing
 * view is thrown instead. The fields are final, so one binding keeps referring to the same
 * fourteen views for its whole life.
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

public final class RowLogBinding implements ViewBinding {
  /**
   * Returned by getRoot; because bind casts the root to RelativeLayout, changing the layout's root
   * element type would make every bind call fail.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout logAddToFriend;

  @NonNull
  public final AppCompatImageView logAddToIcon;

  @NonNull
  public final AppCompatImageView logBlockIcon;

  @NonNull
  public final RelativeLayout logChat;

  @NonNull
  public final AppCompatImageView logChatIcon;

  @NonNull
  public final AppCompatTextView logDateTime;

  @NonNull
  public final RelativeLayout logLayoutCre;

  @NonNull
  public final AppCompatTextView logName;

  @NonNull
  public final CircleImageView logProfile;

  @NonNull
  public final RelativeLayout logReport;

  @NonNull
  public final RelativeLayout logStatusRequest;

  @NonNull
  public final AppCompatImageView logStatusRequestIcon;

  @NonNull
  public final AppCompatTextView logStatusText;

  @NonNull
  public final AppCompatImageView logVideoCall;

  /**
   * Private, so a binding can only be built by bind after all fourteen lookups have succeeded.
   */
  private RowLogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout logAddToFriend, @NonNull AppCompatImageView logAddToIcon,
      @NonNull AppCompatImageView logBlockIcon, @NonNull RelativeLayout logChat,
      @NonNull AppCompatImageView logChatIcon, @NonNull AppCompatTextView logDateTime,
      @NonNull RelativeLayout logLayoutCre, @NonNull AppCompatTextView logName,
      @NonNull CircleImageView logProfile, @NonNull RelativeLayout logReport,
      @NonNull RelativeLayout logStatusRequest, @NonNull AppCompatImageView logStatusRequestIcon,
      @NonNull AppCompatTextView logStatusText, @NonNull AppCompatImageView logVideoCall) {
    this.rootView = rootView;
    this.logAddToFriend = logAddToFriend;
    this.logAddToIcon = logAddToIcon;
    this.logBlockIcon = logBlockIcon;
    this.logChat = logChat;
    this.logChatIcon = logChatIcon;
    this.logDateTime = logDateTime;
    this.logLayoutCre = logLayoutCre;
    this.logName = logName;
    this.logProfile = logProfile;
    this.logReport = logReport;
    this.logStatusRequest = logStatusRequest;
    this.logStatusRequestIcon = logStatusRequestIcon;
    this.logStatusText = logStatusText;
    this.logVideoCall = logVideoCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root is inflated without layout parameters from
   * any container.
   */
  @NonNull
  public static RowLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false in this call, so parent only supplies layout parameters; the
    // explicit addView below then does the attaching and needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means an inflated layout is checked the same way as a root supplied by
    // the caller.
    return bind(root);
  }

  @NonNull
  public static RowLogBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the throw after the block can report which view was
    // missing.
    int id;
    // Lookups run in a fixed order and each breaks out of this block on null, so only the first
    // missing view is reported. Example: if both logChat and logReport are absent, the fourth
    // lookup fails first, id is R.id.logChat, and logReport is never looked up.
    missingId: {
      id = R.id.logAddToFriend;
      RelativeLayout logAddToFriend = ViewBindings.findChildViewById(rootView, id);
      if (logAddToFriend == null) {
        break missingId;
      }

      id = R.id.logAddToIcon;
      AppCompatImageView logAddToIcon = ViewBindings.findChildViewById(rootView, id);
      if (logAddToIcon == null) {
        break missingId;
      }

      id = R.id.logBlockIcon;
      AppCompatImageView logBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (logBlockIcon == null) {
        break missingId;
      }

      id = R.id.logChat;
      RelativeLayout logChat = ViewBindings.findChildViewById(rootView, id);
      if (logChat == null) {
        break missingId;
      }

      id = R.id.logChatIcon;
      AppCompatImageView logChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (logChatIcon == null) {
        break missingId;
      }

      id = R.id.logDateTime;
      AppCompatTextView logDateTime = ViewBindings.findChildViewById(rootView, id);
      if (logDateTime == null) {
        break missingId;
      }

      id = R.id.logLayoutCre;
      RelativeLayout logLayoutCre = ViewBindings.findChildViewById(rootView, id);
      if (logLayoutCre == null) {
        break missingId;
      }

      id = R.id.logName;
      AppCompatTextView logName = ViewBindings.findChildViewById(rootView, id);
      if (logName == null) {
        break missingId;
      }

      id = R.id.logProfile;
      CircleImageView logProfile = ViewBindings.findChildViewById(rootView, id);
      if (logProfile == null) {
        break missingId;
      }

      id = R.id.logReport;
      RelativeLayout logReport = ViewBindings.findChildViewById(rootView, id);
      if (logReport == null) {
        break missingId;
      }

      id = R.id.logStatusRequest;
      RelativeLayout logStatusRequest = ViewBindings.findChildViewById(rootView, id);
      if (logStatusRequest == null) {
        break missingId;
      }

      id = R.id.logStatusRequestIcon;
      AppCompatImageView logStatusRequestIcon = ViewBindings.findChildViewById(rootView, id);
      if (logStatusRequestIcon == null) {
        break missingId;
      }

      id = R.id.logStatusText;
      AppCompatTextView logStatusText = ViewBindings.findChildViewById(rootView, id);
      if (logStatusText == null) {
        break missingId;
      }

      id = R.id.logVideoCall;
      AppCompatImageView logVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (logVideoCall == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even though all children
      // were found.
      return new RowLogBinding((RelativeLayout) rootView, logAddToFriend, logAddToIcon,
          logBlockIcon, logChat, logChatIcon, logDateTime, logLayoutCre, logName, logProfile,
          logReport, logStatusRequest, logStatusRequestIcon, logStatusText, logVideoCall);
    }
    // Only reachable through a break, so id here is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
