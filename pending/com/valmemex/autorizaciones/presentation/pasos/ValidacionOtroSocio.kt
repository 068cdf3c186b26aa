/*
 * Adds handling of the other-member validation result to the step-one fragment. Null does nothing,
 * false shows an error, and true shows success and then decides whether the delivery-address
 * section is visible. The section appears only when service ids exist, the selected spinner entry
 * is the medication type and the shared flag allows the other member's address.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.view.View
import com.valmemex.autorizaciones.utils.EnumTipoAutorizacion
import kotlin.collections.last

fun Paso1_AltaAutorizacionFragmentKT.procesarValidacionOtroSocio(
    it: Boolean?,
) {
    if (it != null) {
        if (it) {
            mostrarExitoValidarOtroSocio()
            val servicioSeleccionado = binding.spinnerServicios.selectedItemPosition
            // Takes the last entry of the enable-address list as the other member's flag; last()
            // throws if that list is empty.
            Paso1_AltaAutorizacionFragmentKT.iAltaAutorizacionPaso1.setearHabilitaDomicilioOtroSocio((Paso1_AltaAutorizacionFragmentKT.iAltaAutorizacionPaso1.obtenerListaHabilitaDomicilio().last()) as Boolean)

            // With no service ids, the address section keeps whatever visibility it already had.
            if (Paso1_AltaAutorizacionFragmentKT.iAltaAutorizacionPaso1.obtenerIdServiciosArray().isNotEmpty()) {
                //Muestro inputs para que el usuario ingrese a que domicilio enviar la orden para el caso de medicamentos
                if (Paso1_AltaAutorizacionFragmentKT.iAltaAutorizacionPaso1.obtenerIdServiciosArray()[servicioSeleccionado] == EnumTipoAutorizacion.Medicamento.getValue()) {
                    if (Paso1_AltaAutorizacionFragmentKT.iAltaAutorizacionPaso1.obtenerHabilitaDomicilioOtroSocio()) {

                        val listaMensajesDom =
                            (Paso1_AltaAutorizacionFragmentKT.iAltaAutorizacionPaso1.obtenerListaMensajesDomicilio().last()) as String
                        // An empty last message hides the message block. Otherwise the message and
                        // the formatted address are shown together.
                        if (listaMensajesDom.isEmpty()) {
                            binding.layoutMensajeDomicilio.visibility = View.GONE
                        } else {
                            binding.layoutMensajeDomicilio.visibility = View.VISIBLE
                            binding.textMensajeDomicilio.text = listaMensajesDom
                            binding.textDomicilio.text =
                                (Paso1_AltaAutorizacionFragmentKT.iAltaAutorizacionPaso1.obtenerDomicilioOtroSocioFormateado())
                        }

                        binding.linDomicilioAutorizacion.visibility = View.VISIBLE
                        hideSoftInput(binding.linDomicilioAutorizacion)
                        if (binding.checkboxScrollearAlFondo.isChecked)
                            scrollearAlFondo()
                    } else {
                        binding.linDomicilioAutorizacion.visibility = View.GONE
                    }
                } else {
                    binding.linDomicilioAutorizacion.visibility = View.GONE
                }
            }
        } else {
            mostrarErrorValidarOtroSocio()
        }
    }
}
