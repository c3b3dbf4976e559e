/*
 * Binds the row_second_splash_ads layout, a CardView row with an icon inside its own card, a title
 * and an install text grouped in a ConstraintLayout. Both inflate methods hand their result to
 * bind, which looks up five children by ID and throws on the first one absent. One field, mainLay,
 * is not looked up but is the root itself.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class RowSecondSplashAdsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to CardView, so the layout's root element must be
   * one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardIcon;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView install;

  /**
   * Always the same object as rootView, because bind takes it from the root instead of searching
   * the children.
   */
  @NonNull
  public final CardView mainLay;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout txtData;

  private RowSecondSplashAdsBinding(@NonNull CardView rootView, @NonNull CardView cardIcon,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView install,
      @NonNull CardView mainLay, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout txtData) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.icon = icon;
    this.install = install;
    this.mainLay = mainLay;
    this.title = title;
    this.txtData = txtData;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSecondSplashAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSecondSplashAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_second_splash_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSecondSplashAdsBinding bind(@NonNull View rootView) {
    int id;
    // Five guarded lookups; any null breaks out with id still set to the failing ID, which the
    // throw below turns into a resource name.
    missingId: {
      id = R.id.cardIcon;
      CardView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.install;
      AppCompatTextView install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      // Assigned from the root with no null check or ID update, so a layout without a mainLay
      // child still binds, and id keeps R.id.install until the title lookup sets it.
      CardView mainLay = (CardView) rootView;

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtData;
      ConstraintLayout txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      // The root is cast twice, once for mainLay and once here, and either cast throws
      // ClassCastException if it is not a CardView.
      return new RowSecondSplashAdsBinding((CardView) rootView, cardIcon, icon, install, mainLay,
          title, txtData);
    }
    // Reached only through a break, so the message names the first of the five lookups that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
