/*
 * Builds the app's dependency graph from one AppModule and injects it into activities, fragments
 * and view models. A Builder must be given the module before build, whose constructor runs
 * initialize once. Initialize first creates the Gson, OkHttpClient and AppPreferenceManager
 * providers, then the API provider that depends on Gson and OkHttpClient, then one members
 * injector per target type that captures those providers. Each inject overload afterwards hands
 * its argument to the matching injector. Every object injected through the same component
 * therefore shares its cached Gson, OkHttpClient and preference manager.
 */
package com.base.transmute.dagger;

import com.base.transmute.Index;
import com.base.transmute.Index_MembersInjector;
import com.base.transmute.MyApplication;
import com.base.transmute.activity.ChoosePaymentActivity;
import com.base.transmute.activity.ChoosePaymentActivity_MembersInjector;
import com.base.transmute.activity.ForgetPasswordActivity;
import com.base.transmute.activity.ForgetPasswordActivity_MembersInjector;
import com.base.transmute.activity.GenerateWalletActivity;
import com.base.transmute.activity.GenerateWalletActivity_MembersInjector;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.HomeActivity_MembersInjector;
import com.base.transmute.activity.LanguageActivity;
import com.base.transmute.activity.LanguageActivity_MembersInjector;
import com.base.transmute.activity.LoginActivity;
import com.base.transmute.activity.LoginActivity_MembersInjector;
import com.base.transmute.activity.OTPVerifyActivity;
import com.base.transmute.activity.OTPVerifyActivity_MembersInjector;
import com.base.transmute.activity.OtherPaymentActivity;
import com.base.transmute.activity.OtherPaymentActivity_MembersInjector;
import com.base.transmute.activity.PaymentActivity;
import com.base.transmute.activity.PaymentActivity_MembersInjector;
import com.base.transmute.activity.RegisterActivity;
import com.base.transmute.activity.RegisterActivity_MembersInjector;
import com.base.transmute.activity.TransactionDetailsActivity;
import com.base.transmute.activity.TransactionDetailsActivity_MembersInjector;
import com.base.transmute.activity.TransactionFilterActivity;
import com.base.transmute.activity.TransactionFilterActivity_MembersInjector;
import com.base.transmute.fragment.AccountDetailsFragment;
import com.base.transmute.fragment.AccountDetailsFragment_MembersInjector;
import com.base.transmute.fragment.DashboardFragment;
import com.base.transmute.fragment.DashboardFragment_MembersInjector;
import com.base.transmute.fragment.NotificationFragment;
import com.base.transmute.fragment.NotificationFragment_MembersInjector;
import com.base.transmute.fragment.ProfileFragment;
import com.base.transmute.fragment.ProfileFragment_MembersInjector;
import com.base.transmute.fragment.SettingFragment;
import com.base.transmute.fragment.SettingFragment_MembersInjector;
import com.base.transmute.fragment.TransactionsFragment;
import com.base.transmute.fragment.TransactionsFragment_MembersInjector;
import com.base.transmute.viewmodel.AccountDetailsViewModel;
import com.base.transmute.viewmodel.AccountDetailsViewModel_MembersInjector;
import com.base.transmute.viewmodel.BaseViewModel;
import com.base.transmute.viewmodel.BaseViewModel_MembersInjector;
import com.base.transmute.viewmodel.ChoosePaymentViewModel;
import com.base.transmute.viewmodel.ChoosePaymentViewModel_MembersInjector;
import com.base.transmute.viewmodel.DashboardViewModel;
import com.base.transmute.viewmodel.DashboardViewModel_MembersInjector;
import com.base.transmute.viewmodel.ForgetPasswordViewModel;
import com.base.transmute.viewmodel.ForgetPasswordViewModel_MembersInjector;
import com.base.transmute.viewmodel.GenerateWalletViewModel;
import com.base.transmute.viewmodel.GenerateWalletViewModel_MembersInjector;
import com.base.transmute.viewmodel.HomeViewModel;
import com.base.transmute.viewmodel.HomeViewModel_MembersInjector;
import com.base.transmute.viewmodel.IndexViewModel;
import com.base.transmute.viewmodel.IndexViewModel_MembersInjector;
import com.base.transmute.viewmodel.LoginViewModel;
import com.base.transmute.viewmodel.LoginViewModel_MembersInjector;
import com.base.transmute.viewmodel.NotificationViewModel;
import com.base.transmute.viewmodel.NotificationViewModel_MembersInjector;
import com.base.transmute.viewmodel.OtherPaymentViewModel;
import com.base.transmute.viewmodel.OtherPaymentViewModel_MembersInjector;
import com.base.transmute.viewmodel.PaymentViewModel;
import com.base.transmute.viewmodel.PaymentViewModel_MembersInjector;
import com.base.transmute.viewmodel.ProfileViewModel;
import com.base.transmute.viewmodel.ProfileViewModel_MembersInjector;
import com.base.transmute.viewmodel.RegisterViewModel;
import com.base.transmute.viewmodel.RegisterViewModel_MembersInjector;
import com.base.transmute.viewmodel.TransactionDetailsViewModel;
import com.base.transmute.viewmodel.TransactionDetailsViewModel_MembersInjector;
import com.base.transmute.viewmodel.TransactionsViewModel;
import com.base.transmute.viewmodel.TransactionsViewModel_MembersInjector;
import com.base.transmute.webservice.ApiServiceInterface;
import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import playground.androidjetpack.utils.AppPreferenceManager;

