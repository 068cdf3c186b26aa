package app.network.http.interceptors

import android.content.Context
import com.valmemex.networkservices.models.respuesta.SinConexionException
import com.valmemex.networkservices.utils.conexion.ConexionUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Holds the client's Context; the callers show no header it adds, so the request goes on as AuthInterceptor left it.
 * Without an active network it throws SinConexionException, which the callers read as no connection.
 */
class ContextInterceptor(private val context: Context) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		if (!ConexionUtil.isConnected(context)) throw SinConexionException()
		return chain.proceed(chain.request())
	}
}
