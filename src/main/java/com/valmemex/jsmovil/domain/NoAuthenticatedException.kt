/*
 * Marker throwable with no message; getResultFromException maps it to NoAuthenticated.
 */
package com.valmemex.jsmovil.domain

class NoAuthenticatedException : Throwable()
