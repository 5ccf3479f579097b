/*
 * Dagger component built from AppModule that fills @Inject fields in already-created objects: the
 * application, Index, activities, fragments, view models and AppPreferenceManager. Dagger
 * generates the implementation at compile time, and each inject overload is a members-injection
 * method that returns nothing and writes into the instance it is given. A caller must obtain the
 * built component and call inject on itself before touching any injected field, or those lateinit
 * fields throw when read. Bindings in AppModule scoped @Singleton are created once per component
 * instance, so sharing them requires passing one component instance around.
 */
package com.base.transmute.dagger

import com.base.transmute.Index
import com.base.transmute.MyApplication
import com.base.transmute.activity.ChoosePaymentActivity
import com.base.transmute.activity.ForgetPasswordActivity
import com.base.transmute.activity.GenerateWalletActivity
import com.base.transmute.activity.HomeActivity
import com.base.transmute.activity.LanguageActivity
import com.base.transmute.activity.LoginActivity
import com.base.transmute.activity.OTPVerifyActivity
import com.base.transmute.activity.OtherPaymentActivity
import com.base.transmute.activity.PaymentActivity
import com.base.transmute.activity.RegisterActivity
import com.base.transmute.activity.TransactionDetailsActivity
import com.base.transmute.activity.TransactionFilterActivity
import com.base.transmute.fragment.AccountDetailsFragment
import com.base.transmute.fragment.DashboardFragment
import com.base.transmute.fragment.NotificationFragment
import com.base.transmute.fragment.ProfileFragment
import com.base.transmute.fragment.SettingFragment
import com.base.transmute.fragment.TransactionsFragment
import com.base.transmute.viewmodel.AccountDetailsViewModel
import com.base.transmute.viewmodel.BaseViewModel
import com.base.transmute.viewmodel.ChoosePaymentViewModel
import com.base.transmute.viewmodel.DashboardViewModel
import com.base.transmute.viewmodel.ForgetPasswordViewModel
import com.base.transmute.viewmodel.GenerateWalletViewModel
import com.base.transmute.viewmodel.HomeViewModel
import com.base.transmute.viewmodel.IndexViewModel
import com.base.transmute.viewmodel.LoginViewModel
import com.base.transmute.viewmodel.NotificationViewModel
import com.base.transmute.viewmodel.OtherPaymentViewModel
import com.base.transmute.viewmodel.PaymentViewModel
import com.base.transmute.viewmodel.ProfileViewModel
import com.base.transmute.viewmodel.RegisterViewModel
import com.base.transmute.viewmodel.TransactionDetailsViewModel
import com.base.transmute.viewmodel.TransactionsViewModel

import dagger.Component

import javax.inject.Singleton

import playground.androidjetpack.utils.AppPreferenceManager

/**
 * Singleton-scoped provisions live as long as this component instance; building a second component
 * produces separate copies of them.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent{
    fun inject(index: Index)

    fun inject(baseViewModel: BaseViewModel)

    fun inject(indexViewModel: IndexViewModel)

    /**
     * Dagger needs the exact concrete type here; a subclass of MyApplication passed as such would
     * not get its own declared fields injected.
     */
    fun inject(myApplication: MyApplication)

    fun inject(loginActivity: LoginActivity)

    fun inject(generateWalletActivity: GenerateWalletActivity)

    fun inject(registerActivity: RegisterActivity)

    fun inject(languageActivity: LanguageActivity)

    fun inject(loginViewModel: LoginViewModel)

    fun inject(registerViewModel: RegisterViewModel)

    fun inject(profileFragment: ProfileFragment)

    fun inject(notificationFragment: NotificationFragment)

    fun inject(paymentActivity: PaymentActivity)

    fun inject(paymentViewModel: PaymentViewModel)

    fun inject(generateWalletViewModel: GenerateWalletViewModel)

    fun inject(homeViewModel: HomeViewModel)

    fun inject(transactionsFragment: TransactionsFragment)

    fun inject(transactionDetailsActivity: TransactionDetailsActivity)

    fun inject(homeActivity: HomeActivity)

    fun inject(transactionFilterActivity: TransactionFilterActivity)

    fun inject(transactionsViewModel: TransactionsViewModel)

    fun inject(dashboardFragment: DashboardFragment)

    fun inject(dashboardViewModel: DashboardViewModel)

    fun inject(settingFragment: SettingFragment)

    fun inject(otherPaymentActivity: OtherPaymentActivity)

    fun inject(choosePaymentActivity: ChoosePaymentActivity)

    fun inject(choosePaymentViewModel: ChoosePaymentViewModel)
    fun inject(profileViewModel: ProfileViewModel)
    fun inject(accountDetailsFragment: AccountDetailsFragment)

    fun inject(accountDetailsViewModel: AccountDetailsViewModel)
    fun inject(forgetPasswordActivity: ForgetPasswordActivity)
    fun inject(otpVerifyActivity: OTPVerifyActivity)
    fun inject(forgetPasswordViewModel: ForgetPasswordViewModel)
    fun inject(otherPaymentViewModel: OtherPaymentViewModel)

    fun inject(appPreferenceManager: AppPreferenceManager)
    fun inject(notificationViewModel: NotificationViewModel)
    /**
     * The parameter name differs from the class name, which has no effect, because Dagger matches
     * overloads only by the parameter's type.
     */
    fun inject(transactionsDetailsViewModel: TransactionDetailsViewModel)
}
