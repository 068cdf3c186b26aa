/*
 * A mutable holder for one person id that defaults to 0.
 */
package com.valmemex.common.entity.miscompras

class DeshabilitarCredencialModel {
    var IdPersona = 0
}
