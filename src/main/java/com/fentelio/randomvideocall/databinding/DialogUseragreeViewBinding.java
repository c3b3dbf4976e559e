/*
 * Binds the dialog_useragree_view layout: a RelativeLayout root holding a WebView, a footer
 * container and accept and discard buttons. The inflate overloads create the tree and call bind.
 * bind finds the four children by id in declaration order and fails with a NullPointerException
 * naming the first one not found. Only a fully resolved set of views reaches the private
 * constructor.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class DialogUseragreeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton acceptUserDialog;

  @NonNull
  public final AppCompatButton discardUserDialog;

  @NonNull
  public final LinearLayout layoutFooterDialog;

  /**
   * This class only holds the WebView and loads nothing into it.
   */
  @NonNull
  public final WebView webView;

  private DialogUseragreeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton acceptUserDialog, @NonNull AppCompatButton discardUserDialog,
      @NonNull LinearLayout layoutFooterDialog, @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptUserDialog = acceptUserDialog;
    this.discardUserDialog = discardUserDialog;
    this.layoutFooterDialog = layoutFooterDialog;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUseragreeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUseragreeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters and attaching is done manually, so the returned
    // root is always the inflated RelativeLayout; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_useragree_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUseragreeViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if acceptUserDialog and discardUserDialog are found but layoutFooterDialog is not,
    // id stays R.id.layoutFooterDialog and webView is never looked up.
    missingId: {
      id = R.id.acceptUserDialog;
      AppCompatButton acceptUserDialog = ViewBindings.findChildViewById(rootView, id);
      if (acceptUserDialog == null) {
        break missingId;
      }

      id = R.id.discardUserDialog;
      AppCompatButton discardUserDialog = ViewBindings.findChildViewById(rootView, id);
      if (discardUserDialog == null) {
        break missingId;
      }

      id = R.id.layoutFooterDialog;
      LinearLayout layoutFooterDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooterDialog == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DialogUseragreeViewBinding((RelativeLayout) rootView, acceptUserDialog,
          discardUserDialog, layoutFooterDialog, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its package:id/name form for the message, so the error
    // names the view instead of a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
