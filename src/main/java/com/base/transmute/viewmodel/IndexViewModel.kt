/*
 * An empty BaseViewModel subclass that adds no state or behaviour.
 */
package com.base.transmute.viewmodel

class IndexViewModel : BaseViewModel() {

}
