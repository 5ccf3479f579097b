/*
 * Fills two TextViews inside a LinearLayout from a UserList's name and degree, and tracks pending
 * work in the bit mask mDirtyFlags. setItem and property-change callbacks from the observed item
 * set bits and request a rebind. executeBindings later takes and clears the mask under the lock,
 * calls only the getters whose bits are set, and pushes those values into the views. Bit 0x8
 * stands for a full refresh and reaches both views.
 */
package com.base.transmute.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.base.transmute.BR;

public class ListUserListBindingImpl extends ListUserListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no views with ids are mapped, so mapBindings collects only the
        // three tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ListUserListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array indexed by binding tag: slot 0 is the root
        // LinearLayout, and slots 1 and 2 are the two TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListUserListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, is reserved for observing the item, and setItem registers
        // into it.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind writes both TextViews even before any item
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is enough: both the 0xb and 0xd masks
                // in executeBindings include it.
                mDirtyFlags = 0x8L;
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
        // Only the item variable is accepted; any other id returns false and the value is ignored.
        if (BR.item == variableId) {
            setItem((com.base.transmute.apiresponse.UserList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.base.transmute.apiresponse.UserList Item) {
        // Observes the new item in local field slot 0, so its property changes come back through
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 lies in both the 0xb and 0xd masks, so a new item refreshes both name and
            // degree.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other slot id returns false.
                return onChangeItem((com.base.transmute.apiresponse.UserList) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to dirty bits: BR._all to 0x1, BR.name to 0x2 and BR.degree to 0x4. Any
     * other id returns false and sets nothing.
     */
    private boolean onChangeItem(com.base.transmute.apiresponse.UserList Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.degree) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, so a change arriving during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        java.lang.String itemDegree = null;
        com.base.transmute.apiresponse.UserList item = mItem;

        // 0xf covers all four bits, so when none is set no getter is called.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x1|0x2|0x8 (item, name, full refresh), so a degree-only change skips the
            // name read: 0x4 & 0xb = 0.
            if (((dirtyFlags & 0xbL) != 0)) {

                    // A null item leaves itemName null, so the TextView receives null text.
                    if (item != null) {
                        // read item.name
                        itemName = item.getName();
                    }
            }
            // 0xd is 0x1|0x4|0x8 (item, degree, full refresh), so a name-only change skips the
            // degree read: 0x2 & 0xd = 0.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (item != null) {
                        // read item.degree
                        itemDegree = item.getDegree();
                    }
            }
        }
        // Uses the same mask as the read, so setText runs exactly when itemName was computed,
        // including when it stayed null.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemDegree);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.name
        flag 2 (0x4L): item.degree
        flag 3 (0x8L): null
    flag mapping end*/
}
