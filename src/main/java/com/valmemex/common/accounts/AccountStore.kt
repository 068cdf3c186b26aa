/*
 * Keeps a small list of saved accounts (user, password, bearer token, profile, photo) in memory
 * and mirrors it as one JSON string held by a CredentialStore. The constructor loads the list
 * once. Each method that changes the list edits it in place and then rewrites the whole JSON
 * through saveAccounts. The activate and update methods copy one saved account's user, password
 * and token into the store's current-login slots, so that account becomes the active one. The
 * passed context must implement both ProfileStore and CredentialStore, and its application context
 * must implement CredentialStore, or the casts in the constructor throw.
 */
package com.valmemex.common.accounts

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.valmemex.common.contracts.CredentialStore
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.entity.BearerTokenModel
import com.valmemex.common.entity.CuentaAndroid
import com.valmemex.common.entity.PerfilSocioModel
import java.util.Locale

/**
 * Lookups match the first entry whose Usuario equals the given name exactly, so case and spacing
 * count.
 */
class AccountStore(context: Context) {
    //region Atributos
    private val securePrefs: CredentialStore
    /**
     * Assigned at the start of loadAccounts, so it is never left uninitialised. It is public and
     * mutable, and edits made by callers are written out only when a saving method runs.
     */
    lateinit var Cuentas: ArrayList<CuentaAndroid>
    private val perfil: ProfileStore
    private val sessionPrefs: CredentialStore
    //endregion Atributos

    //region Constructor

    init {
        // securePrefs must be set before loadAccounts, which reads from it. perfil and
        // sessionPrefs are not used while loading, so they can be set afterwards.
        securePrefs = context.applicationContext as CredentialStore
        loadAccounts()
        perfil = context as ProfileStore
        sessionPrefs = context as CredentialStore
    }
    //endregion Constructor

    //region Methods

    private fun loadAccounts() {
        try {
            // Resetting to an empty list first means any failure further down leaves an empty list
            // rather than stale or missing data.
            Cuentas = ArrayList()
            val jsonCuentasAndroid = securePrefs.obtenerCuentasAndroid()
            val gsonBuilder = GsonBuilder()
            // Every Gson instance in this class uses this same date pattern, so dates written by
            // saveAccounts read back in the same format.
            gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz")
            val gson = gsonBuilder.create()
            val listType = object : TypeToken<ArrayList<CuentaAndroid>>() {

            }.type
            Locale.setDefault(Locale.getDefault())
            val jsonParser = JsonParser()
            // el registro podria estar vacio
            if (jsonCuentasAndroid != "") {
                // An empty stored string skips parsing. A null string makes the !! throw, which
                // the catch below turns into an empty list.
                val jsonCuentas = jsonParser.parse(jsonCuentasAndroid!!)
                Cuentas = gson.fromJson<ArrayList<CuentaAndroid>>(jsonCuentas, listType)
            }
        } catch (e: Exception) {
            // The error is only logged, and the store starts with no accounts.
            Log.e("getTokenFromSharedPref", "Error: " + e.message)
        }

    }

    /**
     * Writes the entire list on each call. Failures are logged and swallowed, so callers get no
     * signal and the stored JSON can lag behind the in-memory list.
     */
    private fun saveAccounts() {
        try {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz")
            val gson = gsonBuilder.create()
            val jsonCuentasAndroid = gson.toJson(Cuentas)
            securePrefs.actualizarCuentasAndroid(jsonCuentasAndroid)
        } catch (e: Exception) {
            Log.e("guardarCuentas", "Error: " + e.message)
        }

    }

    /**
     * Copies the current session token JSON from sessionPrefs into the first matching account and
     * persists it. If no user matches, nothing happens.
     */
    fun setTokenForUser(usuario: String) {
        for (cuenta in Cuentas) {
            if (cuenta.Usuario == usuario) {
                val jsonToken = sessionPrefs.obtenerToken()
                val gsonBuilder = GsonBuilder()
                gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz")
                val gson = gsonBuilder.create()
                cuenta.Token = gson.fromJson(jsonToken, BearerTokenModel::class.java)
                saveAccounts()
                break
            }
        }
    }

