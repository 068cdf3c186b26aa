package recetasui

import java.util.Date

/** Una receta del listado, como la muestra la pantalla. */
data class RecetaUi(
    val idRecetaJs: Int,
    val nombres: String,
    val apellido: String,
    val fechaPrescripcion: Date,
    val estadoReceta: String,
    val nroAfiliado: String,
    val nroRecetario: String
)
