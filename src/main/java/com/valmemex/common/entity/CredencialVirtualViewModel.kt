/*
 * Member number and order as ints; socioOrden builds the Socio-Orden label with the order padded
 * to two digits.
 */
package com.valmemex.common.entity

class CredencialVirtualViewModel {
    //region Properties
    @JvmField var Socio: Int = 0
    @JvmField var Orden: Int = 0
    //endregion

    //region Getters&Setters
    val socioOrden: String?
        get() {
            var result: String? = null
            result = this.Socio.toString() + "-"

            // For Socio 45, Orden 3 gives "45-03", while Orden 12 gives "45-12".
            if(this.Orden > 9){
                result += this.Orden
            } else {
                result += ("0" + this.Orden)
            }

            return result
        }
    //endregion
}
