/*
 * Declares the handler variable as a bindable field with a getter and leaves the setter abstract,
 * so the concrete binding decides whether setting a handler triggers a rebind.
 */
package com.base.transmute.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.base.transmute.activity.RegisterActivity;

/**
 * Binding for the activity_register layout. Its one variable, the click handler, is held in mActivityAction.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @Bindable
  protected RegisterActivity.MyClickHandler mActivityAction;

  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * ActivityRegisterBindingImpl only stores the handler here and requests no rebind.
   */
  public abstract void setActivityAction(@Nullable RegisterActivity.MyClickHandler activityAction);

  @Nullable
  public RegisterActivity.MyClickHandler getActivityAction() {
    return mActivityAction;
  }
}
