@file:JvmName("TipoInstitucionKt")

package com.valmemex.common.entity.institucion

// TO UI - MODEL
fun TipoInstitucionModel.toUiModel() = TipoInstitucion(id, nombre)
