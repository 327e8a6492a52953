/*
 * Binds the save-favorite dialog layout: a text field, a title, close and confirm labels, and an
 * error label. inflate creates the view tree and hands it to bind. bind looks up the five children
 * in a fixed order and throws NullPointerException naming the first one not found; otherwise it
 * returns an object that only holds the found views and the RelativeLayout root.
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

public final class CustomSaveFavoriteDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText edt;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView txtClose;

    @NonNull
    public final TextView txtConfirm;

    @NonNull
    public final TextView txtError;

    private CustomSaveFavoriteDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText edt,
            @NonNull TextView title, @NonNull TextView txtClose, @NonNull TextView txtConfirm,
            @NonNull TextView txtError) {
        this.rootView = rootView;
        this.edt = edt;
        this.title = title;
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
     * Inflates with no parent, so the root is left detached and gets no layout params from a
     * container.
     */
    @NonNull
    public static CustomSaveFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. When attachToParent is true, the root is added
     * with addView, which requires a non-null parent. The binding wraps the inflated root, not the
     * parent.
     */
    @NonNull
    public static CustomSaveFavoriteDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_save_favorite_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomSaveFavoriteDialogBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so after a break it still holds the id that failed.
        int id;
        missingId: {
            // The order of these lookups decides which view is named when several are missing: edt
            // is checked first and txtError last.
            id = R.id.edt;
            EditText edt = ViewBindings.findChildViewById(rootView, id);
            if (edt == null) {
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

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException.
            return new CustomSaveFavoriteDialogBinding((RelativeLayout) rootView, edt, title,
                    txtClose, txtConfirm, txtError);
        }
        // For example, if edt, title, txtClose and txtConfirm are all found but txtError is not,
        // id is R.id.txtError, and its resource name becomes part of the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
