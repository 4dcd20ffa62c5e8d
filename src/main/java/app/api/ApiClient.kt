package app.api

import app.config.ApiConfig
import app.network.AppContextHolder
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.velbevo.tvbox.data.api.SiteApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The site API client: Retrofit on ApiConfig.BASE_URL over the shared OkHttpClient. The DTOs have
 * no generated adapters, so Moshi reads them by reflection (KotlinJsonAdapterFactory).
 */
object ApiClient {
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private var built: Triple<String, OkHttpClient, SiteApiService>? = null

    /** Rebuilt only when the base URL setting or the shared client changes. */
    val siteApi: SiteApiService
        @Synchronized get() {
            val baseUrl = ApiConfig.BASE_URL + "/"
            val client = AppContextHolder.clientLazy.value
            built?.let { (url, builtClient, api) -> if (url == baseUrl && builtClient === client) return api }
            val api = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(SiteApiService::class.java)
            built = Triple(baseUrl, client, api)
            return api
        }
}
