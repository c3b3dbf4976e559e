/*
 * Binds the custom banner layout. Its root LinearLayout is itself the banner container and holds a
 * button holder, a call-to-action button, two text views for title and social context, an icon and
 * a rating bar. inflate builds the tree from the layout resource and hands it to bind. bind checks
 * the six child ids in turn and builds the object only when every one is found; otherwise it
 * throws with the name of the first id that is missing. rootView and layoutBannerAdsNetwork end up
 * referring to one view, so either can serve as the container.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;
import com.fentelio.randomvideocall.customads.custom.LibButton;
import com.fentelio.randomvideocall.customads.custom.LibTextView;

public final class AdsNetworkCustomBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is not looked up by id. bind casts the root into it, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutBannerAdsNetwork;

  @NonNull
  public final RelativeLayout layoutBtnAdsNetwork;

  @NonNull
  public final LibButton nativeAdCallToActionAdsNetwork;

  @NonNull
  public final LibTextView nativeAdSocialContextAdsNetwork;

  @NonNull
  public final LibTextView nativeAdTitleAdsNetwork;

  @NonNull
  public final ImageView nativeIconViewAdsNetwork;

  @NonNull
  public final AppCompatRatingBar ratingbarAdsNetwork;

  private AdsNetworkCustomBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBannerAdsNetwork,
      @NonNull RelativeLayout layoutBtnAdsNetwork,
      @NonNull LibButton nativeAdCallToActionAdsNetwork,
      @NonNull LibTextView nativeAdSocialContextAdsNetwork,
      @NonNull LibTextView nativeAdTitleAdsNetwork, @NonNull ImageView nativeIconViewAdsNetwork,
      @NonNull AppCompatRatingBar ratingbarAdsNetwork) {
    this.rootView = rootView;
    this.layoutBannerAdsNetwork = layoutBannerAdsNetwork;
    this.layoutBtnAdsNetwork = layoutBtnAdsNetwork;
    this.nativeAdCallToActionAdsNetwork = nativeAdCallToActionAdsNetwork;
    this.nativeAdSocialContextAdsNetwork = nativeAdSocialContextAdsNetwork;
    this.nativeAdTitleAdsNetwork = nativeAdTitleAdsNetwork;
    this.nativeIconViewAdsNetwork = nativeIconViewAdsNetwork;
    this.ratingbarAdsNetwork = ratingbarAdsNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsNetworkCustomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsNetworkCustomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The explicit addView below is the single
    // place the view gets attached, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.ads_network_custom_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsNetworkCustomBannerBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      // The root is taken as it is rather than searched for. If the root is not a LinearLayout,
      // this cast throws ClassCastException before any id is checked.
      LinearLayout layoutBannerAdsNetwork = (LinearLayout) rootView;

      // The ids are tried in this order. With two views missing, only the earlier one, here the
      // button holder, appears in the error.
      id = R.id.layout_btn_ads_network;
      RelativeLayout layoutBtnAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnAdsNetwork == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action_ads_network;
      LibButton nativeAdCallToActionAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToActionAdsNetwork == null) {
        break missingId;
      }

      id = R.id.native_ad_social_context_ads_network;
      LibTextView nativeAdSocialContextAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSocialContextAdsNetwork == null) {
        break missingId;
      }

      id = R.id.native_ad_title_ads_network;
      LibTextView nativeAdTitleAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitleAdsNetwork == null) {
        break missingId;
      }

      id = R.id.native_icon_view_ads_network;
      ImageView nativeIconViewAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconViewAdsNetwork == null) {
        break missingId;
      }

      id = R.id.ratingbar_ads_network;
      AppCompatRatingBar ratingbarAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ratingbarAdsNetwork == null) {
        break missingId;
      }

      // The root goes in twice, as the private rootView and as the public layoutBannerAdsNetwork.
      return new AdsNetworkCustomBannerBinding((LinearLayout) rootView, layoutBannerAdsNetwork,
          layoutBtnAdsNetwork, nativeAdCallToActionAdsNetwork, nativeAdSocialContextAdsNetwork,
          nativeAdTitleAdsNetwork, nativeIconViewAdsNetwork, ratingbarAdsNetwork);
    }
    // For example, a layout that lacks the rating bar ends the message with
    // id/ratingbar_ads_network.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
