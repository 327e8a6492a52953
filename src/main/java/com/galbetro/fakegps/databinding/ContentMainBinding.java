/*
 * View binding for the main map content. inflate inflates R.layout.content_main and hands the root
 * to bind. bind looks up seven views by id in a fixed order and builds the immutable binding only
 * when all are found. The first missing view ends the labelled block and becomes a
 * NullPointerException naming it. Nothing is cached, so each bind call searches the view tree
 * again.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbetro.fakegps.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of R.layout.content_main, the map screen's content that activity_main includes.
 * The map itself is a fragment and is found through the fragment manager, not here.
 */
public final class ContentMainBinding implements ViewBinding {
    /**
     * The FrameLayout that getRoot returns; bind casts the view it is given to this type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView enableDev;

    @NonNull
    public final ImageView favorite;

    @NonNull
    public final FloatingActionButton floating;

    @NonNull
    public final LinearLayout layoutEnableDev;

    @NonNull
    public final LinearLayout layoutShare;

    @NonNull
    public final ImageView menu;

    @NonNull
    public final TextView textLatlng;

    private ContentMainBinding(@NonNull FrameLayout rootView, @NonNull TextView enableDev,
            @NonNull ImageView favorite, @NonNull FloatingActionButton floating,
            @NonNull LinearLayout layoutEnableDev, @NonNull LinearLayout layoutShare,
            @NonNull ImageView menu, @NonNull TextView textLatlng) {
        this.rootView = rootView;
        this.enableDev = enableDev;
        this.favorite = favorite;
        this.floating = floating;
        this.layoutEnableDev = layoutEnableDev;
        this.layoutShare = layoutShare;
        this.menu = menu;
        this.textLatlng = textLatlng;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout_ attributes are not turned into layout
        // params, and the caller attaches the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand so the returned binding holds the layout root, not the parent.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        // A true attachToParent needs a non-null parent, otherwise addView throws
        // NullPointerException; the parent is passed to inflate above only to build the root's
        // layout params.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // id keeps the id being checked, so after a break the message names the first missing view.
        int id;
        missingId: {
            id = R.id.enable_dev;
            // ViewBindings.findChildViewById searches below rootView and gives null when no view
            // there has the id.
            TextView enableDev = ViewBindings.findChildViewById(rootView, id);
            if (enableDev == null) {
                break missingId;
            }

            // Checks run in declaration order, so if enable_dev and favorite are both missing the
            // message names enable_dev.
            id = R.id.favorite;
            ImageView favorite = ViewBindings.findChildViewById(rootView, id);
            if (favorite == null) {
                break missingId;
            }

            id = R.id.floating;
            FloatingActionButton floating = ViewBindings.findChildViewById(rootView, id);
            if (floating == null) {
                break missingId;
            }

            id = R.id.layout_enable_dev;
            LinearLayout layoutEnableDev = ViewBindings.findChildViewById(rootView, id);
            if (layoutEnableDev == null) {
                break missingId;
            }

            id = R.id.layout_share;
            LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.menu;
            ImageView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.text_latlng;
            TextView textLatlng = ViewBindings.findChildViewById(rootView, id);
            if (textLatlng == null) {
                break missingId;
            }

            // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
            return new ContentMainBinding((FrameLayout) rootView, enableDev, favorite, floating,
                    layoutEnableDev, layoutShare, menu, textLatlng);
        }
        // getResourceName gives the full name, so a missing menu yields a message ending in
        // com.galbetro.fakegps:id/menu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
