/*
 * Wraps the edit dialog layout (a text field, close and confirm labels, and an error label) so
 * callers get typed references instead of repeated view lookups. Both inflate overloads build the
 * view tree and pass it to bind. bind looks up each required child in a fixed order and fails on
 * the first one that is absent. The resulting object only holds these references and keeps no
 * other state.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbetro.fakegps.R;

public final class CustomEditDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText edt;

    @NonNull
    public final TextView txtClose;

    @NonNull
    public final TextView txtConfirm;

    @NonNull
    public final TextView txtError;

    private CustomEditDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText edt,
            @NonNull TextView txtClose, @NonNull TextView txtConfirm, @NonNull TextView txtError) {
        this.rootView = rootView;
        this.edt = edt;
        this.txtClose = txtClose;
        this.txtConfirm = txtConfirm;
        this.txtError = txtError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static CustomEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. When attachToParent is true, the root is added
     * afterwards with addView, so parent must then be non-null. The binding wraps the inflated
     * root, not the parent.
     */
    @NonNull
    public static CustomEditDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_edit_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomEditDialogBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so after any break it names the view that
        // was not found.
        int id;
        missingId: {
            id = R.id.edt;
            EditText edt = ViewBindings.findChildViewById(rootView, id);
            if (edt == null) {
                break missingId;
            }

            id = R.id.txtClose;
            TextView txtClose = ViewBindings.findChildViewById(rootView, id);
            if (txtClose == null) {
                break missingId;
            }

            id = R.id.txtConfirm;
            TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
            if (txtConfirm == null) {
                break missingId;
            }

            id = R.id.txtError;
            TextView txtError = ViewBindings.findChildViewById(rootView, id);
            if (txtError == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new CustomEditDialogBinding((RelativeLayout) rootView, edt, txtClose, txtConfirm,
                    txtError);
        }
        // Reached only through a break. For example, if edt is found but txtClose is not, id is
        // R.id.txtClose, and that resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
