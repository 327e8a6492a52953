/*
 * Binds the sort-by dialog layout: a confirm button, a radio group, four sort-option radio
 * buttons, a title and a close label. Both inflate overloads create the tree and call bind. bind
 * resolves the eight children in a fixed order, throws naming the first absent one, and otherwise
 * wraps them with the RelativeLayout root. The binding stores nothing beyond these view
 * references.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbetro.fakegps.R;

public final class CustomSortByDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as a Button; if the view with R.id.confirmSortBy is of another type, the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final Button confirmSortBy;

    /**
     * Found through R.id.map_type, the same id name the map-type dialog uses. Lookups search only
     * under this dialog's root, so the two dialogs do not collide.
     */
    @NonNull
    public final RadioGroup mapType;

    @NonNull
    public final RadioButton radioSortByAsc;

    @NonNull
    public final RadioButton radioSortByAz;

    @NonNull
    public final RadioButton radioSortByDesc;

    @NonNull
    public final RadioButton radioSortByZa;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView txtClose;

    private CustomSortByDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull Button confirmSortBy, @NonNull RadioGroup mapType,
            @NonNull RadioButton radioSortByAsc, @NonNull RadioButton radioSortByAz,
            @NonNull RadioButton radioSortByDesc, @NonNull RadioButton radioSortByZa,
            @NonNull TextView title, @NonNull TextView txtClose) {
        this.rootView = rootView;
        this.confirmSortBy = confirmSortBy;
        this.mapType = mapType;
        this.radioSortByAsc = radioSortByAsc;
        this.radioSortByAz = radioSortByAz;
        this.radioSortByDesc = radioSortByDesc;
        this.radioSortByZa = radioSortByZa;
        this.title = title;
        this.txtClose = txtClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent; the root stays detached and gets no layout params from a
     * container.
     */
    @NonNull
    public static CustomSortByDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches by itself. A true attachToParent triggers addView, so parent
     * must be non-null in that case. The binding wraps the inflated root rather than the parent.
     */
    @NonNull
    public static CustomSortByDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_sort_by_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSortByDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, which is exactly the missing view's id once a break
        // leaves the block.
        int id;
        missingId: {
            // confirmSortBy is checked first. If it is missing together with later views, only
            // confirmSortBy is reported.
            id = R.id.confirmSortBy;
            Button confirmSortBy = ViewBindings.findChildViewById(rootView, id);
            if (confirmSortBy == null) {
                break missingId;
            }

            id = R.id.map_type;
            RadioGroup mapType = ViewBindings.findChildViewById(rootView, id);
            if (mapType == null) {
                break missingId;
            }

            id = R.id.radio_sort_by_asc;
            RadioButton radioSortByAsc = ViewBindings.findChildViewById(rootView, id);
            if (radioSortByAsc == null) {
                break missingId;
            }

            id = R.id.radio_sort_by_az;
            RadioButton radioSortByAz = ViewBindings.findChildViewById(rootView, id);
            if (radioSortByAz == null) {
                break missingId;
            }

            id = R.id.radio_sort_by_desc;
            RadioButton radioSortByDesc = ViewBindings.findChildViewById(rootView, id);
            if (radioSortByDesc == null) {
                break missingId;
            }

            id = R.id.radio_sort_by_za;
            RadioButton radioSortByZa = ViewBindings.findChildViewById(rootView, id);
            if (radioSortByZa == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.txtClose;
            TextView txtClose = ViewBindings.findChildViewById(rootView, id);
            if (txtClose == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type throws ClassCastException at
            // this cast.
            return new CustomSortByDialogBinding((RelativeLayout) rootView, confirmSortBy, mapType,
                    radioSortByAsc, radioSortByAz, radioSortByDesc, radioSortByZa, title,
                    txtClose);
        }
        // For example, if every view up to radio_sort_by_desc is found but radio_sort_by_za is
        // not, id is R.id.radio_sort_by_za, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
