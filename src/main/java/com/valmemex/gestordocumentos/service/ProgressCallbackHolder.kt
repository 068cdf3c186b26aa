/*
 * Holds one replaceable progress callback (done, total, finishing); null means no listener is set.
 */
package com.valmemex.gestordocumentos.service

class ProgressCallbackHolder {

    var callback: ((done: Long, total: Long, finishing: Boolean) -> Unit)? = null
}
