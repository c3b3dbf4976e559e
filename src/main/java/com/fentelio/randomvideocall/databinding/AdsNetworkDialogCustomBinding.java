/*
 * Binds a dialog layout whose RelativeLayout root holds a close container, a header container and
 * a WebView. inflate builds the tree from the layout resource and passes it to bind. bind checks
 * the three ids in order and returns a binding only when each is present. At the first absent id
 * it throws, naming that id. The fields are final, so the view references stay fixed for as long
 * as the binding lives.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class AdsNetworkDialogCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adsCloseAdsNetwork;

  @NonNull
  public final RelativeLayout layoutHeaderAdsCloseAdsNetwork;

  @NonNull
  public final WebView webviewAdsCloseAdsNetwork;

  private AdsNetworkDialogCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adsCloseAdsNetwork,
      @NonNull RelativeLayout layoutHeaderAdsCloseAdsNetwork,
      @NonNull WebView webviewAdsCloseAdsNetwork) {
    this.rootView = rootView;
    this.adsCloseAdsNetwork = adsCloseAdsNetwork;
    this.layoutHeaderAdsCloseAdsNetwork = layoutHeaderAdsCloseAdsNetwork;
    this.webviewAdsCloseAdsNetwork = webviewAdsCloseAdsNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsNetworkDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsNetworkDialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through the addView below. That call
    // requires a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ads_network_dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsNetworkDialogCustomBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    missingId: {
      // The close container is tried first. If both it and the WebView are missing, the error
      // names only the close container.
      id = R.id.ads_close_ads_network;
      RelativeLayout adsCloseAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (adsCloseAdsNetwork == null) {
        break missingId;
      }

      id = R.id.layout_header_ads_close_ads_network;
      RelativeLayout layoutHeaderAdsCloseAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderAdsCloseAdsNetwork == null) {
        break missingId;
      }

      id = R.id.webview_ads_close_ads_network;
      WebView webviewAdsCloseAdsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (webviewAdsCloseAdsNetwork == null) {
        break missingId;
      }

      // The root is cast after all three lookups. A root of another type throws ClassCastException
      // at this point.
      return new AdsNetworkDialogCustomBinding((RelativeLayout) rootView, adsCloseAdsNetwork,
          layoutHeaderAdsCloseAdsNetwork, webviewAdsCloseAdsNetwork);
    }
    // For example, a missing WebView yields a message ending in id/webview_ads_close_ads_network.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
