/*
 * Gives typed access to the five views of the game ad layout, R.layout.fragment_game_ads. Both
 * inflate overloads end in bind, which resolves adsClose, adsIcon, adsPlay, adsTitle and bannerAds
 * under the given root and wraps them with the ConstraintLayout root. If any is missing, bind
 * throws a NullPointerException naming the first missing id.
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

public final class FragmentGameAdsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adsClose;

  @NonNull
  public final AppCompatImageView adsIcon;

  @NonNull
  public final AppCompatButton adsPlay;

  @NonNull
  public final AppCompatTextView adsTitle;

  @NonNull
  public final AppCompatImageView bannerAds;

  /**
   * Private, so every instance comes from bind and every field has passed a null check.
   */
  private FragmentGameAdsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adsClose, @NonNull AppCompatImageView adsIcon,
      @NonNull AppCompatButton adsPlay, @NonNull AppCompatTextView adsTitle,
      @NonNull AppCompatImageView bannerAds) {
    this.rootView = rootView;
    this.adsClose = adsClose;
    this.adsIcon = adsIcon;
    this.adsPlay = adsPlay;
    this.adsTitle = adsTitle;
    this.bannerAds = bannerAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root, not the parent; bind relies on
    // that to search the right tree.
    View root = inflater.inflate(R.layout.fragment_game_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameAdsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A failed lookup breaks to the throw after this block; reaching the return inside means all
    // five views were found.
    missingId: {
      id = R.id.adsClose;
      AppCompatImageView adsClose = ViewBindings.findChildViewById(rootView, id);
      if (adsClose == null) {
        break missingId;
      }

      id = R.id.adsIcon;
      AppCompatImageView adsIcon = ViewBindings.findChildViewById(rootView, id);
      if (adsIcon == null) {
        break missingId;
      }

      id = R.id.adsPlay;
      AppCompatButton adsPlay = ViewBindings.findChildViewById(rootView, id);
      if (adsPlay == null) {
        break missingId;
      }

      id = R.id.adsTitle;
      AppCompatTextView adsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adsTitle == null) {
        break missingId;
      }

      id = R.id.bannerAds;
      AppCompatImageView bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentGameAdsBinding((ConstraintLayout) rootView, adsClose, adsIcon, adsPlay,
          adsTitle, bannerAds);
    }
    // When only adsPlay is absent the message reads Missing required view with ID:
    // com.fentelio.randomvideocall:id/adsPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
