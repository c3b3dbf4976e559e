/*
 * Inflates or wraps the game_native layout and exposes its views as typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, which looks up each
 * required child by id in a fixed order and builds the instance only when every one is found.
 * Otherwise it throws, naming the first absent id. The root also serves as nativeClickMain, so
 * that field and getRoot return the same RelativeLayout.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class GameNativeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton actionBanner;

  @NonNull
  public final AppCompatImageView bannerIcon;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * bind does not look this up by id. It assigns the root view itself here, so this is the same
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout nativeClickMain;

  @NonNull
  public final AppCompatImageView nativeImg;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * The constructor is private, so instances come only from bind, which has checked every argument
   * is non-null.
   */
  private GameNativeBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton actionBanner,
      @NonNull AppCompatImageView bannerIcon, @NonNull ConstraintLayout layoutBottom,
      @NonNull RelativeLayout nativeClickMain, @NonNull AppCompatImageView nativeImg,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.actionBanner = actionBanner;
    this.bannerIcon = bannerIcon;
    this.layoutBottom = layoutBottom;
    this.nativeClickMain = nativeClickMain;
    this.nativeImg = nativeImg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to the parent without
    // attaching. Attaching is done by hand below, so bind always receives the layout's own root
    // rather than the parent that inflate would return after attaching.
    View root = inflater.inflate(R.layout.game_native, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameNativeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. For example, if bannerIcon is absent, actionBanner passes, id becomes
    // R.id.bannerIcon, the later lookups are skipped and the message below names that id.
    missingId: {
      id = R.id.actionBanner;
      AppCompatButton actionBanner = ViewBindings.findChildViewById(rootView, id);
      if (actionBanner == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      AppCompatImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      RelativeLayout nativeClickMain = (RelativeLayout) rootView;

      id = R.id.nativeImg;
      AppCompatImageView nativeImg = ViewBindings.findChildViewById(rootView, id);
      if (nativeImg == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new GameNativeBinding((RelativeLayout) rootView, actionBanner, bannerIcon,
          layoutBottom, nativeClickMain, nativeImg, txtTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends in
    // something like id/bannerIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
