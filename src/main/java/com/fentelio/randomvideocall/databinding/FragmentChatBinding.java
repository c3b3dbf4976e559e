/*
 * Binds the fragment_chat layout, a RelativeLayout root with five required children: an image
 * view, two LinearLayout containers, a RecyclerView and a RelativeLayout. inflate creates the tree
 * and calls bind. bind looks up the children in declaration order and throws for the first missing
 * id, so a returned instance has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * These five children use the same ids and widget types as the first, second, third, sixth and
     * seventh children of FragmentCallLogBinding. Each lookup is limited to the view passed to
     * bind, so each binding refers only to views inside its own tree.
     */
    @NonNull
    public final AppCompatImageView actionBack;

    @NonNull
    public final LinearLayout adViewFragment;

    @NonNull
    public final LinearLayout layoutAdsContainerFragment;

    @NonNull
    public final RecyclerView rcvList;

    @NonNull
    public final RelativeLayout toolbar;

    private FragmentChatBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView actionBack, @NonNull LinearLayout adViewFragment,
            @NonNull LinearLayout layoutAdsContainerFragment, @NonNull RecyclerView rcvList,
            @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.actionBack = actionBack;
        this.adViewFragment = adViewFragment;
        this.layoutAdsContainerFragment = layoutAdsContainerFragment;
        this.rcvList = rcvList;
        this.toolbar = toolbar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_chat, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View view) {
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
                    id = R.id.rcvList;
                    RecyclerView rcvList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcvList);
                    if (rcvList != null) {
                        id = R.id.toolbar;
                        RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            // Reached only when all five children are found. The root cast to
                            // RelativeLayout comes last, so a wrong root type throws
                            // ClassCastException only after the children check out.
                            return new FragmentChatBinding((RelativeLayout) view, actionBack, adViewFragment, layoutAdsContainerFragment, rcvList, toolbar);
                        }
                    }
                }
            }
        }
        // getResourceName turns the id saved before the failing lookup into a readable name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
