/*
 * Wraps one inflated dream_intro_adpter layout and holds a typed reference to its root and to each
 * of its 23 required child views. Both inflate overloads build the view tree and then pass it to
 * bind. bind looks up each child by id in a fixed order. It either returns a fully populated
 * instance or throws on the first id it cannot find. All references are final, so an instance
 * never changes after construction and stays tied to the one view tree it was built from.
 */
package com.fentelio.randomvideocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentelio.randomvideocall.R;

public final class DreamIntroAdpterBinding implements ViewBinding {
    /**
     * Top element of the layout, returned by getRoot. bind casts the view it is given to
     * ConstraintLayout, so binding a tree whose top element is another type throws
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * age1 through age4 are text views looked up by the ids age1 to age4. Like every other public
     * field here, they are non-null once construction succeeds, because bind never builds an
     * instance with any of them missing.
     */
    @NonNull
    public final AppCompatTextView age1;

    @NonNull
    public final AppCompatTextView age2;

    @NonNull
    public final AppCompatTextView age3;

    @NonNull
    public final AppCompatTextView age4;

    /**
     * Looked up as a RelativeLayout, so the element with id btnContinue must be that class or a
     * subclass, otherwise the cast in bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout btnContinue;

    @NonNull
    public final AppCompatTextView btntext;

    /**
     * edt1, edt2 and edt5 through edt8 are bound as ConstraintLayout containers. The editable text
     * fields in this class are name and lastName.
     */
    @NonNull
    public final ConstraintLayout edt1;

    @NonNull
    public final ConstraintLayout edt2;

    @NonNull
    public final ConstraintLayout edt5;

    @NonNull
    public final ConstraintLayout edt6;

    @NonNull
    public final ConstraintLayout edt7;

    @NonNull
    public final ConstraintLayout edt8;

    @NonNull
    public final ConstraintLayout intro1;

    @NonNull
    public final ConstraintLayout intro3;

    /**
     * Bound from the id last_name. Field names are the ids in camel case, so main_lay, select_age1
     * to select_age4, set_text and txt1_detail map the same way.
     */
    @NonNull
    public final AppCompatEditText lastName;

    @NonNull
    public final ConstraintLayout mainLay;

    /**
     * Editable text field bound from the id name. Together with lastName, these are the only
     * AppCompatEditText references in the class.
     */
    @NonNull
    public final AppCompatEditText name;

    /**
     * selectAge1 to selectAge4 are image views bound from select_age1 to select_age4. They are
     * looked up right after name and before setText.
     */
    @NonNull
    public final AppCompatImageView selectAge1;

    @NonNull
    public final AppCompatImageView selectAge2;

    @NonNull
    public final AppCompatImageView selectAge3;

    @NonNull
    public final AppCompatImageView selectAge4;

    @NonNull
    public final AppCompatTextView setText;

