/*
 * Fixes the build type and environment once, from hardcoded lowercase names, when the object is
 * first used, and exposes them through the TYPE and ENVIRONMENT enums. The init block must assign
 * _buildType and _buildEnvironment before its checks run, because each enum's TRUE compares
 * against those fields. The checks then require exactly one constant of each enum to report TRUE.
 * isReleaseBuild, the companion current values and toString all read the same two fields
 * afterwards.
 */
package com.valmemex.jsmovil.domain

import android.util.Log
import java.util.Locale

object BuildUtil {

    val DEBUG = false

    private const val BUILD_UTIL_TAG = "BUILD_UTIL"

    private var _buildType: TYPE
    private var _buildEnvironment: ENVIRONMENT

    init {
        Log.d(BUILD_UTIL_TAG, "Build Type: [release]")
        Log.d(BUILD_UTIL_TAG, "Build Environment: [prod]")
        Log.d(BUILD_UTIL_TAG, "Build Debug: [$DEBUG]")

        // An unknown type name falls back to RELEASE instead of failing; here "release" uppercases
        // to RELEASE, which valueOf accepts.
        _buildType =
            try {
                val buildType = "release".uppercase(Locale.ROOT)
                TYPE.valueOf(buildType)
            } catch (exception: Throwable) {
                Log.d(BUILD_UTIL_TAG, "Falló al obtener el tipo de build desde el BuildConfig: [release]")
                TYPE.RELEASE
            }

        // Unlike the type, an unmatched environment name stops initialization by rethrowing the
        // error wrapped in an Exception.
        _buildEnvironment =
            try {
                val buildEnvironment = "prod".uppercase(Locale.ROOT)
                ENVIRONMENT.valueOf(buildEnvironment)
            } catch (exception: Throwable) {
                Log.d(BUILD_UTIL_TAG, "Falló al obtener el ambiente desde el BuildConfig: [prod]")
                throw Exception("Falló al obtener el ambiente desde el BuildConfig: [prod]", exception)
            }

        // Para validar que esté todo correcto al arranque de la app
        // Solo puede estar un tipo de flow activo
        run {
            // TRUE is equality with one stored constant, so with _buildType set this count comes
            // out as 1.
            val typeList =
                TYPE.values()
                    .filter { it.TRUE }

            if (typeList.size != 1) {
                throw Exception("Algo falló, solo puede haber un único tipo de flow al mismo tiempo. Actualmente hay [${typeList.size}] definidos.")
            }
        }

        // Solo puede estar un ambiente activo
        run {
            val environmentList = ENVIRONMENT.values().filter { it.TRUE }

            if (environmentList.size != 1) {
                throw Exception("Algo falló, solo puede haber un único ambiente al mismo tiempo. Actualmente hay [${environmentList.size}] definidos.")
            }
        }
    }

    val isReleaseBuild: Boolean
        get() {
            // With type RELEASE, environment PROD and DEBUG false, as set above, this yields true.
            return TYPE.RELEASE.TRUE && ENVIRONMENT.PROD.TRUE && !DEBUG
        }

    fun verify() {
    }

    enum class TYPE {
        DEVELOP,
        RC,
        RELEASE,
        LOCAL
        ;

        /**
         * True only for the constant stored in _buildType during init.
         */
        val TRUE: Boolean get() = this == _buildType

        val FALSE: Boolean get() = !TRUE

        override fun toString(): String {
            return name
        }

        companion object {
            val current: TYPE get() = _buildType
        }
    }

    enum class ENVIRONMENT {
        DEVELOP,
        STAGE,
        QA,
        PROD
        ;

        val TRUE: Boolean get() = this == _buildEnvironment

        val FALSE: Boolean get() = !TRUE

        companion object {
            val current: ENVIRONMENT get() = _buildEnvironment
        }
    }


    override fun toString(): String {
        val data = "$_buildType-$_buildEnvironment"

        // Produces, for example, RELEASE-PROD, or RELEASE-PROD-DEBUG when DEBUG is true.
        return if (DEBUG) {
            "$data-DEBUG"
        } else {
            data
        }
    }

}
