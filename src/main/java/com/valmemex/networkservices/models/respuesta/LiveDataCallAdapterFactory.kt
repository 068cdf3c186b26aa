/*
 * A Retrofit CallAdapter.Factory that claims only service methods returning
 * LiveData<ApiResponse<X>> and builds a LiveDataCallAdapter for X.
 */
package com.valmemex.networkservices.models.respuesta

import androidx.lifecycle.LiveData
import com.valmemex.networkservices.models.ApiResponse
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class LiveDataCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type, annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType != LiveData::class.java) {
            // Returning null lets Retrofit try the next registered factory.
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        val rawObservableType = getRawType(observableType)
        if (rawObservableType != ApiResponse::class.java) {
            // Once the method returns LiveData, a payload other than ApiResponse is rejected
            // instead of passed on to another factory.
            throw IllegalArgumentException("type must be a resource")
        }
        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException("resource must be parameterized")
        }
        // For LiveData<ApiResponse<Foo>>, observableType is ApiResponse<Foo> and bodyType is Foo.
        val bodyType = getParameterUpperBound(0, observableType)
        return LiveDataCallAdapter<Any>(
            bodyType
        )
    }
}
