/*
 * Binds the line layout, whose root is the only view involved; no children are looked up. inflate
 * creates the view and passes it to bind, which only checks for null and wraps the root. Because
 * getRoot returns a plain View, the layout's root can be any view type.
 */
package com.galbetro.fakegps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galbetro.fakegps.R;

public final class LineBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private LineBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the root is added with addView after inflation, so parent must
     * be non-null.
     */
    @NonNull
    public static LineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LineBinding bind(@NonNull View rootView) {
        // Because bind does no child lookup, this check is the only thing that can fail, and it
        // throws NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LineBinding(rootView);
    }
}
