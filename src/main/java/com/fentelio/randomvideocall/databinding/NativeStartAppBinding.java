/*
 * Inflates or wraps the native_start_app layout and exposes its ad views as typed fields:
 * headline, body, advertiser and call-to-action text, an app icon, two images, a star rating bar
 * and an icon container. Both inflate overloads finish in bind, which resolves the nine id-based
 * children in order and throws, naming the first missing one. layoutAdd is not looked up; it is
 * the LinearLayout root itself, the same object getRoot returns.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class NativeStartAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView adAdvertiser;

  @NonNull
  public final AppCompatImageView adAppIcon;

  @NonNull
  public final AppCompatTextView adBody;

  @NonNull
  public final AppCompatTextView adCallToAction;

  @NonNull
  public final AppCompatTextView adHeadline;

  @NonNull
  public final AppCompatImageView adImage;

  @NonNull
  public final AppCompatImageView adImageBg;

  /**
   * This is a platform RatingBar, not an AppCompat widget. bind assigns the ad_stars lookup to
   * this type, so the layout element must be a RatingBar or a subclass, or a ClassCastException
   * follows.
   */
  @NonNull
  public final RatingBar adStars;

  /**
   * This holds the same object as the private root, since bind fills it by casting rootView rather
   * than by searching for an id.
   */
  @NonNull
  public final LinearLayout layoutAdd;

  @NonNull
  public final RelativeLayout layoutIcon;

  /**
   * The constructor is private, so only bind creates instances, and only after all nine id lookups
   * have returned views.
   */
  private NativeStartAppBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView adAdvertiser, @NonNull AppCompatImageView adAppIcon,
      @NonNull AppCompatTextView adBody, @NonNull AppCompatTextView adCallToAction,
      @NonNull AppCompatTextView adHeadline, @NonNull AppCompatImageView adImage,
      @NonNull AppCompatImageView adImageBg, @NonNull RatingBar adStars,
      @NonNull LinearLayout layoutAdd, @NonNull RelativeLayout layoutIcon) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adImage = adImage;
    this.adImageBg = adImageBg;
    this.adStars = adStars;
    this.layoutAdd = layoutAdd;
    this.layoutIcon = layoutIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeStartAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeStartAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attachment is never done by the inflater,
    // so the value handed to bind is always the layout root.
    View root = inflater.inflate(R.layout.native_start_app, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeStartAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set just before each lookup, a break leaves it on the absent view. For
    // example, with ad_image_bg absent, the first six lookups succeed, id is R.id.ad_image_bg when
    // the seventh returns null, the later lookups are skipped and the exception names that id.
    missingId: {
      id = R.id.ad_advertiser;
      AppCompatTextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.ad_app_icon;
      AppCompatImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      AppCompatTextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      AppCompatTextView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      AppCompatTextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_image;
      AppCompatImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ad_image_bg;
      AppCompatImageView adImageBg = ViewBindings.findChildViewById(rootView, id);
      if (adImageBg == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      // The root is used directly, so this step cannot fail and leaves id unchanged. A
      // ClassCastException is thrown here if the root is not a LinearLayout.
      LinearLayout layoutAdd = (LinearLayout) rootView;

      id = R.id.layoutIcon;
      RelativeLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      return new NativeStartAppBinding((LinearLayout) rootView, adAdvertiser, adAppIcon, adBody,
          adCallToAction, adHeadline, adImage, adImageBg, adStars, layoutAdd, layoutIcon);
    }
    // getResourceName turns the remaining id into a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
