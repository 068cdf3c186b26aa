/*
 * An OkHttp interceptor that adds a Bearer Authorization header when the client holds a non-empty
 * token. It then adds a js-uuid header with device details and sends the request on.
 */
package app.network

import android.os.Build
import android.provider.Settings
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(private val client: RetrofitClient): Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		// The token is read through the client's getter up to three times here. A null or empty
		// token leaves the request unchanged, with no Authorization header.
		var request = if (client.accessToken != null && client.accessToken!!.isNotEmpty()) {
			chain.request().newBuilder()
					.header("Authorization", "Bearer ${client.accessToken!!}")
					.build()
		} else chain.request().newBuilder().build()

		// Any failure while gathering device details is swallowed, so the request still goes out
		// with only the auth header.
		try {
			val manager = client.context.packageManager
			val info = manager.getPackageInfo(client.context.packageName, 0)

			val version = info.versionCode

			val id =  Settings.Secure.getString(client.context.contentResolver, Settings.Secure.ANDROID_ID)

			// Device info: android id * version code * OS release * manufacturer * model
			val deviceInfo = StringBuilder()
			// For example, id "abc", version 12, release "10", maker "M" and model "X" give
			// "abc*12*10*M*X".
			deviceInfo.append(id)
					.append("*")
					.append(version.toString())
					.append("*")
					.append(Build.VERSION.RELEASE)
					.append("*")
					.append(Build.MANUFACTURER)
					.append("*")
					.append(Build.MODEL)

			request = request.newBuilder()
					.header("js-uuid", deviceInfo.toString())
					.build()

		}catch (e : Exception) {
			// The request is sent without device info
		}


		// Sends whichever request was built last: with device info if the try block finished,
		// otherwise only the auth version.
		return chain.proceed(request)
	}
}