    /**
     * Returns false for an empty user or password, a null token, or a full list. For example, with
     * 3 accounts saved, a fourth add returns false and nothing is stored.
     */
    fun addAccount(usuario: String, password: String, token: BearerTokenModel?): Boolean {
        if (usuario != "" && password != "" && token != null) {
            if (Cuentas.size >= MaxCuentas) {
                return false
            } else {
                val CuentaAndroid = CuentaAndroid()
                CuentaAndroid.Usuario = usuario
                CuentaAndroid.Password = password
                CuentaAndroid.Token = token
                Cuentas.add(CuentaAndroid)
                saveAccounts()
                return true
            }
        } else {
            return false
        }
    }

    /**
     * Returns false only for an empty user or a list above the cap. A missing user still returns
     * true, and a null profile leaves the entry untouched.
     */
    fun syncProfile(usuario: String): Boolean {
        if (usuario == "") {
            return false
        } else {
            // addAccount stops at MaxCuentas, so this case arises only when the loaded JSON or
            // direct edits to Cuentas exceed it.
            if (Cuentas.size > MaxCuentas) {
                return false
            } else {
                val perfilSocio = perfil.obtenerPerfilSocio()
                for (i in Cuentas.indices) {
                    if (Cuentas[i].Usuario == usuario) {
                        if (perfilSocio != null) {
                            Cuentas[i].PerfilSocio = perfilSocio
                            saveAccounts()
                        }
                        return true
                    }
                }
                return true
            }
        }
    }

    /**
     * A null foto clears the stored photo. The result is true even when no account matches.
     */
    fun updatePhoto(usuario: String, foto: String?): Boolean {
        if (usuario != "") {
            if (Cuentas.size > MaxCuentas) {
                return false
            } else {
                for (CuentaAndroid in Cuentas) {
                    if (CuentaAndroid.Usuario == usuario) {
                        CuentaAndroid.Foto = foto
                        saveAccounts()
                        return true
                    }
                }
                return true
            }
        } else {
            return false
        }
    }

    //region Propiedades

    val isFull: Boolean
        get() = Cuentas.size == MaxCuentas

    //endregion Properties

    //region Metodos

    fun removeAccount(usuario: String): Boolean {
        // Removes only the first match. An unknown user also returns true, so false means only an
        // empty name.
        if (usuario == "" || usuario.length == 0) return false
        for (i in Cuentas.indices) {
            if (Cuentas[i].Usuario == usuario) {
                Cuentas.removeAt(i)
                saveAccounts()
                return true
            }
        }
        return true
    }

    fun hasAccount(usuario: String): Boolean {
        for (i in Cuentas.indices) {
            if (Cuentas[i].Usuario == usuario) {
                return true
            }
        }
        return false
    }

    fun containsPersonId(idPersona: String): Boolean
    {
        for (i in Cuentas.indices)
        {
            // Accounts with a null Token give a null here, so they never match a non-null id.
            if (Cuentas[i].Token?.IdPersona == idPersona)
                return true
        }
        return false
    }

    /**
     * Returns null for an empty name, an over-cap list, no match, or a photo that was never set.
     */
    fun getPhotoByUser(usuario: String): String? {
        if (usuario != "") {

            if (Cuentas.size > MaxCuentas) {
                return null
            } else {
                for (CuentaAndroid in Cuentas) {
                    if (CuentaAndroid.Usuario == usuario) {
                        return CuentaAndroid.Foto
                    }
                }
                return null
            }
        } else {
            return null
        }
    }

    /**
     * Matches by the IdPersona inside each account's token, not by user name.
     */
    fun getProfileByPersonId(idPersona: String) : PerfilSocioModel? {
        if (idPersona == "")
            return null

        if (Cuentas.size > MaxCuentas)
            return null
        else {
            for (i in Cuentas.indices) {
                if (Cuentas[i].Token?.IdPersona == idPersona)
                    return Cuentas[i].PerfilSocio
            }
            return null
        }
    }

