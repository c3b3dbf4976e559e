/*
 * Gives typed access to the game banner layout: a button, an icon, a title text and the root
 * ConstraintLayout, which is also exposed as bannerClickMain. inflate builds the layout and passes
 * its root to bind, which looks up the three child ids and throws, naming the first one missing.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class GameBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionBanner;

  /**
   * The same object as getRoot(); it is the root itself, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout bannerClickMain;

  @NonNull
  public final AppCompatImageView bannerIcon;

  @NonNull
  public final AppCompatTextView txtTitle;

  private GameBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionBanner, @NonNull ConstraintLayout bannerClickMain,
      @NonNull AppCompatImageView bannerIcon, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.actionBanner = actionBanner;
    this.bannerClickMain = bannerClickMain;
    this.bannerIcon = bannerIcon;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.game_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionBanner;
      AppCompatButton actionBanner = ViewBindings.findChildViewById(rootView, id);
      if (actionBanner == null) {
        break missingId;
      }

      // This field's view is the root itself, so there is no id lookup and no null check. The cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout bannerClickMain = (ConstraintLayout) rootView;

      id = R.id.bannerIcon;
      AppCompatImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new GameBannerBinding((ConstraintLayout) rootView, actionBanner, bannerClickMain,
          bannerIcon, txtTitle);
    }
    // id only ever holds one of the three looked-up child ids, never bannerClickMain's. For
    // example, a missing bannerIcon leaves id equal to R.id.bannerIcon, and the message ends in
    // id/bannerIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
