/*
 * Declares an empty class with no properties, constructor arguments or behaviour.
 */
package com.valmemex.autorizaciones.entity

class ItemAutorizacionModel
