/*
 * Inflates or wraps the row_chat layout, a RelativeLayout row holding a profile image, name and
 * title text views and a LinearLayout, and exposes those four views as typed fields. Both inflate
 * overloads end in bind, which looks up each view by id in order. It builds the binding only when
 * all four are present, and otherwise throws a NullPointerException that names the missing id.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RowChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatLayoutCre;

  @NonNull
  public final AppCompatTextView chatName;

  /**
   * CircleImageView comes from the de.hdodenhof library. The chatProfile element in row_chat must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView chatProfile;

  @NonNull
  public final AppCompatTextView chatTitle;

  private RowChatBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout chatLayoutCre,
      @NonNull AppCompatTextView chatName, @NonNull CircleImageView chatProfile,
      @NonNull AppCompatTextView chatTitle) {
    this.rootView = rootView;
    this.chatLayoutCre = chatLayoutCre;
    this.chatName = chatName;
    this.chatProfile = chatProfile;
    this.chatTitle = chatTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // needs. The parent only supplies matching layout params.
    View root = inflater.inflate(R.layout.row_chat, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the most recent lookup's id, so a break reports the right view. For example,
    // if chatTitle is missing, the first three lookups pass, id is R.id.chatTitle and the
    // exception below names it.
    missingId: {
      id = R.id.chatLayoutCre;
      LinearLayout chatLayoutCre = ViewBindings.findChildViewById(rootView, id);
      if (chatLayoutCre == null) {
        break missingId;
      }

      id = R.id.chatName;
      AppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chatProfile;
      CircleImageView chatProfile = ViewBindings.findChildViewById(rootView, id);
      if (chatProfile == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      AppCompatTextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, matching row_chat's root element; another root type
      // throws ClassCastException here.
      return new RowChatBinding((RelativeLayout) rootView, chatLayoutCre, chatName, chatProfile,
          chatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
