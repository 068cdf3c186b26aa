/*
 * Declares a form-encoded POST to the relative path "token" and returns the raw response body
 * undecoded to BaseRepository.
 */
package com.valmemex.jsmovil.ui.base

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenApi {
    // Libreria Retrofit para poder hacer las consultas
    @FormUrlEncoded
    @POST("token")
    fun Token(
        @FieldMap campos: Map<String, String>,
    ): Call<ResponseBody>
}
