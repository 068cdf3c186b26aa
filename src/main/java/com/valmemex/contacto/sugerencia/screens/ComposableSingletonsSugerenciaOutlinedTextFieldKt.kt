/*
 * Holds three composable lambdas for a suggestion input: a darkGray label from the sugerencia
 * string, a gray hint from hintSugerencia, and a filled Edit icon.
 */
package com.valmemex.contacto.sugerencia.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valmemex.jsmovil.R

object ComposableSingletonsSugerenciaOutlinedTextFieldKt {

    @JvmField
    var lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.sugerencia),
            color = colorResource(R.color.darkGray)
        )
    }

    /**
     * The hint uses the fixed Color.Gray instead of a color resource, so it does not change when
     * resource colors are overridden, such as by a night theme.
     */
    @JvmField
    var lambda_2: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.hintSugerencia),
            color = Color.Gray
        )
    }

    @JvmField
    var lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = ""
        )
    }

}
