/*
 * Holds the two bound views of activity_register and routes clicks into the handler variable. The
 * constructor maps the views, creates the callback with source ID 1 and calls invalidateAll. The
 * next executeBindings clears the dirty bits under the lock and attaches that callback to the
 * second view. Later handler changes only swap mActivityAction, which the callback reads at click
 * time.
 */
package com.base.transmute.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.base.transmute.BR;

/**
 * Sets the click listeners of the tagged views of activity_register; each calls the handler set as
 * activityAction at the time of the click, and nothing while it is null.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array, one slot per bound view, and the private constructor
        // unpacks it in order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = callbackArg_0 -> _internalCallbackOnClick(1, callbackArg_0);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets rather than ORs: 0x2 is the one bit executeBindings acts on, so this
                // schedules attaching the listener.
                mDirtyFlags = 0x2L;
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
        if (BR.activityAction == variableId) {
            setActivityAction((com.base.transmute.activity.RegisterActivity.MyClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivityAction(@Nullable com.base.transmute.activity.RegisterActivity.MyClickHandler ActivityAction) {
        // Read only inside the click callbacks, so no rebind is needed.
        this.mActivityAction = ActivityAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing inside one lock means a bit set by a concurrent invalidateAll lands
        // in this pass or the next, and is never lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor, dirtyFlags is 0x2, so 0x2 & 0x2 is nonzero and the
        // listener is attached; setActivityAction raises no bit, so later passes skip this.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local so that a handler cleared by another thread between the check and
        // the call cannot throw.
        com.base.transmute.activity.RegisterActivity.MyClickHandler activityAction = mActivityAction;
        if (activityAction == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                activityAction.onRegisterClicked();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityAction
        flag 1 (0x2L): null
    flag mapping end*/
}