    @NonNull
    public final AppCompatTextView txt1Detail;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null. The constructor stores each argument as given, with no further checks.
     */
    private DreamIntroAdpterBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView age1, @NonNull AppCompatTextView age2,
            @NonNull AppCompatTextView age3, @NonNull AppCompatTextView age4,
            @NonNull RelativeLayout btnContinue, @NonNull AppCompatTextView btntext,
            @NonNull ConstraintLayout edt1, @NonNull ConstraintLayout edt2,
            @NonNull ConstraintLayout edt5, @NonNull ConstraintLayout edt6,
            @NonNull ConstraintLayout edt7, @NonNull ConstraintLayout edt8,
            @NonNull ConstraintLayout intro1, @NonNull ConstraintLayout intro3,
            @NonNull AppCompatEditText lastName, @NonNull ConstraintLayout mainLay,
            @NonNull AppCompatEditText name, @NonNull AppCompatImageView selectAge1,
            @NonNull AppCompatImageView selectAge2, @NonNull AppCompatImageView selectAge3,
            @NonNull AppCompatImageView selectAge4, @NonNull AppCompatTextView setText,
            @NonNull AppCompatTextView txt1Detail) {
        this.rootView = rootView;
        this.age1 = age1;
        this.age2 = age2;
        this.age3 = age3;
        this.age4 = age4;
        this.btnContinue = btnContinue;
        this.btntext = btntext;
        this.edt1 = edt1;
        this.edt2 = edt2;
        this.edt5 = edt5;
        this.edt6 = edt6;
        this.edt7 = edt7;
        this.edt8 = edt8;
        this.intro1 = intro1;
        this.intro3 = intro3;
        this.lastName = lastName;
        this.mainLay = mainLay;
        this.name = name;
        this.selectAge1 = selectAge1;
        this.selectAge2 = selectAge2;
        this.selectAge3 = selectAge3;
        this.selectAge4 = selectAge4;
        this.setText = setText;
        this.txt1Detail = txt1Detail;
    }

    /**
     * Returns the view that was passed to bind, typed as ConstraintLayout so callers need no cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience overload that inflates with no parent and no attachment. With no parent, the
     * inflater has no parent from which to build layout parameters for the root's layout
     * attributes.
     */
    @NonNull
    public static DreamIntroAdpterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout and binds it. viewGroup may be null only when attachToParent is false,
     * because a true flag with a null parent makes viewGroup.addView throw NullPointerException.
     */
    @NonNull
    public static DreamIntroAdpterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the new layout's own root
        // rather than the parent. Passing viewGroup still lets the root's layout parameters be
        // built for that parent.
        View inflate = layoutInflater.inflate(R.layout.dream_intro_adpter, viewGroup, false);
        // Attachment is done by hand after inflation, so inflate always holds the layout root,
        // which bind needs as its argument.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks the tree under view for each required id in this order: age1 to age4, btnContinue,
     * btntext, edt1, edt2, edt5 to edt8, intro1, intro3, last_name, main_lay, name, select_age1 to
     * select_age4, set_text, txt1_detail. Each lookup runs only if all earlier ones succeeded, so
     * only the first absent id is reported.
     */
    @NonNull
    public static DreamIntroAdpterBinding bind(@NonNull View view) {
        // Holds the id being looked up so a missing view can be reported by name
        int id = R.id.age1;
        // ViewBindings.findChildViewById searches the children of view and their descendants, and
        // returns null when nothing has the id. The cast to the declared widget type happens at
        // once, so a view with the right id but another class throws ClassCastException here.
        AppCompatTextView age1 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.age1);
        if (age1 != null) {
            id = R.id.age2;
            AppCompatTextView age2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.age2);
            if (age2 != null) {
                id = R.id.age3;
                AppCompatTextView age3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.age3);
                if (age3 != null) {
                    id = R.id.age4;
                    AppCompatTextView age4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.age4);
                    if (age4 != null) {
                        // Example: if age1 to age4 are all found but btnContinue is not, id still
                        // holds btnContinue's value when the nested ifs fall through, and the
                        // thrown message ends in id/btnContinue.
                        id = R.id.btnContinue;
                        RelativeLayout btnContinue = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.btnContinue);
                        if (btnContinue != null) {
                            id = R.id.btntext;
                            AppCompatTextView btntext = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btntext);
                            if (btntext != null) {
                                id = R.id.edt1;
                                ConstraintLayout edt1 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.edt1);
                                if (edt1 != null) {
                                    id = R.id.edt2;
                                    ConstraintLayout edt2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.edt2);
                                    if (edt2 != null) {
                                        id = R.id.edt5;
                                        ConstraintLayout edt5 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.edt5);
                                        if (edt5 != null) {
                                            id = R.id.edt6;
                                            ConstraintLayout edt6 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.edt6);
                                            if (edt6 != null) {
                                                id = R.id.edt7;
                                                ConstraintLayout edt7 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.edt7);
                                                if (edt7 != null) {
                                                    id = R.id.edt8;
                                                    ConstraintLayout edt8 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.edt8);
                                                    if (edt8 != null) {
                                                        id = R.id.intro1;
                                                        ConstraintLayout intro1 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.intro1);
                                                        if (intro1 != null) {
                                                            id = R.id.intro3;
                                                            ConstraintLayout intro3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.intro3);
                                                            if (intro3 != null) {
                                                                // From here on, ids and field names differ in
                                                                // spelling (last_name against lastName). id always
                                                                // holds the resource id, so the error message shows
                                                                // the layout's spelling.
                                                                id = R.id.last_name;
                                                                AppCompatEditText lastName = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.last_name);
                                                                if (lastName != null) {
                                                                    id = R.id.main_lay;
                                                                    ConstraintLayout mainLay = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.main_lay);
                                                                    if (mainLay != null) {
                                                                        id = R.id.name;
                                                                        AppCompatEditText name = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.name);
                                                                        if (name != null) {
                                                                            id = R.id.select_age1;
                                                                            AppCompatImageView selectAge1 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.select_age1);
                                                                            if (selectAge1 != null) {
                                                                                id = R.id.select_age2;
                                                                                AppCompatImageView selectAge2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.select_age2);
                                                                                if (selectAge2 != null) {
                                                                                    id = R.id.select_age3;
                                                                                    AppCompatImageView selectAge3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.select_age3);
                                                                                    if (selectAge3 != null) {
                                                                                        id = R.id.select_age4;
                                                                                        AppCompatImageView selectAge4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.select_age4);
                                                                                        if (selectAge4 != null) {
                                                                                            id = R.id.set_text;
                                                                                            AppCompatTextView setText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.set_text);
                                                                                            if (setText != null) {
                                                                                                id = R.id.txt1_detail;
                                                                                                AppCompatTextView txt1Detail = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.txt1_detail);
                                                                                                if (txt1Detail != null) {
                                                                                                    // Reached only when all 23 lookups returned
                                                                                                    // non-null. The root is cast to ConstraintLayout
                                                                                                    // here, after every child check, so a wrong root
                                                                                                    // type surfaces only once every child has been
                                                                                                    // found.
                                                                                                    return new DreamIntroAdpterBinding((ConstraintLayout) view, age1, age2, age3, age4, btnContinue, btntext, edt1, edt2, edt5, edt6, edt7, edt8, intro1, intro3, lastName, mainLay, name, selectAge1, selectAge2, selectAge3, selectAge4, setText, txt1Detail);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check, since the only return sits inside the innermost if.
        // getResourceName turns the saved id into a name of the form package:id/entry. For
        // example, the name ends in id/txt1_detail when only the last lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
