/*
 * Gives typed access to the views of the activity_chat layout. inflate builds the view tree from
 * R.layout.activity_chat, may add it to a parent, and hands it to bind. bind looks up ten required
 * child views by id and stores them in public final fields. bind throws a NullPointerException
 * naming the first id it cannot find, so a returned binding holds every view. The root must be a
 * RelativeLayout, and getRoot returns it.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to RelativeLayout before it is
   * stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final AppCompatEditText chatEd;

  @NonNull
  public final CircleImageView chatProfile;

  @NonNull
  public final LinearLayout layoutFooter;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final AppCompatImageView sendbtn;

  @NonNull
  public final AppCompatTextView tvOnlineTxt;

  @NonNull
  public final AppCompatTextView tvTypingTxt;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Private, so instances come only from bind, which calls this after all ten lookups succeed; the
   * arguments are stored as given, with no further checks.
   */
  private ActivityChatBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView actionBack, @NonNull AppCompatEditText chatEd,
      @NonNull CircleImageView chatProfile, @NonNull LinearLayout layoutFooter,
      @NonNull LinearLayout llChat, @NonNull RecyclerView rvChat,
      @NonNull AppCompatImageView sendbtn, @NonNull AppCompatTextView tvOnlineTxt,
      @NonNull AppCompatTextView tvTypingTxt, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.chatEd = chatEd;
    this.chatProfile = chatProfile;
    this.layoutFooter = layoutFooter;
    this.llChat = llChat;
    this.rvChat = rvChat;
    this.sendbtn = sendbtn;
    this.tvOnlineTxt = tvOnlineTxt;
    this.tvTypingTxt = tvTypingTxt;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params for the root view.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves this labeled block with id still holding the lookup that failed, skips the
    // return and reaches the throw below. For example, if rv_chat is absent, id is R.id.rv_chat
    // and sendbtn through userName are never searched.
    missingId: {
      id = R.id.actionBack;
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.chat_ed;
      AppCompatEditText chatEd = ViewBindings.findChildViewById(rootView, id);
      if (chatEd == null) {
        break missingId;
      }

      id = R.id.chatProfile;
      CircleImageView chatProfile = ViewBindings.findChildViewById(rootView, id);
      if (chatProfile == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      LinearLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      LinearLayout llChat = ViewBindings.findChildViewById(rootView, id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.sendbtn;
      AppCompatImageView sendbtn = ViewBindings.findChildViewById(rootView, id);
      if (sendbtn == null) {
        break missingId;
      }

      id = R.id.tv_online_txt;
      AppCompatTextView tvOnlineTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineTxt == null) {
        break missingId;
      }

      id = R.id.tv_typing_txt;
      AppCompatTextView tvTypingTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTypingTxt == null) {
        break missingId;
      }

      id = R.id.userName;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view message.
      return new ActivityChatBinding((RelativeLayout) rootView, actionBack, chatEd, chatProfile,
          layoutFooter, llChat, rvChat, sendbtn, tvOnlineTxt, tvTypingTxt, userName);
    }
    // For a missing chat_ed this gives a name such as com.fentelio.randomvideocall:id/chat_ed,
    // so the message names the id rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every failed lookup ends here, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
