/*
 * Declares the backend HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations; each method returns an RxJava Observable that emits the parsed response type.
 * Methods marked @FormUrlEncoded send their @Field arguments as a form body. The one @Multipart
 * method sends @Part values plus a file part. Every @Header("Authorization") argument is sent
 * exactly as passed, so the caller must supply the full header value. The interface keeps no
 * state, and each call is independent.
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

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import rx.Observable

interface ApiServiceInterface {


      /**
       * Takes no arguments at all, so the request has no form body and no Authorization header.
       */
      @POST("v1/check_ip_address")
     fun getAccessIPAddress(): Observable<Result_API>
     /**
      * One of four calls with no Authorization header. Both password and c_password are sent
      * exactly as given.
      */
     @FormUrlEncoded
     @POST("v1/register")
    fun getAccessRegister(@Field("name") name: String,

                          @Field("email") email: String,
                          @Field("phone") phone: String,
                          @Field("password") password: String,
                          @Field("c_password") c_password: String,
                          @Field("device_type") device_type: String,
                          @Field("device_id") device_id: String

    ): Observable<Result_Register>

     /**
      * Sends only the email, with no Authorization header.
      */
     @FormUrlEncoded
     @POST("v1/forgot/password")
     fun getAccessForgetPassword(@Field("email") email: String): Observable<Result_Common>

     /**
      * Returns Result_UserInfo, the same type as the v1/details call below.
      */
     @FormUrlEncoded
     @POST("v1/login")
    fun getAccessLogin(@Field("email") email: String,
                       @Field("password") password: String,
                       @Field("device_id") device_id: String,
                       @Field("device_type") device_type: String


    ): Observable<Result_UserInfo>

    /**
     * A POST with no body at all; the token header is its only input.
     */
    @POST("v1/details")
    fun getAccessUserInfo(
                          @Header("Authorization") token: String

    ): Observable<Result_UserInfo>

    /**
     * The paging values are typed as String, so callers must convert the page numbers themselves.
     */
    @FormUrlEncoded
    @POST("v1/notifications")
    fun getAccessNotification(
        @Header("Authorization") token: String,
        @Field("currentpage") currentpage: String,
        @Field("pagesize") pagesize: String

    ): Observable<Result_Notifications>


    /**
     * Responds with Result_Notifications, the same type as the list call above.
     */
    @FormUrlEncoded
    @POST("v1/update_notifications_status")
    fun getUpdateNotification(
        @Header("Authorization") token: String,
        @Field("id") id: String,
        @Field("is_read") is_read: String

        ): Observable<Result_Notifications>

    /**
     * Sends a device_id together with the FCM token; logout also sends a device_id.
     */
    @FormUrlEncoded
    @POST("v1/addfcmtoken")
    fun getUpdateFCMToken(
        @Header("Authorization") token: String,
        @Field("device_id") device_id: String,
        @Field("fcm_token") fcm_token: String

    ): Observable<Result_Common>

    /**
     * The old password and the new password with its confirmation go in three separate fields.
     */
    @FormUrlEncoded
    @POST("v1/updatePassword")
    fun getUpdatePassword(
        @Header("Authorization") token: String,
        @Field("password_old") password_old: String,
        @Field("password") password: String,
        @Field("password_confirmation") password_confirmation: String

    ): Observable<Result_Update_Password>


    @FormUrlEncoded
    @POST("v1/updateAccount")
    fun getUpdateAccount(
        @Header("Authorization") token: String,
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("phone") phone: String

    ): Observable<Result_Update_Account>

    /**
     * Sends all four bank fields, each as a String.
     */
    @FormUrlEncoded
    @POST("v1/updatebankAccount")
    fun getUpdateBankDetails(
        @Header("Authorization") token: String,
        @Field("bankname") bankname: String,
        @Field("account_number") account_number: String,
        @Field("bank_code") bank_code: String,
        @Field("bankcodevalue") bankcodevalue: String

    ): Observable<Result_Common>


    /**
     * Sends the wallet name and address together with an ether field.
     */
    @FormUrlEncoded
    @POST("v1/updateWalletAddress")
    fun getUpdateWallet(
        @Header("Authorization") token: String,
        @Field("wallet_name") wallet_name: String,
        @Field("wallet_address") wallet_address: String,
        @Field("ether") ether: String

    ): Observable<Result_Common>

    @FormUrlEncoded
    @POST("v1/logout")
    fun getAccessUpdateLogout(
        @Header("Authorization") token: String,
        @Field("device_id") device_id: String

        ): Observable<Result_Common>



    /**
     * All the filter and sort options go as form strings, next to the paging fields.
     */
    @FormUrlEncoded
    @POST("v1/getTransactions")
    fun getAccessTransaction(
        @Header("Authorization") token: String,
        @Field("currentpage") currentpage: String,
        @Field("pagesize") pagesize: String,
        @Field("pay_mode") pay_mode: String,
        @Field("date_sort") date_sort: String,
        @Field("transaction_status") transaction_status: String
    ): Observable<Result_Transactions>

    /**
     * The only input besides the token is progress_bar_id.
     */
    @FormUrlEncoded
    @POST("v1/getBonusDetails")
    fun callAccessBonus(
        @Header("Authorization") token: String,
        @Field("progress_bar_id") progress_bar_id: String
    ): Observable<Result_Bonus>

    /**
     * Form version of v1/createTransaction, with no screenshot or additional_info.
     */
    @FormUrlEncoded
    @POST("v1/createTransaction")
    fun getCreateTransaction(
        @Header("Authorization") token: String,
        @Field("amount") amount: String,
        @Field("coins") coins: String,
        @Field("txn_id") txn_id: String,
        @Field("cash_type") cash_type: String,
        @Field("fiat_currency") fiat_currency: String,
        @Field("crypto_currency") crypto_currency: String,
        @Field("pay_mode") pay_mode: String
        ): Observable<Result_Common>


    /**
     * Uses the same path as the form version above but sends multipart, adding a screenshot file
     * part and additional_info.
     */
    @Multipart
    @POST("v1/createTransaction")
    fun getOtherCreateTransaction(
        @Header("Authorization") token: String,
        @Part screenshot: MultipartBody.Part,
        @Part("amount") amount: String,
        @Part("coins") coins: String,
        @Part("txn_id") txn_id: String,
        @Part("cash_type") cash_type: String,
        @Part("fiat_currency") fiat_currency: String,
        @Part("crypto_currency") crypto_currency: String,
        @Part("additional_info") additional_info: String,
        @Part("pay_mode") pay_mode: String
    ): Observable<Result_Common>

    /**
     * A POST with only the token header and no body.
     */
    @POST("v1/settings")
    fun getAccessSetting(
        @Header("Authorization") token: String


    ): Observable<Result_Setting>

    /**
     * The only GET in this interface.
     */
    @GET("v1/getProgressBar")
    fun getUpdateProgress(
        @Header("Authorization") token: String


    ): Observable<Result_Progress>

    /**
     * Sends amount and source as strings and returns a Result_Stripe_Token.
     */
    @FormUrlEncoded
    @POST("v1/stripetoken")
    fun callProceedPayment(
        @Header("Authorization") token: String,
        @Field("amount") amount: String,
        @Field("source") source: String


    ): Observable<Result_Stripe_Token>

}
