/*
 * Gives typed access to the views of the room selection layout, so callers read fields instead of
 * repeating id lookups. An instance comes from one of the inflate methods, which inflate the
 * layout and pass its root to bind, or from calling bind on a view tree that is already inflated.
 * bind resolves every field's id under that root in a fixed order. It builds the object only when
 * all of them are found, and otherwise throws an exception that names the first id it could not
 * find. getRoot hands back the top-level ConstraintLayout.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * All fields are final and set once by the private constructor, so a binding always points at the
 * views of the one tree it was built from.
 */
public final class FragmentRoomSelectionBinding implements ViewBinding {
  /**
   * The layout's top-level view is not looked up by id. It is the view passed to bind, cast to
   * ConstraintLayout, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final LinearLayout adsMainContainers;

  @NonNull
  public final AppCompatTextView aiText;

  @NonNull
  public final RelativeLayout callButton;

  @NonNull
  public final ShimmerFrameLayout layoutShimmer;

  @NonNull
  public final AppCompatTextView liveRoom1;

  @NonNull
  public final AppCompatTextView liveRoom2;

  @NonNull
  public final AppCompatTextView liveRoom3;

  @NonNull
  public final AppCompatTextView liveRoom4;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final RelativeLayout roomContainer;

  @NonNull
  public final RelativeLayout roomContainer2;

  @NonNull
  public final AppCompatImageView roomContainer2Icon;

  @NonNull
  public final RelativeLayout roomContainer3;

  @NonNull
  public final AppCompatImageView roomContainer3Icon;

  @NonNull
  public final RelativeLayout roomContainer4;

  @NonNull
  public final AppCompatImageView roomContainer4Icon;

  @NonNull
  public final AppCompatImageView roomContainerIcon;

  /**
   * Declared as a plain View, so any widget class carrying this id satisfies the binding.
   */
  @NonNull
  public final View rowSkuSelection;

  @NonNull
  public final ScrollView scrollView;

  private FragmentRoomSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBack, @NonNull RelativeLayout actionBar,
      @NonNull LinearLayout adsMainContainers, @NonNull AppCompatTextView aiText,
      @NonNull RelativeLayout callButton, @NonNull ShimmerFrameLayout layoutShimmer,
      @NonNull AppCompatTextView liveRoom1, @NonNull AppCompatTextView liveRoom2,
      @NonNull AppCompatTextView liveRoom3, @NonNull AppCompatTextView liveRoom4,
      @NonNull LinearLayout ll1, @NonNull RelativeLayout roomContainer,
      @NonNull RelativeLayout roomContainer2, @NonNull AppCompatImageView roomContainer2Icon,
      @NonNull RelativeLayout roomContainer3, @NonNull AppCompatImageView roomContainer3Icon,
      @NonNull RelativeLayout roomContainer4, @NonNull AppCompatImageView roomContainer4Icon,
      @NonNull AppCompatImageView roomContainerIcon, @NonNull View rowSkuSelection,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionBar = actionBar;
    this.adsMainContainers = adsMainContainers;
    this.aiText = aiText;
    this.callButton = callButton;
    this.layoutShimmer = layoutShimmer;
    this.liveRoom1 = liveRoom1;
    this.liveRoom2 = liveRoom2;
    this.liveRoom3 = liveRoom3;
    this.liveRoom4 = liveRoom4;
    this.ll1 = ll1;
    this.roomContainer = roomContainer;
    this.roomContainer2 = roomContainer2;
    this.roomContainer2Icon = roomContainer2Icon;
    this.roomContainer3 = roomContainer3;
    this.roomContainer3Icon = roomContainer3Icon;
    this.roomContainer4 = roomContainer4;
    this.roomContainer4Icon = roomContainer4Icon;
    this.roomContainerIcon = roomContainerIcon;
    this.rowSkuSelection = rowSkuSelection;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view instance that bind received, not a copy or a child.
    return rootView;
  }

  @NonNull
  public static FragmentRoomSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the inflated root gets no layout params from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below, because attaching through the
    // inflater would return the parent instead of the layout root that bind needs. The parent,
    // when given, still supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_room_selection, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A labeled block. Each break skips the return and falls through to the error code, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.actionBack;
      // findChildViewById searches below the root and returns null when the id is absent. Its
      // result is cast to the variable's type, so a view of an incompatible class throws
      // ClassCastException instead of reaching the missing-view error.
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.actionBar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.adsMainContainers;
      LinearLayout adsMainContainers = ViewBindings.findChildViewById(rootView, id);
      if (adsMainContainers == null) {
        break missingId;
      }

      id = R.id.aiText;
      AppCompatTextView aiText = ViewBindings.findChildViewById(rootView, id);
      if (aiText == null) {
        break missingId;
      }

      id = R.id.callButton;
      RelativeLayout callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      ShimmerFrameLayout layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.liveRoom1;
      AppCompatTextView liveRoom1 = ViewBindings.findChildViewById(rootView, id);
      if (liveRoom1 == null) {
        break missingId;
      }

      id = R.id.liveRoom2;
      AppCompatTextView liveRoom2 = ViewBindings.findChildViewById(rootView, id);
      if (liveRoom2 == null) {
        break missingId;
      }

      id = R.id.liveRoom3;
      AppCompatTextView liveRoom3 = ViewBindings.findChildViewById(rootView, id);
      if (liveRoom3 == null) {
        break missingId;
      }

      id = R.id.liveRoom4;
      AppCompatTextView liveRoom4 = ViewBindings.findChildViewById(rootView, id);
      if (liveRoom4 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.roomContainer;
      RelativeLayout roomContainer = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer == null) {
        break missingId;
      }

      id = R.id.roomContainer2;
      RelativeLayout roomContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer2 == null) {
        break missingId;
      }

      id = R.id.roomContainer2Icon;
      AppCompatImageView roomContainer2Icon = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer2Icon == null) {
        break missingId;
      }

      id = R.id.roomContainer3;
      RelativeLayout roomContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer3 == null) {
        break missingId;
      }

      id = R.id.roomContainer3Icon;
      AppCompatImageView roomContainer3Icon = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer3Icon == null) {
        break missingId;
      }

      id = R.id.roomContainer4;
      RelativeLayout roomContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer4 == null) {
        break missingId;
      }

      id = R.id.roomContainer4Icon;
      AppCompatImageView roomContainer4Icon = ViewBindings.findChildViewById(rootView, id);
      if (roomContainer4Icon == null) {
        break missingId;
      }

      id = R.id.roomContainerIcon;
      AppCompatImageView roomContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (roomContainerIcon == null) {
        break missingId;
      }

      id = R.id.rowSkuSelection;
      View rowSkuSelection = ViewBindings.findChildViewById(rootView, id);
      if (rowSkuSelection == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root class throws
      // ClassCastException even when every child was found.
      return new FragmentRoomSelectionBinding((ConstraintLayout) rootView, actionBack, actionBar,
          adsMainContainers, aiText, callButton, layoutShimmer, liveRoom1, liveRoom2, liveRoom3,
          liveRoom4, ll1, roomContainer, roomContainer2, roomContainer2Icon, roomContainer3,
          roomContainer3Icon, roomContainer4, roomContainer4Icon, roomContainerIcon, rowSkuSelection,
          scrollView);
    }
    // Example: if liveRoom3 is absent, the lookups through liveRoom2 succeed and the break leaves
    // id equal to R.id.liveRoom3. The message then ends with a resource name in the
    // package:id/entry form, ending in id/liveRoom3. Ids after the missing one are never checked,
    // so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
