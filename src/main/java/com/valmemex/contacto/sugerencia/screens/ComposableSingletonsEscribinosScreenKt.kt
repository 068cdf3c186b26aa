/*
 * Holds one composable lambda that shows the enviarSugerencia string at 16sp; its RowScope
 * receiver means it can only run inside row content.
 */
package com.valmemex.contacto.sugerencia.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.valmemex.jsmovil.R

object ComposableSingletonsEscribinosScreenKt {

    @JvmField
    var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.enviarSugerencia),
            fontSize = 16.sp
        )
    }
}
