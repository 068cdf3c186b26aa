package app.network2.http.interceptors

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Holds the client's Context; the callers show no header it adds, so the request goes on as AuthInterceptor left it. */
class ContextInterceptor(private val context: Context) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
