/*
 * Forwards each request to ApiServiceInterface and returns that interface's rx Observable
 * unchanged, with no scheduling, retry, validation or result mapping. Every function takes the
 * service instance as its last parameter, and the shown view models pass their own webApiService
 * there. Callers choose threads, subscribe, and turn results or errors into LiveData, as
 * RegisterViewModel and TransactionsViewModel do. Most functions forward only their own
 * parameters; getUpdateNotification also adds a fixed argument.
 */
package com.base.transmute.webservice

import com.base.transmute.apiresponse.Result_API
import com.base.transmute.apiresponse.Result_Bonus
import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.apiresponse.Result_Notifications
import com.base.transmute.apiresponse.Result_Progress
import com.base.transmute.apiresponse.Result_Register
import com.base.transmute.apiresponse.Result_Setting
import com.base.transmute.apiresponse.Result_Stripe_Token
import com.base.transmute.apiresponse.Result_Transactions
import com.base.transmute.apiresponse.Result_Update_Account
import com.base.transmute.apiresponse.Result_Update_Password
import com.base.transmute.apiresponse.Result_UserInfo

import okhttp3.MultipartBody

import rx.Observable

/**
 * Keeps no state of its own, so calls do not depend on one another or on their order.
 */
object ApiServiceCall {

    /**
     * The only request here that takes no token or user input.
     */
    fun getAccessIPAddress(webApiService: ApiServiceInterface): Observable<Result_API> {

        return webApiService.getAccessIPAddress()
    }

    /**
     * The token is passed exactly as given; any header prefix or check is left to the caller and
     * the interface.
     */
    fun getAccessSetting(token: String,webApiService: ApiServiceInterface): Observable<Result_Setting> {

        return webApiService.getAccessSetting(token)
    }

    /**
     * Pairs the token with a progress id, and the Result_Bonus comes back without any check here.
     */
    fun callAccessBonus(token: String, progressId: String,webApiService: ApiServiceInterface): Observable<Result_Bonus> {

        return webApiService.callAccessBonus(token, progressId)
    }

    fun getUpdateProgress(token: String,webApiService: ApiServiceInterface): Observable<Result_Progress> {

        return webApiService.getUpdateProgress(token)
    }

    /**
     * Returns the same Result_UserInfo type as getAccessUserInfo, so callers can handle both with
     * one model type.
     */
    fun getAccessLogin(strEmail: String, strPassword: String, strDeviceId: String, strDeviceType: String,webApiService: ApiServiceInterface): Observable<Result_UserInfo> {

        return webApiService.getAccessLogin(strEmail, strPassword, strDeviceId, strDeviceType)
    }

    fun getAccessForgetPassword(strEmail: String,webApiService: ApiServiceInterface): Observable<Result_Common> {

        return webApiService.getAccessForgetPassword(strEmail)
    }

    /**
     * All three strings pass through unchanged in the order token, device id, messaging token.
     */
    fun getUpdateFCMToken(strToken: String, strDeviceId: String, strFCMToken: String,webApiService: ApiServiceInterface): Observable<Result_Common> {

        return webApiService.getUpdateFCMToken(strToken, strDeviceId,strFCMToken)
    }

    /**
     * RegisterViewModel subscribes to this Observable and turns an HTTP error body into
     * Result_Register itself, so no error handling happens here.
     */
    fun getAccessRegister(strName: String, strEmail: String, strPhoneNo: String, strPassword: String, strConfirmPassword: String, strDeviceId: String, strDeviceType: String,webApiService: ApiServiceInterface): Observable<Result_Register> {

        return webApiService.getAccessRegister(strName, strEmail, strPhoneNo, strPassword, strConfirmPassword, strDeviceType, strDeviceId)
    }

    /**
     * Page, page size, pay mode, sort and status all travel as strings, so formatting the numbers
     * is up to the caller.
     */
    fun getAccessTransaction(strToken: String, strCurrentPage: String, strPageSize: String, strPayMode: String, strSort: String, strTransactionStatus: String,webApiService: ApiServiceInterface): Observable<Result_Transactions> {

        return webApiService.getAccessTransaction(strToken, strCurrentPage, strPageSize, strPayMode, strSort, strTransactionStatus)
    }

