/*
 * Builds the app's Retrofit client and ApiService from a context that must also act as UiHelper
 * and CredentialStore. Field initializers run first: the auth interceptor and the Gson instance
 * are created before init. init then stores the context and casts it twice, and initRetrofit
 * builds OkHttp, then Retrofit, then api. The interceptor calls back into this client for the
 * context and token on each request.
 */
package app.network

import android.content.Context
import app.network.services.ApiService
import app.network.http.interceptors.ContextInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valmemex.common.contracts.CredentialStore
import com.valmemex.common.contracts.UiHelper
import com.valmemex.networkservices.models.respuesta.LiveDataCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitClient(contexto: Context, useLiveData: Boolean = true) {

	/**
	 * Holding `this` before init finishes is harmless here, because the interceptor only reads
	 * context and session during requests.
	 */
	private val authInterceptor = AuthInterceptor(this)
	private lateinit var retrofit: Retrofit
	lateinit var api: ApiService
	/**
	 * Dates are parsed and written without a zone or fraction part.
	 */
	private var gsonConverterFactory: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
	internal lateinit var context: Context
	private lateinit var interfaceUtils: UiHelper
	private lateinit var session: CredentialStore

	/**
	 * Read from the session store on every request (AuthInterceptor), so a renewed token goes
	 * with the retry.
	 */
	internal val accessToken: String? get() = session.obtenerAccessToken()

	init {
		context = contexto
		// The context must implement both UiHelper and CredentialStore, or these casts throw
		// ClassCastException.
		interfaceUtils = contexto as UiHelper
		session = contexto as CredentialStore
		initRetrofit(useLiveData)
	}

	private fun initRetrofit(useLiveData: Boolean) {
		val httpClient = OkHttpClient.Builder().apply {
			// Interceptors run in the order added, so the auth and device headers are set before
			// ContextInterceptor runs.
			interceptors().add(authInterceptor)
			interceptors().add(ContextInterceptor(context))
			readTimeout(50L, TimeUnit.SECONDS)
			connectTimeout(50L, TimeUnit.SECONDS)
		}.build()

		// Only the LiveData variant registers the LiveData and RxJava2 call adapters; otherwise
		// only Retrofit's built-in adapters apply.
		retrofit = if(useLiveData) {
			Retrofit.Builder()
					.baseUrl(getBaseUrl())
					.addConverterFactory(GsonConverterFactory.create(gsonConverterFactory))
					.addCallAdapterFactory(LiveDataCallAdapterFactory())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.client(httpClient)
					.build()
		} else {
			Retrofit.Builder()
					.baseUrl(getBaseUrl())
					.addConverterFactory(GsonConverterFactory.create(gsonConverterFactory))
					.client(httpClient)
					.build()
		}


		// Built last because createService needs retrofit to be assigned.
		api = createService(ApiService::class.java)
	}

	/**
	 * Every service made here shares the same base URL, Gson converter and interceptors.
	 */
	fun <S> createService(serviceClass: Class<S>): S { return retrofit.create(serviceClass)}

	fun getBaseUrl(): String{return interfaceUtils.getURLBase()}
}
