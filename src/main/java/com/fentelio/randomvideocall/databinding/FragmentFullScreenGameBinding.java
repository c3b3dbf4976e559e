/*
 * Gives typed access to the six views of the full-screen game layout. inflate builds the tree from
 * R.layout.fragment_full_screen_game and passes its root to bind. bind looks each id up under that
 * root and throws at the first one missing; otherwise it builds an instance through the private
 * constructor with the ConstraintLayout root. The fields are final, so one instance stays tied to
 * one inflated tree.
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

public final class FragmentFullScreenGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButtonAds;

  @NonNull
  public final AppCompatImageView actionClose;

  @NonNull
  public final AppCompatImageView bannerIcon;

  @NonNull
  public final AppCompatImageView imgGameData;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentFullScreenGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButtonAds, @NonNull AppCompatImageView actionClose,
      @NonNull AppCompatImageView bannerIcon, @NonNull AppCompatImageView imgGameData,
      @NonNull ConstraintLayout layoutBottom, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.actionButtonAds = actionButtonAds;
    this.actionClose = actionClose;
    this.bannerIcon = bannerIcon;
    this.imgGameData = imgGameData;
    this.layoutBottom = layoutBottom;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullScreenGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent without attaching, so the parent only supplies layout params and
   * the returned view is the layout's own root. Attaching then happens through addView, which
   * needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentFullScreenGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_full_screen_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullScreenGameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing only the first is named, for
      // example actionButtonAds ahead of txtTitle.
      id = R.id.actionButtonAds;
      AppCompatButton actionButtonAds = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonAds == null) {
        break missingId;
      }

      id = R.id.actionClose;
      AppCompatImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      AppCompatImageView bannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (bannerIcon == null) {
        break missingId;
      }

      id = R.id.imgGameData;
      AppCompatImageView imgGameData = ViewBindings.findChildViewById(rootView, id);
      if (imgGameData == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type fails with
      // ClassCastException only after all six lookups have succeeded.
      return new FragmentFullScreenGameBinding((ConstraintLayout) rootView, actionButtonAds,
          actionClose, bannerIcon, imgGameData, layoutBottom, txtTitle);
    }
    // Reached only through a break, with id still set to the lookup that returned null; its
    // resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
