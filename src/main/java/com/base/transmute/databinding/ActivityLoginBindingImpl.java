/*
 * Binding for activity_login with a root view and three clickable views. The constructor maps four
 * views and builds one listener per clickable view, each forwarding a fixed source id to
 * _internalCallbackOnClick, then raises flag 0x2L. The next executeBindings attaches the
 * listeners, while setActivityAction only stores the handler that the listeners read at click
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
 * Sets the click listeners of the tagged views of activity_login; each calls the handler set as
 * activityAction at the time of the click, and nothing while it is null.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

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
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 for the root-level view and indexes 1 to 3 for the views that
        // receive listeners.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = callbackArg_0 -> _internalCallbackOnClick(1, callbackArg_0);
        mCallback2 = callbackArg_0 -> _internalCallbackOnClick(2, callbackArg_0);
        mCallback3 = callbackArg_0 -> _internalCallbackOnClick(3, callbackArg_0);
        // The listeners are created before invalidateAll, so they exist when the first binding
        // pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2L, the flag with no variable behind it; setting activityAction never
                // raises 0x1L, so listeners are attached only on passes that follow invalidateAll.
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
        // An unknown id leaves the binding untouched and returns false.
        if (BR.activityAction == variableId) {
            setActivityAction((com.base.transmute.activity.LoginActivity.MyClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivityAction(@Nullable com.base.transmute.activity.LoginActivity.MyClickHandler ActivityAction) {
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
        synchronized(this) {
            // Copying then clearing under the lock means a flag raised by another thread during
            // the view work below is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True after invalidateAll; on any other pass the listeners stay as already attached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local so a concurrent setActivityAction cannot swap the handler between
        // the null check and the call.
        com.base.transmute.activity.LoginActivity.MyClickHandler activityAction = mActivityAction;
        if (activityAction == null) {
            return;
        }
        // The source id comes from the listener built in the constructor: 1 calls onLoginClicked,
        // 2 calls onRegisterClicked and 3 calls onForgetPasswordClicked. For example, a tap on
        // mboundView2 runs mCallback2, which passes 2 and reaches onRegisterClicked.
        switch(sourceId) {
            case 1: {
                activityAction.onLoginClicked();
                break;
            }
            case 2: {
                activityAction.onRegisterClicked();
                break;
            }
            case 3: {
                activityAction.onForgetPasswordClicked();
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
