/*
 * Requests a bearer token as a form-encoded password grant built from the stored user name and
 * password, then stores the raw token JSON. The first time a user obtains a token, it also
 * registers an account for that user. Every failure path, including HTTP errors and exceptions,
 * returns false instead of throwing.
 */
package com.valmemex.jsmovil.ui.base

import android.content.Context
import android.util.Log

import app.network.RetrofitClient

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.valmemex.common.accounts.AccountStore
import com.valmemex.common.contracts.CredentialStore
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.entity.BearerTokenModel
import com.valmemex.jsmovil.JsMovil

import java.net.HttpURLConnection
import java.util.HashMap
import java.util.Locale

class BaseRepository(
    private val context: Context,
) {
    /**
     * The constructor casts the context to both store contracts, so it throws ClassCastException
     * for a context that lacks either one.
     */
    private val perfilSocio = context as ProfileStore
    private val apiService = RetrofitClient(context).createService(TokenApi::class.java)
    private val secureStorage: CredentialStore = context as CredentialStore

    /**
     * Runs synchronously through execute(), so it blocks the calling thread until the server
     * answers or the call fails.
     */
    fun solicitarToken(): Boolean {
        try {
            val campos: HashMap<String, String> = HashMap()
            campos.put("grant_type", "password")
            campos.put("username", JsMovil.getUsuario())
            campos.put("password", JsMovil.getPassword())
            val requestCall = apiService.Token(campos.toMap())

            // Verificar la respuesta
            val response = requestCall.execute()
            // A 400 is logged and reported as false, in the same way as the other unsuccessful
            // codes below.
            if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                Log.e("solicitarToken", "Código: ${response.code()}" + "\n" + "${response.message()}")
                return false
            } else if (response.isSuccessful) {
                // El cuerpo de la respuesta solo puede leerse una vez
                val tokenJson = response.body()!!.string()
                JsMovil.setBearerToken(tokenJson)

                val usuario = JsMovil.getUsuario()
                val accountStore = AccountStore(context)
                // The check uses the user name stored before the request. When no account exists,
                // the user name is replaced with the one inside the token, and the account is
                // added under that name.
                if (!accountStore.hasAccount(usuario)) {
                    // Creo cuenta en el gestor de cuentas.
                    val format = "EEE, dd MMM yyyy HH:mm:ss zzz"
                    val gson =
                        GsonBuilder()
                            .setDateFormat(format)
                            .create()
                    Locale.setDefault(Locale.getDefault())

                    val jsonBearer = JsonParser().parse(tokenJson)

                    val bearerToken = gson.fromJson(jsonBearer, BearerTokenModel().javaClass)
                    JsMovil.setUsuario(bearerToken.userName)
                    AccountStore(context).addAccount(
                        bearerToken.userName,
                        JsMovil.getPassword(),
                        bearerToken,
                    )
                    Log.e("solicitarToken", "Cuenta agregada al gestor de cuentas")
                }

                Log.e("solicitarToken", "Token actualizado correctamente")
                return true
            } else {
                Log.e("solicitarToken", "Código: ${response.code()}" + "\n" + "${response.message()}")
                return false
            }
        } catch (e: Exception) {
            // The message is matched exactly, only to add a date-and-time hint; both branches
            // return false.
            if (e.message == "Chain validation failed") {
                Log.e("solicitarToken", "Error!" + e.message + ". Es probable que la fecha y hora sean incorrectas.")
            } else {
                Log.e("solicitarToken", "Error!" + e.message)
            }
            return false
        }
    }
}