/**
 * Each public inject method overrides AppComponent. The injector and provider fields are assigned
 * only in initialize, which only the constructor calls, so they are non-null for the component's
 * whole life.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Injectors from this field through languageActivityMembersInjector are created with both the
   * API provider and the preference manager provider.
   */
  private MembersInjector<Index> indexMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private MembersInjector<ForgetPasswordActivity> forgetPasswordActivityMembersInjector;

  private MembersInjector<OTPVerifyActivity> oTPVerifyActivityMembersInjector;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<GenerateWalletActivity> generateWalletActivityMembersInjector;

  private MembersInjector<TransactionDetailsActivity> transactionDetailsActivityMembersInjector;

  private MembersInjector<ChoosePaymentActivity> choosePaymentActivityMembersInjector;

  private MembersInjector<OtherPaymentActivity> otherPaymentActivityMembersInjector;

  private MembersInjector<PaymentActivity> paymentActivityMembersInjector;

  private MembersInjector<TransactionFilterActivity> transactionFilterActivityMembersInjector;

  private MembersInjector<LanguageActivity> languageActivityMembersInjector;

  /**
   * From this field through paymentViewModelMembersInjector, each injector is created with the API
   * provider alone.
   */
  private MembersInjector<IndexViewModel> indexViewModelMembersInjector;

  private MembersInjector<BaseViewModel> baseViewModelMembersInjector;

  private MembersInjector<LoginViewModel> loginViewModelMembersInjector;

  private MembersInjector<RegisterViewModel> registerViewModelMembersInjector;

  private MembersInjector<ForgetPasswordViewModel> forgetPasswordViewModelMembersInjector;

  private MembersInjector<HomeViewModel> homeViewModelMembersInjector;

  private MembersInjector<GenerateWalletViewModel> generateWalletViewModelMembersInjector;

  private MembersInjector<AccountDetailsViewModel> accountDetailsViewModelMembersInjector;

  private MembersInjector<DashboardViewModel> dashboardViewModelMembersInjector;

  private MembersInjector<ProfileViewModel> profileViewModelMembersInjector;

  private MembersInjector<TransactionsViewModel> transactionsViewModelMembersInjector;

  private MembersInjector<NotificationViewModel> notificationViewModelMembersInjector;

  private MembersInjector<TransactionDetailsViewModel> transactionDetailsViewModelMembersInjector;

  private MembersInjector<ChoosePaymentViewModel> choosePaymentViewModelMembersInjector;

  private MembersInjector<OtherPaymentViewModel> otherPaymentViewModelMembersInjector;

  private MembersInjector<PaymentViewModel> paymentViewModelMembersInjector;

  /**
   * The six fragment injectors from here down take the same two providers as the activity
   * injectors.
   */
  private MembersInjector<AccountDetailsFragment> accountDetailsFragmentMembersInjector;

  private MembersInjector<DashboardFragment> dashboardFragmentMembersInjector;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private MembersInjector<TransactionsFragment> transactionsFragmentMembersInjector;

  private MembersInjector<NotificationFragment> notificationFragmentMembersInjector;

  private MembersInjector<SettingFragment> settingFragmentMembersInjector;

  /**
   * Wrapped in DoubleCheck in initialize, so the module's Gson is created lazily on first use and
   * then reused by this component.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Also DoubleCheck-wrapped, so one OkHttpClient per component is shared by every request for the
   * API.
   */
  private Provider<OkHttpClient> provideOkHttpClient$app_liveReleaseProvider;

  /**
   * Not wrapped in DoubleCheck, so this component caches no API instance of its own. Each request
   * goes to the factory, which was handed the Gson and OkHttpClient providers rather than their
   * values.
   */
  private Provider<ApiServiceInterface> provideAppAPI$app_liveReleaseProvider;

  /**
   * Cached through DoubleCheck, so provideAppPreferenceManager on the module runs at most once per
   * component and every injectee of this component receives that same manager.
   */
  private Provider<AppPreferenceManager> provideAppPreferenceManagerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new builder on each call. Each component built from one holds its own DoubleCheck
   * caches, so the cached instances are per component rather than per process.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the current field values, so the Gson and
   * OkHttpClient providers must be assigned before the API factory is made. The API and preference
   * providers must also exist before any injector is built. Moving a later step above an earlier
   * one would hand a null provider to it.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck gives lazy, thread-safe single-instance behaviour, so the module method is not
    // called here but on the first get.
    this.provideGsonProvider =
        DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));
    this.provideOkHttpClient$app_liveReleaseProvider =
        DoubleCheck.provider(AppModule_ProvideOkHttpClient$app_liveReleaseFactory.create(builder.appModule));
    // Receives the two providers, not their values, so Gson and OkHttpClient are still not created
    // until the API is first requested.
    this.provideAppAPI$app_liveReleaseProvider =
        AppModule_ProvideAppAPI$app_liveReleaseFactory.create(
            builder.appModule, provideGsonProvider, provideOkHttpClient$app_liveReleaseProvider);
    // Independent of the API provider; its only ordering need is to be assigned before the
    // injectors below capture it.
    this.provideAppPreferenceManagerProvider =
        DoubleCheck.provider(AppModule_ProvideAppPreferenceManagerFactory.create(builder.appModule));
    // Injectors are given providers, not instances, so nothing is created until an object is
    // actually injected. Any preference manager they obtain comes from the shared DoubleCheck
    // cache above.
    this.indexMembersInjector = Index_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.loginActivityMembersInjector = LoginActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.registerActivityMembersInjector = RegisterActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.forgetPasswordActivityMembersInjector = ForgetPasswordActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.oTPVerifyActivityMembersInjector = OTPVerifyActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.homeActivityMembersInjector = HomeActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.generateWalletActivityMembersInjector = GenerateWalletActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.transactionDetailsActivityMembersInjector = TransactionDetailsActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.choosePaymentActivityMembersInjector = ChoosePaymentActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.otherPaymentActivityMembersInjector = OtherPaymentActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.paymentActivityMembersInjector = PaymentActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.transactionFilterActivityMembersInjector =
        TransactionFilterActivity_MembersInjector.create(
            provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.languageActivityMembersInjector = LanguageActivity_MembersInjector
        .create(provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    // Unlike the activity injectors above, the view model injectors are built from the API
    // provider only, so this component supplies no AppPreferenceManager to any view model.
    this.indexViewModelMembersInjector =
        IndexViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.baseViewModelMembersInjector =
        BaseViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.loginViewModelMembersInjector =
        LoginViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.registerViewModelMembersInjector =
        RegisterViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.forgetPasswordViewModelMembersInjector =
        ForgetPasswordViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.homeViewModelMembersInjector =
        HomeViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.generateWalletViewModelMembersInjector =
        GenerateWalletViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.accountDetailsViewModelMembersInjector =
        AccountDetailsViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.dashboardViewModelMembersInjector =
        DashboardViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.profileViewModelMembersInjector =
        ProfileViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.transactionsViewModelMembersInjector =
        TransactionsViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.notificationViewModelMembersInjector =
        NotificationViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.transactionDetailsViewModelMembersInjector =
        TransactionDetailsViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.choosePaymentViewModelMembersInjector =
        ChoosePaymentViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.otherPaymentViewModelMembersInjector =
        OtherPaymentViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    this.paymentViewModelMembersInjector =
        PaymentViewModel_MembersInjector.create(provideAppAPI$app_liveReleaseProvider);
    // Fragments, like activities, get both the API provider and the shared preference manager
    // provider.
    this.accountDetailsFragmentMembersInjector =
        AccountDetailsFragment_MembersInjector.create(
            provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.dashboardFragmentMembersInjector =
        DashboardFragment_MembersInjector.create(
            provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(
            provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.transactionsFragmentMembersInjector =
        TransactionsFragment_MembersInjector.create(
            provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.notificationFragmentMembersInjector =
        NotificationFragment_MembersInjector.create(
            provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
    this.settingFragmentMembersInjector =
        SettingFragment_MembersInjector.create(
            provideAppAPI$app_liveReleaseProvider, provideAppPreferenceManagerProvider);
  }

  /**
   * The no-op injector does nothing to the application object. This overload fulfils the
   * AppComponent contract without setting any field.
   */
  @Override
  public void inject(MyApplication application) {
    MembersInjectors.<MyApplication>noOp().injectMembers(application);
  }

  /**
   * Also a no-op: the component creates AppPreferenceManager itself through its provider and
   * injects nothing into an instance passed here.
   */
  @Override
  public void inject(AppPreferenceManager appPreferenceManager) {
    MembersInjectors.<AppPreferenceManager>noOp().injectMembers(appPreferenceManager);
  }

  /**
   * Delegates to the injector built in initialize. Because initialize runs inside the constructor,
   * the field is always set before any inject call can reach it.
   */
  @Override
  public void inject(Index index) {
    indexMembersInjector.injectMembers(index);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    registerActivityMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(ForgetPasswordActivity forgetPasswordActivity) {
    forgetPasswordActivityMembersInjector.injectMembers(forgetPasswordActivity);
  }

  @Override
  public void inject(OTPVerifyActivity oTPVerifyActivity) {
    oTPVerifyActivityMembersInjector.injectMembers(oTPVerifyActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(GenerateWalletActivity generateWalletActivity) {
    generateWalletActivityMembersInjector.injectMembers(generateWalletActivity);
  }

  @Override
  public void inject(TransactionDetailsActivity transactionDetailsActivity) {
    transactionDetailsActivityMembersInjector.injectMembers(transactionDetailsActivity);
  }

  @Override
  public void inject(ChoosePaymentActivity choosePaymentActivity) {
    choosePaymentActivityMembersInjector.injectMembers(choosePaymentActivity);
  }

  @Override
  public void inject(OtherPaymentActivity otherPaymentActivity) {
    otherPaymentActivityMembersInjector.injectMembers(otherPaymentActivity);
  }

  @Override
  public void inject(PaymentActivity paymentActivity) {
    paymentActivityMembersInjector.injectMembers(paymentActivity);
  }

  @Override
  public void inject(TransactionFilterActivity transactionFilterActivity) {
    transactionFilterActivityMembersInjector.injectMembers(transactionFilterActivity);
  }

  @Override
  public void inject(LanguageActivity languageActivity) {
    languageActivityMembersInjector.injectMembers(languageActivity);
  }

  /**
   * View model injections resolve only the API dependency; the preference provider is never
   * touched on this path.
   */
  @Override
  public void inject(IndexViewModel indexViewModel) {
    indexViewModelMembersInjector.injectMembers(indexViewModel);
  }

  /**
   * BaseViewModel has its own injector, so injecting through this overload uses only
   * BaseViewModel's injector, built from the API provider like the others.
   */
  @Override
  public void inject(BaseViewModel baseViewModel) {
    baseViewModelMembersInjector.injectMembers(baseViewModel);
  }

  @Override
  public void inject(LoginViewModel loginViewModel) {
    loginViewModelMembersInjector.injectMembers(loginViewModel);
  }

  @Override
  public void inject(RegisterViewModel registerViewModel) {
    registerViewModelMembersInjector.injectMembers(registerViewModel);
  }

  @Override
  public void inject(ForgetPasswordViewModel forgetPasswordViewModel) {
    forgetPasswordViewModelMembersInjector.injectMembers(forgetPasswordViewModel);
  }

  @Override
  public void inject(HomeViewModel homeViewModel) {
    homeViewModelMembersInjector.injectMembers(homeViewModel);
  }

  @Override
  public void inject(GenerateWalletViewModel generateWalletViewModel) {
    generateWalletViewModelMembersInjector.injectMembers(generateWalletViewModel);
  }

  @Override
  public void inject(AccountDetailsViewModel accountDetailsViewModel) {
    accountDetailsViewModelMembersInjector.injectMembers(accountDetailsViewModel);
  }

  @Override
  public void inject(DashboardViewModel dashboardViewModel) {
    dashboardViewModelMembersInjector.injectMembers(dashboardViewModel);
  }

  @Override
  public void inject(ProfileViewModel profileViewModel) {
    profileViewModelMembersInjector.injectMembers(profileViewModel);
  }

  @Override
  public void inject(TransactionsViewModel transactionsViewModel) {
    transactionsViewModelMembersInjector.injectMembers(transactionsViewModel);
  }

  @Override
  public void inject(NotificationViewModel notificationViewModel) {
    notificationViewModelMembersInjector.injectMembers(notificationViewModel);
  }

  @Override
  public void inject(TransactionDetailsViewModel transactionDetailsViewModel) {
    transactionDetailsViewModelMembersInjector.injectMembers(transactionDetailsViewModel);
  }

  @Override
  public void inject(ChoosePaymentViewModel choosePaymentViewModel) {
    choosePaymentViewModelMembersInjector.injectMembers(choosePaymentViewModel);
  }

  @Override
  public void inject(OtherPaymentViewModel otherPaymentViewModel) {
    otherPaymentViewModelMembersInjector.injectMembers(otherPaymentViewModel);
  }

  @Override
  public void inject(PaymentViewModel paymentViewModel) {
    paymentViewModelMembersInjector.injectMembers(paymentViewModel);
  }

  /**
   * Uses the two-provider fragment injector, so the fragment shares the preference manager
   * instance that activities injected by this component receive.
   */
  @Override
  public void inject(AccountDetailsFragment accountDetailsFragment) {
    accountDetailsFragmentMembersInjector.injectMembers(accountDetailsFragment);
  }

  @Override
  public void inject(DashboardFragment dashboardFragment) {
    dashboardFragmentMembersInjector.injectMembers(dashboardFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(TransactionsFragment transactionsFragment) {
    transactionsFragmentMembersInjector.injectMembers(transactionsFragment);
  }

  @Override
  public void inject(NotificationFragment notificationFragment) {
    notificationFragmentMembersInjector.injectMembers(notificationFragment);
  }

  /**
   * Like every other non-no-op overload, it only forwards to the injector field, so changing a
   * dependency means changing initialize, not this method.
   */
  @Override
  public void inject(SettingFragment settingFragment) {
    settingFragmentMembersInjector.injectMembers(settingFragment);
  }

  /**
   * Collects the single module the component needs. Its private constructor forces callers through
   * DaggerAppComponent.builder.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming AppModule when appModule was never called,
     * instead of letting initialize pass a null module to every factory.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException on a null module, so the null check
      // in build only fires when this setter was skipped. Calling the setter twice keeps the last
      // module.
      this.appModule = Preconditions.checkNotNull(appModule);
      // Returning the builder allows chaining, for example builder().appModule(module).build().
      return this;
    }
  }
}
