/*
 * Empty subclass that exposes only the requests and fields inherited from BaseViewModel.
 */
package com.base.transmute.viewmodel

class DashboardViewModel :BaseViewModel() {


}
