/*
 * Upload states of a document, each carrying an integer valor from 1 to 8.
 */
package upload.enums

enum class UploadStatus(var valor: Int){
    obteniendoImagen(1),
    obteniendoFallido(2),
    subidaProgreso(3),
    subidaExitosa(4),
    subidaFallida(5),
    noDisponible(6),
    disponibleDescarga(7),
    disponibleVisualizacion(8)
}
