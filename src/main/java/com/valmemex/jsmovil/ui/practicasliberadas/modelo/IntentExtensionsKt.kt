/*
 * Extension that puts a nullable Parcelable extra under the given key and returns the same Intent
 * for chaining.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.modelo

import android.content.Intent
import android.os.Parcelable

fun Intent.putParcelableExtra(key: String, parcelable: Parcelable?): Intent = putExtra(key, parcelable)
