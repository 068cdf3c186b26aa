/*
 * Carries two mutable flags; @JvmField exposes them to Java as plain fields without getters.
 */
package com.valmemex.common.entity.autogestiondeuda

class EstadoMorosoModel (@JvmField var EsMoroso:Boolean, @JvmField var AdmiteAutoGestionDeuda:Boolean)
