package com.base.transmute.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity_generate_wallet layout. The layout declares no variables.
 */
public abstract class ActivityGenerateWalletBinding extends ViewDataBinding {
  protected ActivityGenerateWalletBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
