/*
 * Holds two reusable composable lambdas for an email input: a label showing the emailContacto
 * string in darkGray, and a filled Email icon.
 */
package com.valmemex.contacto.sugerencia.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.valmemex.jsmovil.R

object ComposableSingletonsEmailOutlinedTextFieldKt {

    @JvmField
    var lambda_1: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.emailContacto),
            color = colorResource(R.color.darkGray),
        )
    }

    @JvmField
    var lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = ""
        )
    }

}
