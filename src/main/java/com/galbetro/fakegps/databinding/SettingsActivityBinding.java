/*
 * View binding for the settings screen. inflate inflates R.layout.settings_activity, attaching it
 * by hand when asked. bind then finds the two FrameLayouts under the LinearLayout root and throws
 * a NullPointerException naming the first id it cannot find. The binding only holds references;
 * filling the two containers is left to whoever uses it.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbetro.fakegps.R;

/**
 * Holds the views of R.layout.settings_activity: the container of the preference fragment and
 * the banner container.
 */
public final class SettingsActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up before settings, so when both are missing the message names adslay.
     */
    @NonNull
    public final FrameLayout adslay;

    @NonNull
    public final FrameLayout settings;

    private SettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adslay,
            @NonNull FrameLayout settings) {
        this.rootView = rootView;
        this.adslay = adslay;
        this.settings = settings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Unattached inflate; the returned root has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so the returned binding holds the layout root, not the parent.
        View root = inflater.inflate(R.layout.settings_activity, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsActivityBinding bind(@NonNull View rootView) {
        // id keeps the id being checked, so after a break the message names the first missing view.
        int id;
        missingId: {
            id = R.id.adslay;
            FrameLayout adslay = ViewBindings.findChildViewById(rootView, id);
            if (adslay == null) {
                break missingId;
            }

            id = R.id.settings;
            FrameLayout settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new SettingsActivityBinding((LinearLayout) rootView, adslay, settings);
        }
        // Reached only through a break, with id still holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
