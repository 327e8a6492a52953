/*
 * Concrete binding for the main layout, whose root is the DrawerLayout. mapBindings fills ten
 * slots from the view tree. The private constructor casts them into the base fields and wraps slot
 * 1 in a ContentMainBinding. It then clears the drawer's tag, stores this binding on the root and
 * schedules a first rebind. A single dirty bit, guarded by this object's lock, is the only state.
 */
package com.galbetro.fakegps.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galbetro.fakegps.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds the root view of the included content_main layout, whose id is the include's
        // id; the constructor binds it with ContentMainBinding.bind.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_main, 1);
        sViewsWithIds.put(R.id.adslay, 2);
        sViewsWithIds.put(R.id.add_coordinates, 3);
        sViewsWithIds.put(R.id.open_map, 4);
        sViewsWithIds.put(R.id.map_type, 5);
        sViewsWithIds.put(R.id.favourites, 6);
        sViewsWithIds.put(R.id.histories, 7);
        sViewsWithIds.put(R.id.settings, 8);
        sViewsWithIds.put(R.id.upgraded, 9);
    }

    /**
     * Constructing this walks the whole tree once; later view lookups are plain field reads.
     */
    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root plus the 9 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical field order, not slot order:
        // addCoordinates is slot 3, adslay slot 2, contentMain slot 1 and drawerLayout slot 0.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (FrameLayout) bindings[2]
            , (bindings[1] != null) ? ContentMainBinding.bind((View) bindings[1]) : null
            , (DrawerLayout) bindings[0]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        // The root is held in the drawerLayout field, so its tag is cleared there rather than
        // through a separate root field.
        this.drawerLayout.setTag(null);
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

    /**
     * Returns true from construction until executeBindings first runs, since invalidateAll set bit
     * 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no variables declared, every id returns true and the value is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
