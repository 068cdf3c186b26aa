package com.valmemex.perfilsocio.presentacion.tutorial

/**
 * Host of the welcome tutorial: stores the version it was shown for, then closes it.
 */
interface BienvenidaFragmentListener {
    fun saveAppVersion()
    fun finishTutorial()
}
