/*
 * Gives typed access to the gender selection layout: a back icon, the actionFemale and actionMale
 * LinearLayouts, an ad container, a toolbar and a plain View. inflate builds the tree from
 * R.layout.fragment_gender_selection and calls bind. bind looks up the six ids in order under the
 * root and throws on the first absent one; otherwise it builds an instance with the
 * ConstraintLayout root.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class FragmentGenderSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final LinearLayout actionFemale;

  @NonNull
  public final LinearLayout actionMale;

  @NonNull
  public final LinearLayout adsMainContainers;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Typed as plain View, so the layout may use any view class for this id and callers get only
   * View methods.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller, so every argument has already been checked for null.
   */
  private FragmentGenderSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBack, @NonNull LinearLayout actionFemale,
      @NonNull LinearLayout actionMale, @NonNull LinearLayout adsMainContainers,
      @NonNull RelativeLayout toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionFemale = actionFemale;
    this.actionMale = actionMale;
    this.adsMainContainers = adsMainContainers;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params but is not attached by the inflater, so inflate returns the
    // layout root that bind needs. Attaching is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gender_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderSelectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Order matters only for the error: with actionMale and view both missing, the exception
      // names actionMale because the lookups stop there.
      id = R.id.actionBack;
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.actionFemale;
      LinearLayout actionFemale = ViewBindings.findChildViewById(rootView, id);
      if (actionFemale == null) {
        break missingId;
      }

      id = R.id.actionMale;
      LinearLayout actionMale = ViewBindings.findChildViewById(rootView, id);
      if (actionMale == null) {
        break missingId;
      }

      id = R.id.adsMainContainers;
      LinearLayout adsMainContainers = ViewBindings.findChildViewById(rootView, id);
      if (adsMainContainers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      // Looked up as View, so this check fails only when the id is absent, whatever class the view
      // has.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; otherwise the cast throws ClassCastException after all
      // lookups pass.
      return new FragmentGenderSelectionBinding((ConstraintLayout) rootView, actionBack,
          actionFemale, actionMale, adsMainContainers, toolbar, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
