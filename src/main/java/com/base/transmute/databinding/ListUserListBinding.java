/*
 * Ties a UserList item to the views of the list_user_list layout. Every inflate and bind factory
 * ends in the framework's inflateInternal or bind with R.layout.list_user_list. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). Subclasses implement
 * setItem, while getItem returns the value last stored in mItem.
 */
package com.base.transmute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.base.transmute.R;
import com.base.transmute.apiresponse.UserList;

public abstract class ListUserListBinding extends ViewDataBinding {
  @Bindable
  protected UserList mItem;

  protected ListUserListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is accepted, and the implementation then binds null text to both TextViews.
   */
  public abstract void setItem(@Nullable UserList item);

  @Nullable
  public UserList getItem() {
    return mItem;
  }

  @NonNull
  public static ListUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListUserListBinding>inflateInternal(inflater, R.layout.list_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static ListUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the caller must attach the returned root view
    // itself.
    return ViewDataBinding.<ListUserListBinding>inflateInternal(inflater, R.layout.list_user_list, null, false, component);
  }

  public static ListUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListUserListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListUserListBinding)bind(component, view, R.layout.list_user_list);
  }
}
