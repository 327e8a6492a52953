/*
 * Concrete binding for the location menu sheet. The public constructor has mapBindings collect ten
 * views into slots by the id map: the root and nine TextViews. The private constructor passes the
 * TextViews to BottomSheetLocationMenuBinding, keeps the root LinearLayout, and requests a first
 * rebind. With no variables or observed fields, the long dirty flag is the only state. It is set
 * by invalidateAll, cleared by executeBindings and read by hasPendingBindings, all under the same
 * lock.
 */
package com.galbetro.fakegps.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbetro.fakegps.R;

public class BottomSheetLocationMenuBindingImpl extends BottomSheetLocationMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in layout order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.sub_title1, 2);
        sViewsWithIds.put(R.id.sub_title2, 3);
        sViewsWithIds.put(R.id.start, 4);
        sViewsWithIds.put(R.id.edit, 5);
        sViewsWithIds.put(R.id.share, 6);
        sViewsWithIds.put(R.id.open_map, 7);
        sViewsWithIds.put(R.id.delete, 8);
        sViewsWithIds.put(R.id.close, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public BottomSheetLocationMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root plus the 9 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BottomSheetLocationMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's alphabetical parameter order: close (9), delete (8),
        // edit (5), open_map (7), share (6), start (4), sub_title1 (2), sub_title2 (3), title (1).
        // A change to the id map needs the same change here, or a view lands in the wrong field.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has found it; setRootTag then ties this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and keeps nothing, since no variable field exists.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no expressions, so a rebind only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
