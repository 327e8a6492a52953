/*
 * Gives callers direct, typed references to the instructions layout's views, found once by id.
 * inflate expands the layout and passes its root to bind. bind looks up each required child in a
 * fixed order and stops at the first one missing, throwing with that view's resource name. When
 * all seven are present it builds the binding with the root cast to LinearLayout. Instances are
 * immutable and never observe or update the views.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbetro.fakegps.R;

/**
 * Holds the views of R.layout.activity_instructions: the ready state, the steps with their two
 * settings buttons, and the banner container.
 */
public final class ActivityInstructionsBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, which is the view a caller shows or adds to a parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout adslay;

    @NonNull
    public final Button btnOpenAboutPhone;

    @NonNull
    public final Button btnOpenDevOptions;

    @NonNull
    public final ImageView imageChecked;

    @NonNull
    public final LinearLayout layoutSetting;

    @NonNull
    public final TextView textChecked;

    @NonNull
    public final TextView textStepEnableMsg;

    /**
     * Private, so bind is the only way to build an instance, and every field is known to have been
     * found.
     */
    private ActivityInstructionsBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout adslay, @NonNull Button btnOpenAboutPhone,
            @NonNull Button btnOpenDevOptions, @NonNull ImageView imageChecked,
            @NonNull LinearLayout layoutSetting, @NonNull TextView textChecked,
            @NonNull TextView textStepEnableMsg) {
        this.rootView = rootView;
        this.adslay = adslay;
        this.btnOpenAboutPhone = btnOpenAboutPhone;
        this.btnOpenDevOptions = btnOpenDevOptions;
        this.imageChecked = imageChecked;
        this.layoutSetting = layoutSetting;
        this.textChecked = textChecked;
        this.textStepEnableMsg = textStepEnableMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInstructionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so the returned binding holds the layout root, not the parent.
        View root = inflater.inflate(R.layout.activity_instructions, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must contain all seven ids among its descendants; the lookup order only decides
     * which missing id is reported.
     */
    @NonNull
    public static ActivityInstructionsBinding bind(@NonNull View rootView) {
        // id keeps the id being checked, so after a break the message names the first missing view.
        int id;
        // A break from this labelled block skips the return and falls through to the throw below.
        missingId: {
            id = R.id.adslay;
            FrameLayout adslay = ViewBindings.findChildViewById(rootView, id);
            if (adslay == null) {
                break missingId;
            }

            id = R.id.btn_open_about_phone;
            Button btnOpenAboutPhone = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenAboutPhone == null) {
                break missingId;
            }

            // For example, if adslay and btn_open_about_phone are found but this lookup fails, id
            // still holds R.id.btn_open_dev_options when the throw runs.
            id = R.id.btn_open_dev_options;
            Button btnOpenDevOptions = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenDevOptions == null) {
                break missingId;
            }

            id = R.id.image_checked;
            ImageView imageChecked = ViewBindings.findChildViewById(rootView, id);
            if (imageChecked == null) {
                break missingId;
            }

            id = R.id.layout_setting;
            LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutSetting == null) {
                break missingId;
            }

            id = R.id.text_checked;
            TextView textChecked = ViewBindings.findChildViewById(rootView, id);
            if (textChecked == null) {
                break missingId;
            }

            id = R.id.text_step_enable_msg;
            TextView textStepEnableMsg = ViewBindings.findChildViewById(rootView, id);
            if (textStepEnableMsg == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ActivityInstructionsBinding((LinearLayout) rootView, adslay,
                    btnOpenAboutPhone, btnOpenDevOptions, imageChecked, layoutSetting, textChecked,
                    textStepEnableMsg);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so the failure reaches whoever called inflate or bind
        // without a declared throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
