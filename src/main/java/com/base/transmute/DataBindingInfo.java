/*
 * Empty class with no fields or methods.
 */
package com.base.transmute;

public class DataBindingInfo {
}
