/*
 * Wraps the feedback_dialog layout, whose root is a RelativeLayout, and holds no child references.
 * inflate builds the view, and bind only wraps the root.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentelio.randomvideocall.R;

public final class FeedbackDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private FeedbackDialogBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FeedbackDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FeedbackDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // attachToRoot stays false, so bind receives the inflated root even when a parent is
        // given.
        View inflate = layoutInflater.inflate(R.layout.feedback_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FeedbackDialogBinding bind(@NonNull View view) {
        if (view != null) {
            return new FeedbackDialogBinding((RelativeLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
