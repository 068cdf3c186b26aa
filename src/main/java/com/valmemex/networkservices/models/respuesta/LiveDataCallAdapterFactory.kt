package com.valmemex.networkservices.models.respuesta

import androidx.lifecycle.LiveData
import com.valmemex.networkservices.models.ApiResponse
import j.c_2
import j.s
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class LiveDataCallAdapterFactory : c_2.a() {
    override fun get(
        returnType: Type, annotations: Array<Annotation>,
        retrofit: s
    ): c_2<*, *>? {
        val rawType = getRawType(returnType)
        // Returning null lets another factory handle return types other than LiveData.
        if (rawType != LiveData::class.java) {
            return null
        }
        // This assumes LiveData is declared with a type argument; a raw LiveData fails this cast.
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        val rawObservableType = getRawType(observableType)
        if (rawObservableType != ApiResponse::class.java) {
            throw IllegalArgumentException("type must be a resource")
        }
        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException("resource must be parameterized")
        }
        // For LiveData<ApiResponse<Foo>>, Foo becomes the body type.
        val bodyType = getParameterUpperBound(0, observableType)
        return LiveDataCallAdapter<Any>(
            bodyType
        )
    }
}
