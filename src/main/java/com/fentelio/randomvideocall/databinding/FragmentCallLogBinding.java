/*
 * Binds the fragment_call_log layout, a RelativeLayout root with eight required children: an image
 * view, two LinearLayout containers, two RelativeLayout containers, a ProgressBar, a RecyclerView
 * and a text view. inflate produces the tree and passes it to bind. bind resolves all eight
 * children in a fixed order and throws on the first one missing, so every reference in a returned
 * instance is non-null and fixed for its lifetime.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class FragmentCallLogBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout. getRoot returns it, and all eight lookups
     * search beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView actionBack;

    @NonNull
    public final LinearLayout adViewFragment;

    @NonNull
    public final LinearLayout layoutAdsContainerFragment;

    /**
     * Typed as RelativeLayout, like toolbar and the root, so bind's casts succeed only if the
     * layout uses RelativeLayout or a subclass for these ids.
     */
    @NonNull
    public final RelativeLayout layoutNotFound;

    @NonNull
    public final ProgressBar progress;

    /**
     * No adapter or layout manager is set on this RecyclerView anywhere in this class. Whatever is
     * attached to it comes from the code that holds the binding.
     */
    @NonNull
    public final RecyclerView rcvList;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final AppCompatTextView txtProgress;

    /**
     * Private and reached only through bind, which supplies views already checked for null. The
     * constructor just stores them.
     */
    private FragmentCallLogBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView actionBack, @NonNull LinearLayout adViewFragment,
            @NonNull LinearLayout layoutAdsContainerFragment, @NonNull RelativeLayout layoutNotFound,
            @NonNull ProgressBar progress, @NonNull RecyclerView rcvList,
            @NonNull RelativeLayout toolbar, @NonNull AppCompatTextView txtProgress) {
        this.rootView = rootView;
        this.actionBack = actionBack;
        this.adViewFragment = adViewFragment;
        this.layoutAdsContainerFragment = layoutAdsContainerFragment;
        this.layoutNotFound = layoutNotFound;
        this.progress = progress;
        this.rcvList = rcvList;
        this.toolbar = toolbar;
        this.txtProgress = txtProgress;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCallLogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentCallLogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_call_log, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentCallLogBinding bind(@NonNull View view) {
        // Holds the id being looked up so a missing view can be reported by name
        int id = R.id.actionBack;
        AppCompatImageView actionBack = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.actionBack);
        if (actionBack != null) {
            id = R.id.adViewFragment;
            LinearLayout adViewFragment = (LinearLayout) ViewBindings.findChildViewById(view, R.id.adViewFragment);
            if (adViewFragment != null) {
                id = R.id.layoutAdsContainerFragment;
                LinearLayout layoutAdsContainerFragment = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutAdsContainerFragment);
                if (layoutAdsContainerFragment != null) {
                    id = R.id.layoutNotFound;
                    RelativeLayout layoutNotFound = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layoutNotFound);
                    if (layoutNotFound != null) {
                        id = R.id.progress;
                        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                        if (progress != null) {
                            id = R.id.rcvList;
                            RecyclerView rcvList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcvList);
                            if (rcvList != null) {
                                id = R.id.toolbar;
                                RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    id = R.id.txtProgress;
                                    AppCompatTextView txtProgress = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.txtProgress);
                                    if (txtProgress != null) {
                                        // Runs only after all eight lookups are non-null. The root
                                        // cast to RelativeLayout happens last, so a wrong root
                                        // type is found only after every child is present.
                                        return new FragmentCallLogBinding((RelativeLayout) view, actionBack, adViewFragment, layoutAdsContainerFragment, layoutNotFound, progress, rcvList, toolbar, txtProgress);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed lookup, since the only success path returns earlier. The
        // message gives the resource name of the saved id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
