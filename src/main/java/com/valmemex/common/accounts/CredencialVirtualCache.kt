/*
 * Keeps a list of virtual credentials, each stamped with its save time, and stores it as JSON
 * through the Context's CredentialStore. Creating an instance reloads the list from the store.
 * saveCredencial then adds or replaces an entry by IdPersona and writes the whole list back.
 * findRecentCredencial looks entries up by socioOrden and accepts only those at most 10 days old.
 * The list lives in the companion object, so every instance shares it.
 */
package com.valmemex.common.accounts

import android.content.Context
import android.util.Log
import com.valmemex.common.contracts.CredentialStore
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.entity.CredencialVirtualGestorModel
import com.valmemex.common.entity.CredencialVirtualModel
import com.valmemex.common.entity.CredencialVirtualViewModel
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The context passed in must implement both CredentialStore and ProfileStore, or the casts in init
 * throw ClassCastException.
 */
class CredencialVirtualCache(contexto: Context) {

    private val context: Context
    private val preferences: CredentialStore
    private val listener: ProfileStore

    init {
        // Runs first on the raw constructor argument, because the fields are not assigned yet; it
        // replaces the shared list for every instance.
        readPreferences(contexto)
        listener = contexto as ProfileStore
        preferences = contexto as CredentialStore
        context = contexto
    }

    /**
     * Adds a new entry when no entry has this IdPersona, otherwise replaces the matching one; in
     * both cases the save time becomes now. Returns true in both branches.
     */
    fun saveCredencial(credencialVirtualModel: CredencialVirtualModel): Boolean {
        if (!containsPersona(credencialVirtualModel.IdPersona)) {
            val credencialVirtuaGestor = CredencialVirtualGestorModel()
            val calendar = Calendar.getInstance()
            credencialVirtuaGestor.fechaGrabacion = calendar.timeInMillis
            credencialVirtuaGestor.credencialesVirtuales = credencialVirtualModel

            GestorCredencial.add(credencialVirtuaGestor)
            writePreferences(context)

        }
        else
            replaceCredencial(credencialVirtualModel, context)

        return true
    }

    /**
     * Entries whose credencialesVirtuales is null never match.
     */
    private fun containsPersona(idPersona: Int): Boolean {
        for (i in GestorCredencial.indices) {
            val credenciales = GestorCredencial[i].credencialesVirtuales
            if (credenciales != null && credenciales.IdPersona == idPersona)
                return true
        }
        return false
    }

    /**
     * Matches on socioOrden, not IdPersona, and returns the first fresh match; stale matches are
     * skipped, so a later, fresher entry can still be returned.
     */
    fun findRecentCredencial(searchCredencial: CredencialVirtualViewModel): CredencialVirtualModel? {
        if (GestorCredencial.size == 0)
            return null
        for (i in GestorCredencial.indices) {
            if (GestorCredencial[i].credencialesVirtuales?.socioOrden == searchCredencial.socioOrden) {
                val calendar = Calendar.getInstance()
                val cacheDate = calendar.timeInMillis - GestorCredencial[i].fechaGrabacion
                // toDays truncates: 10 days and 23 hours gives 10 and is accepted, while 11 days
                // is skipped.
                val cacheDays = TimeUnit.MILLISECONDS.toDays(cacheDate)
                if (cacheDays <= 10) {
                    return GestorCredencial[i].credencialesVirtuales
                }
            }
        }
        return null
    }

    companion object {
        /**
         * Set by readPreferences from the constructor; reading it before any instance exists
         * throws.
         */
        lateinit var GestorCredencial: ArrayList<CredencialVirtualGestorModel>

        /**
         * Only the first entry with the same IdPersona is replaced, and the list is written only
         * when such an entry is found.
         */
        private fun replaceCredencial(credencialVirtualModel: CredencialVirtualModel, context: Context): Boolean {
            for (i in GestorCredencial.indices) {
                val credenciales = GestorCredencial[i].credencialesVirtuales
                if (credenciales != null && credenciales.IdPersona == credencialVirtualModel.IdPersona) {
                    val credencialVirtuaGestor = CredencialVirtualGestorModel()
                    val calendar = Calendar.getInstance()
                    credencialVirtuaGestor.fechaGrabacion = calendar.timeInMillis
                    credencialVirtuaGestor.credencialesVirtuales = credencialVirtualModel

                    GestorCredencial[i] = credencialVirtuaGestor
                    writePreferences(context)
                    break
                }
            }
            return true
        }

        /**
         * Serialises the whole list and passes the JSON string to the store; any exception,
         * including a context that is not a CredentialStore, is logged and not rethrown.
         */
        private fun writePreferences(context: Context?) {
            try {
                val preferences = context as CredentialStore
                val builder = GsonBuilder()
                builder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz")

                val writeCards = builder.create().toJson(GestorCredencial)
                preferences.actualizarCredencialesVirtuales(writeCards)
            } catch (e: Exception) {
                Log.e("guardarCredencialVirtua", "Error: " + e.message)
            }

        }

        private fun readPreferences(context: Context?) {
            try {
                // Reset before reading, so a blank stored value or a failed parse leaves an empty
                // list rather than a stale or uninitialised one.
                GestorCredencial = ArrayList()

                var readCards = (context as CredentialStore).obtenerCredencialesVirtuales()
                val builder = GsonBuilder()
                builder.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz")
                val gson = builder.create()
                val type = object : TypeToken<ArrayList<CredencialVirtualGestorModel>>() {

                }.type
                Locale.setDefault(Locale.getDefault())
                val parser = JsonParser()
                if (readCards != "")
                    GestorCredencial = gson.fromJson<ArrayList<CredencialVirtualGestorModel>>(parser.parse(readCards!!), type)

            } catch (e: Exception) {
                Log.e("getCredVirtFromSharPref", "Error: " + e.message)
            }

        }
    }
}
