/*
 * Dagger module that builds the network stack and the preference manager from the application
 * passed in at construction. Gson and OkHttpClient are singleton-scoped, and provideAppAPI
 * combines them into the Retrofit service, so every API instance shares one client and one JSON
 * parser within the component.
 */
package com.base.transmute.dagger

import com.base.transmute.BuildConfig
import com.base.transmute.MyApplication
import com.base.transmute.webservice.ApiServiceInterface
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import playground.androidjetpack.utils.AppPreferenceManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Supplies the shared Gson, the HTTP client, the Retrofit API service on BuildConfig.BASEURL and
 * the preference manager.
 */
@Module
class AppModule(private val myApplication: MyApplication) {

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return Gson()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    /**
     * This method is not scoped, so each request for the service runs this builder again and
     * creates a new Retrofit object over the shared client and Gson.
     */
    @Provides
    internal fun provideAppAPI(gson: Gson, okHttpClient: OkHttpClient): ApiServiceInterface {
        return Retrofit.Builder()
            .baseUrl(BuildConfig.BASEURL)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiServiceInterface::class.java)
    }

    @Provides
    @Singleton
    fun provideAppPreferenceManager(): AppPreferenceManager {
        return AppPreferenceManager(myApplication)
    }
}
