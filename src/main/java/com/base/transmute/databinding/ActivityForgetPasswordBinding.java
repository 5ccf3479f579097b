package com.base.transmute.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_forget_password layout. The layout declares no variables.
 */
public abstract class ActivityForgetPasswordBinding extends ViewDataBinding {
  protected ActivityForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