    /**
     * Delegates to the interface's getAccessNotification, in the singular, with the page and page
     * size as strings.
     */
    fun getAccessNotifications(strToken: String,strCurrentPage: String,strPageSize: String,webApiService: ApiServiceInterface): Observable<Result_Notifications> {

        return webApiService.getAccessNotification(strToken,strCurrentPage,strPageSize)
    }

    /**
     * Callers supply only the token and the id; the third argument is fixed at "0" on every call.
     */
    fun getUpdateNotification(strToken: String, id: String,webApiService: ApiServiceInterface): Observable<Result_Notifications> {

        return webApiService.getUpdateNotification(strToken, id, "0")
    }

    /**
     * Old, new and confirmation passwords are forwarded as entered; no check that the new password
     * matches the confirmation happens here.
     */
    fun getUpdatePassword(strToken: String,strOldPassword: String,strNewPassword: String,strConfirmPassword: String, webApiService: ApiServiceInterface): Observable<Result_Update_Password> {

        return webApiService.getUpdatePassword(strToken,strOldPassword,strNewPassword,strConfirmPassword)
    }

    fun getAccessUserInfo(token: String,webApiService: ApiServiceInterface): Observable<Result_UserInfo> {

        return webApiService.getAccessUserInfo(token)
    }

    /**
     * Name, email and phone number are forwarded as given, with no format checks here.
     */
    fun getUpdateAccount(strToken: String,strName: String,strEmail: String,strPhoneNo: String,webApiService: ApiServiceInterface): Observable<Result_Update_Account> {

        return webApiService.getUpdateAccount(strToken,strName,strEmail,strPhoneNo)
    }

    fun getUpdateWallet(strToken: String, strWalletName: String, strWalletAddress: String, strEther: String,webApiService: ApiServiceInterface): Observable<Result_Common> {

        return webApiService.getUpdateWallet(strToken, strWalletName, strWalletAddress, strEther)
    }

    fun getUpdateBankDetails(strToken: String, strBankName: String, strAccountNumber: String, strBankCode: String, strBankCodeValue: String,webApiService: ApiServiceInterface): Observable<Result_Common> {

        return webApiService.getUpdateBankDetails(strToken,strBankName,strAccountNumber,strBankCode,strBankCodeValue)
    }

    /**
     * Sends the amount with a payment token created on the client and yields a Result_Stripe_Token
     * instead of Result_Common.
     */
    fun callProceedPayment(strToken: String, strAmount: String, strStripeToken: String,webApiService: ApiServiceInterface): Observable<Result_Stripe_Token> {

        return webApiService.callProceedPayment(strToken,strAmount,strStripeToken)
    }

    /**
     * All eight arguments are strings forwarded in declared order, so a swapped pair would still
     * compile and reach the server.
     */
    fun getCreateTransaction(strToken: String, strAmount: String, strCoin: String, strTransactionId: String, strCashType: String, strFiatCurrency: String, strCryptoCurrency: String, strPayMode: String,webApiService: ApiServiceInterface): Observable<Result_Common> {

        return webApiService.getCreateTransaction(strToken,strAmount,strCoin,strTransactionId,strCashType,strFiatCurrency,strCryptoCurrency,strPayMode)
    }

    fun getAccessUpdateLogout(strToken: String, device_id: String,webApiService: ApiServiceInterface): Observable<Result_Common> {

        return webApiService.getAccessUpdateLogout(strToken,device_id)
    }

    /**
     * The screenshot must already be a MultipartBody.Part built by the caller; the other fields
     * are plain strings passed in declared order.
     */
    fun getOtherCreateTransaction(strToken: String, screenshot: MultipartBody.Part, amount: String, coins: String, txn_id: String, cash_type: String, fiat_currency: String, crypto_currency: String, additional_info: String, paymode: String,webApiService: ApiServiceInterface): Observable<Result_Common> {

        return webApiService.getOtherCreateTransaction(strToken,screenshot,amount,coins,txn_id,cash_type,fiat_currency,crypto_currency,additional_info,paymode)
    }

}