    fun getProfileByUser(nombreUsuario: String) : PerfilSocioModel? {
        if (nombreUsuario == "")
            return null

        if (Cuentas.size > MaxCuentas)
            return null
        else {
            for (i in Cuentas.indices)
            {
                if (Cuentas[i].Usuario == nombreUsuario)
                    return Cuentas[i].PerfilSocio
            }
            return null
        }
    }

    /**
     * Pushes the matching account's user, password and token into securePrefs, and its profile
     * into perfil when one is saved. The list itself is not changed, so nothing is saved.
     */
    fun activateAccount(usuario: String): Boolean {
        if (usuario != "") {

            if (Cuentas.size > MaxCuentas) {
                return false
            } else {
                val gsonBuilder = GsonBuilder()
                gsonBuilder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz")
                val gson = gsonBuilder.create()

                for (CuentaAndroid in Cuentas) {
                    if (CuentaAndroid.Usuario == usuario) {

                        securePrefs.actualizarUsuario(CuentaAndroid.Usuario)
                        securePrefs.actualizarPassword(CuentaAndroid.Password)

                        val jsonToken = gson.toJson(CuentaAndroid.Token)
                        securePrefs.actualizarToken(CuentaAndroid.Token)

                        // This local shadows the field, which is why the next lines reach the
                        // store through this.perfil.
                        var perfil = CuentaAndroid.PerfilSocio
                        if (perfil != null) {
                            this.perfil.actualizarPerfilSocio(perfil)
                        }

                        return true
                    }
                }
                return true
            }
        } else {
            return false
        }
    }

    /**
     * Unlike activateAccount, this writes the login to sessionPrefs. The list is saved and true is
     * returned even when no account matched.
     */
    fun updateAccount(usuario: String, contrasenia: String, token: BearerTokenModel): Boolean
    {
        if (usuario == "")
            return false
        if (Cuentas.size > MaxCuentas)
            return false
        else
        {
            for (i in Cuentas.indices)
            {
                if (Cuentas[i].Usuario == usuario)
                {
                    Cuentas[i].Password = contrasenia
                    Cuentas[i].Token = token

                    sessionPrefs.actualizarUsuario(Cuentas[i].Usuario)
                    sessionPrefs.actualizarPassword(Cuentas[i].Password)

                    sessionPrefs.actualizarToken(Cuentas[i].Token)
                    break
                }
            }
            saveAccounts()
            return true
        }
    }

    /**
     * Copies the login to sessionPrefs only. The saved profile is not restored, unlike
     * activateAccount.
     */
    fun activateByPersonId(idPersona: String): Boolean {
        if (idPersona != "") {

            if (Cuentas.size > MaxCuentas) {
                return false
            } else {
                for (i in Cuentas.indices)
                {
                    val personTokenId = Cuentas[i].Token?.IdPersona

                    if (personTokenId == idPersona)
                    {
                        sessionPrefs.actualizarUsuario(Cuentas[i].Usuario)
                        sessionPrefs.actualizarPassword(Cuentas[i].Password)
                        sessionPrefs.actualizarToken(Cuentas[i].Token)

                        return true
                    }
                }
                return true
            }
        } else {
            return false
        }
    }

    /**
     * Has no size check. Only the password is pushed to securePrefs, while the token changes only
     * in the saved list. Unlike the similar methods, it returns false when the user is not found.
     */
    fun updateCredentials(usuario: String, password: String, token: BearerTokenModel): Boolean {
        if (usuario == "") {
            return false
        } else {
            for (i in Cuentas.indices) {
                if (Cuentas[i].Usuario == usuario) {
                    Cuentas[i].Password = password
                    Cuentas[i].Token = token

                    securePrefs.actualizarPassword(password)

                    saveAccounts()
                    return true
                }
            }
            return false
        }
    }

    //endregion Metodos

    companion object {
        // Cantidad maxima de cuentas guardadas
        private val MaxCuentas = 3
    }
}
