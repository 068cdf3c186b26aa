/*
 * Formats Socio and Orden as "Socio-Orden", padding Orden below 10 to two digits: Socio 1234,
 * Orden 3 gives "1234-03".
 */
package com.valmemex.common.entity.credencial

class CredencialVirtualViewModel {
  @JvmField
  var Socio: Int = 0
  @JvmField
  var Orden: Int = 0

  fun getSocioOrden(): String {
    var Orden = if(Orden > 9) Orden.toString() else "0$Orden"
    return Socio.toString() + "-" + Orden
  }
}
