/*
 * Shows a QR coupon dialog when a non-null token is emitted and the view model's mostrarCuponQr
 * flag is true, filling the dialog from the view model's tokenConsulta values. Afterward it clears
 * loading and sets the flag to false, so later emissions show nothing until the flag is set again.
 */
package com.valmemex.perfilsocio

import android.view.LayoutInflater
import com.valmemex.common.entity.TokenConsultaProfesionalModel
import com.valmemex.jsmovil.R
import databinding.DialogCuponQrBinding
import dialogo.DialogHelper
import kotlinx.coroutines.flow.FlowCollector

/** Recolector del token: muestra el cupón QR cuando hay token y el cupón está pendiente de mostrarse. */
internal class QrCouponCollector(private val activity: PerfilSocioActivityKotlin) :
    FlowCollector<TokenConsultaProfesionalModel?> {
    override suspend fun emit(value: TokenConsultaProfesionalModel?) {
        // A null flag value fails this check, same as false.
        if (value != null && activity.perfilViewModel.mostrarCuponQr().value == true) {
            // Width and height both come from imagen_qr_width divided by screen density,
            // truncated; for example 300 px at density 2.0 gives 150.
            activity.perfilViewModel.generarQr(
                (activity.resources.getDimension(R.dimen.imagen_qr_width) / activity.resources.displayMetrics.density).toInt(),
                (activity.resources.getDimension(R.dimen.imagen_qr_width) / activity.resources.displayMetrics.density).toInt()
            )
            val binding = DialogCuponQrBinding.inflate(LayoutInflater.from(activity))
            binding.qrImage.setImageBitmap(activity.perfilViewModel.tokenConsulta().value?.qrBitmap)
            binding.valorCupon.text = activity.perfilViewModel.tokenConsulta().value?.valorCuponVirtual
            binding.tituloCupon.text = activity.perfilViewModel.tokenConsulta().value?.tituloCuponVirtual
            // Los demás parámetros del diálogo quedan con sus valores por defecto.
            DialogHelper.mostrarDialogo(
                activity,
                binding.root,
                activity.getString(R.string.cerrar_dialog),
                onBotonClick = DismissDialogAction
            )

            activity.perfilViewModel.loading = false
            activity.perfilViewModel.mostrarCuponQr().value = false
        }
    }
}
