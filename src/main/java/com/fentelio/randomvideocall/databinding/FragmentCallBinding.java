/*
 * Holds typed references to the root of the fragment_call layout and to its seven required
 * children: two AppCompat image views, three toggle buttons, a plain ImageView and a LinearLayout.
 * inflate creates the tree and optionally adds it to a parent, then hands it to bind. bind looks
 * up each child in declaration order and throws on the first id absent from the tree, so a
 * returned instance has every field non-null.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class FragmentCallBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView callPick;

    /**
     * cameraBtn, muteBtn and voiceBtn are ToggleButton instances, so their checked state is kept
     * by the views themselves, not by this class.
     */
    @NonNull
    public final ToggleButton cameraBtn;

    /**
     * Typed as the framework ImageView rather than the AppCompat type used for callPick and
     * endCall, so the cast in bind accepts any ImageView subclass.
     */
    @NonNull
    public final ImageView disconnnected;

    @NonNull
    public final AppCompatImageView endCall;

    /**
     * Bound from the id layout_footer. The other ids in this layout match their field names
     * exactly.
     */
    @NonNull
    public final LinearLayout layoutFooter;

    @NonNull
    public final ToggleButton muteBtn;

    @NonNull
    public final ToggleButton voiceBtn;

    private FragmentCallBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView callPick,
            @NonNull ToggleButton cameraBtn, @NonNull ImageView disconnnected,
            @NonNull AppCompatImageView endCall, @NonNull LinearLayout layoutFooter,
            @NonNull ToggleButton muteBtn, @NonNull ToggleButton voiceBtn) {
        this.rootView = rootView;
        this.callPick = callPick;
        this.cameraBtn = cameraBtn;
        this.disconnnected = disconnnected;
        this.endCall = endCall;
        this.layoutFooter = layoutFooter;
        this.muteBtn = muteBtn;
        this.voiceBtn = voiceBtn;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentCallBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_call, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentCallBinding bind(@NonNull View view) {
        // Holds the id being looked up so a missing view can be reported by name
        int id = R.id.callPick;
        AppCompatImageView callPick = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.callPick);
        if (callPick != null) {
            id = R.id.cameraBtn;
            ToggleButton cameraBtn = (ToggleButton) ViewBindings.findChildViewById(view, R.id.cameraBtn);
            if (cameraBtn != null) {
                id = R.id.disconnnected;
                ImageView disconnnected = (ImageView) ViewBindings.findChildViewById(view, R.id.disconnnected);
                if (disconnnected != null) {
                    id = R.id.endCall;
                    AppCompatImageView endCall = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.endCall);
                    if (endCall != null) {
                        id = R.id.layout_footer;
                        LinearLayout layoutFooter = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_footer);
                        if (layoutFooter != null) {
                            id = R.id.muteBtn;
                            ToggleButton muteBtn = (ToggleButton) ViewBindings.findChildViewById(view, R.id.muteBtn);
                            if (muteBtn != null) {
                                id = R.id.voiceBtn;
                                ToggleButton voiceBtn = (ToggleButton) ViewBindings.findChildViewById(view, R.id.voiceBtn);
                                if (voiceBtn != null) {
                                    // Reached only when all seven lookups succeed. view is cast to
                                    // RelativeLayout here, so a root of another type throws
                                    // ClassCastException rather than the missing-view error.
                                    return new FragmentCallBinding((RelativeLayout) view, callPick, cameraBtn, disconnnected, endCall, layoutFooter, muteBtn, voiceBtn);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed check reaches this line. getResourceName converts the saved id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
