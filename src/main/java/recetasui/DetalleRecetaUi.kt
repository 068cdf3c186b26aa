package recetasui

import com.valmemex.common.entity.recetaelectronica.MedicamentoModel
import com.valmemex.common.entity.recetaelectronica.MedicoModel
import java.util.Date

/** El detalle de una receta, como lo muestra la pantalla. */
data class DetalleRecetaUi(
    val idPrescripcion: Int,
    val apellido: String,
    val dni: Int,
    val nombres: String,
    val nroAfiliado: String,
    val fechaPrescripcion: Date,
    val nroRecetario: String,
    val medico: MedicoModel,
    val medicamentos: ArrayList<MedicamentoModel>,
    val observaciones: String?,
    val prestador: String,
    val estadoReceta: String,
    val urlPreserfar: String
)
