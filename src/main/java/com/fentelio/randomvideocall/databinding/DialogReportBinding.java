/*
 * Binds the dialog_report layout: a RelativeLayout root holding a RadioGroup, three
 * AppCompatRadioButton views and a submit button. The inflate overloads create the views and hand
 * the root to bind. bind looks up the five children in declaration order and builds the object
 * only when all are found; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind looks up the group and radio1 to radio3 separately from rootView, not from inside the
   * group, so each button only has to sit somewhere under the root.
   */
  @NonNull
  public final RadioGroup radio;

  @NonNull
  public final AppCompatRadioButton radio1;

  @NonNull
  public final AppCompatRadioButton radio2;

  @NonNull
  public final AppCompatRadioButton radio3;

  @NonNull
  public final AppCompatButton submitBtn;

  private DialogReportBinding(@NonNull RelativeLayout rootView, @NonNull RadioGroup radio,
      @NonNull AppCompatRadioButton radio1, @NonNull AppCompatRadioButton radio2,
      @NonNull AppCompatRadioButton radio3, @NonNull AppCompatButton submitBtn) {
    this.rootView = rootView;
    this.radio = radio;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters and attaching is done by hand, so the returned
    // root is the RelativeLayout itself; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if only submitBtn is missing, the first four lookups pass, id is left as
    // R.id.submitBtn, and the message ends with id/submitBtn.
    missingId: {
      id = R.id.radio;
      RadioGroup radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio1;
      AppCompatRadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      AppCompatRadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      AppCompatRadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // The root is cast only after all five children were found.
      return new DialogReportBinding((RelativeLayout) rootView, radio, radio1, radio2, radio3,
          submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
