/*
 * Four access levels, each carrying an integer value from 1 to 4.
 */
package upload.enums

enum class AccessLevel(val value: Int) {
    Visualizador(1),
    Alta(2),
    Edicion(3),
    EdicionTotal(4);
}
