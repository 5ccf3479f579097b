/*
 * Declares no members; all of its behavior comes from BaseViewModel.
 */
package com.base.transmute.viewmodel

class TransactionDetailsViewModel : BaseViewModel()
{

}
