/*
 * Abstract binding for activity_login. Subclasses decide how a new handler affects the views, and
 * the getter returns whatever was last set, or null before any call to the setter.
 */
package com.base.transmute.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.base.transmute.activity.LoginActivity;

/**
 * Binding for the activity_login layout. Its one variable, the click handler, is held in mActivityAction.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @Bindable
  protected LoginActivity.MyClickHandler mActivityAction;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setActivityAction(@Nullable LoginActivity.MyClickHandler activityAction);

  @Nullable
  public LoginActivity.MyClickHandler getActivityAction() {
    return mActivityAction;
  }
}
