/*
 * Binds the map-type dialog layout: a radio group, four radio buttons, a title, a close label and
 * a confirm button, each exposed as a final field. inflate builds the view tree and passes it to
 * bind. bind resolves the eight children in a fixed order, throws on the first missing one, and
 * wraps the rest together with the RelativeLayout root. The object holds only these references, so
 * any selection state lives in the views themselves.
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

public final class CustomMapTypeDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up on its own id, separately from the four radio fields; each button is found by its
     * own id wherever it sits under the root.
     */
    @NonNull
    public final RadioGroup mapType;

    @NonNull
    public final RadioButton radioDefault;

    @NonNull
    public final RadioButton radioHybrid;

    @NonNull
    public final RadioButton radioSatellite;

    @NonNull
    public final RadioButton radioTerrain;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView txtClose;

    /**
     * Unlike the edit and favourite dialogs, this view is typed as a Button. If the view with
     * R.id.txtConfirm is not a Button, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button txtConfirm;

    private CustomMapTypeDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull RadioGroup mapType, @NonNull RadioButton radioDefault,
            @NonNull RadioButton radioHybrid, @NonNull RadioButton radioSatellite,
            @NonNull RadioButton radioTerrain, @NonNull TextView title,
            @NonNull TextView txtClose, @NonNull Button txtConfirm) {
        this.rootView = rootView;
        this.mapType = mapType;
        this.radioDefault = radioDefault;
        this.radioHybrid = radioHybrid;
        this.radioSatellite = radioSatellite;
        this.radioTerrain = radioTerrain;
        this.title = title;
        this.txtClose = txtClose;
        this.txtConfirm = txtConfirm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is detached and gets no layout params from a
     * container.
     */
    @NonNull
    public static CustomMapTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches by itself. When attachToParent is true, addView does the
     * attaching, so a null parent is only allowed when attachToParent is false. The returned
     * binding wraps the inflated root.
     */
    @NonNull
    public static CustomMapTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_map_type_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMapTypeDialogBinding bind(@NonNull View rootView) {
        // Each step stores the id before searching, so the exception after the block can name
        // whichever view was missing.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing, only the first one
            // (for example map_type before title) is reported.
            id = R.id.map_type;
            RadioGroup mapType = ViewBindings.findChildViewById(rootView, id);
            if (mapType == null) {
                break missingId;
            }

            id = R.id.radio_default;
            RadioButton radioDefault = ViewBindings.findChildViewById(rootView, id);
            if (radioDefault == null) {
                break missingId;
            }

            id = R.id.radio_hybrid;
            RadioButton radioHybrid = ViewBindings.findChildViewById(rootView, id);
            if (radioHybrid == null) {
                break missingId;
            }

            id = R.id.radio_satellite;
            RadioButton radioSatellite = ViewBindings.findChildViewById(rootView, id);
            if (radioSatellite == null) {
                break missingId;
            }

            id = R.id.radio_terrain;
            RadioButton radioTerrain = ViewBindings.findChildViewById(rootView, id);
            if (radioTerrain == null) {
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
            Button txtConfirm = ViewBindings.findChildViewById(rootView, id);
            if (txtConfirm == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; a layout with a different root type throws
            // ClassCastException here.
            return new CustomMapTypeDialogBinding((RelativeLayout) rootView, mapType, radioDefault,
                    radioHybrid, radioSatellite, radioTerrain, title, txtClose, txtConfirm);
        }
        // For example, if all radio buttons are found but the title is not, id is R.id.title, and
        // its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
