package com.brironex.core.network

import com.brironex.core.network.api.AddressLookupApi
import com.brironex.core.network.api.AdminApi
import com.brironex.core.network.api.AgendaApi
import com.brironex.core.network.api.AuthApi
import com.brironex.core.network.api.DashboardApi
import com.brironex.core.network.api.EarningsApi
import com.brironex.core.network.api.MessagingApi
import com.brironex.core.network.api.ProfileApi
import com.brironex.core.network.api.VerificationApi
import com.brironex.core.network.interceptors.TokenInterceptor
import com.squareup.moshi.Moshi
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the HTTP stack. The base URLs and the backend's certificate pins are settings (JVM system
 * properties), read when the client or Retrofit is built.
 */
object NetworkModule {
    const val BASE_URL_PROPERTY = "brironex.baseUrl"
    const val PDOK_URL_PROPERTY = "brironex.pdokUrl"
    /** Comma-separated `sha256/...` pins for the backend's host; none given, none enforced. */
    const val CERTIFICATE_PINS_PROPERTY = "brironex.certificatePins"

    private const val DEFAULT_BASE_URL = "https://api.brironex.com/api/"
    private const val DEFAULT_PDOK_URL = "https://api.pdok.nl/bzk/locatieserver/search/v3_1/"

    // The committed *JsonAdapter classes are found through @JsonClass(generateAdapter = true).
    private val moshi: Moshi = Moshi.Builder().build()

    private fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    fun provideCertificatePinner(): CertificatePinner {
        val pins = System.getProperty(CERTIFICATE_PINS_PROPERTY).orEmpty()
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val builder = CertificatePinner.Builder()
        if (pins.isNotEmpty()) builder.add(baseUrl().toHttpUrl().host, *pins.toTypedArray())
        return builder.build()
    }

    fun provideOkHttpClient(tokenProvider: () -> String?, certificatePinner: CertificatePinner): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(TokenInterceptor(tokenProvider))
            .certificatePinner(certificatePinner)
            .build()

    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    /** PDOK is a public service: its own client, without the session token. */
    fun providePdokRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(PDOK_URL_PROPERTY) ?: DEFAULT_PDOK_URL)
        .client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    fun provideDashboardApi(retrofit: Retrofit): DashboardApi = retrofit.create(DashboardApi::class.java)
    fun provideAgendaApi(retrofit: Retrofit): AgendaApi = retrofit.create(AgendaApi::class.java)
    fun provideEarningsApi(retrofit: Retrofit): EarningsApi = retrofit.create(EarningsApi::class.java)
    fun provideMessagingApi(retrofit: Retrofit): MessagingApi = retrofit.create(MessagingApi::class.java)
    fun provideVerificationApi(retrofit: Retrofit): VerificationApi = retrofit.create(VerificationApi::class.java)
    fun provideProfileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)
    fun provideAdminApi(retrofit: Retrofit): AdminApi = retrofit.create(AdminApi::class.java)
    fun provideAddressLookupApi(retrofit: Retrofit): AddressLookupApi = retrofit.create(AddressLookupApi::class.java)
}
