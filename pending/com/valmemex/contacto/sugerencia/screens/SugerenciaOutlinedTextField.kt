/*
 * Renders a stateless, full-width outlined text input for a suggestion message whose text and
 * validity are owned by the caller. Each edit is passed up through the change callback only while
 * the new text fits the character limit. The caller must feed the accepted text back as the value
 * for it to appear. When the validity flag is false, the field switches to error styling, shows an
 * error icon and replaces the character counter with an empty-field message.
 */
package com.valmemex.contacto.sugerencia.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valmemex.jsmovil.R

/**
 * Takes the current text, the maximum length, a validity flag computed by the caller and a
 * callback for accepted edits, and keeps no state of its own; test tags on the field, the icon and
 * each supporting text let UI tests tell the states apart.
 */
@Composable
fun SugerenciaOutlinedTextField(
    mensajeSugerencia: String,
    maxCharSugerencia: Int,
    sugerenciaValida: Boolean,
    onSugerenciaChanged: (String) -> Unit,
) {
    OutlinedTextField(
        value = mensajeSugerencia,
        onValueChange = { sug ->
            if (sug.length <= maxCharSugerencia) {
                // An edit that would exceed the limit is dropped whole rather than cut: with a
                // limit of 10 and 8 characters present, pasting 5 more leaves the field at its old
                // 8 characters.
                onSugerenciaChanged(sug.take(maxCharSugerencia))
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .testTag("campoSugerenciaTag"),
        enabled = true,
        readOnly = false,
        textStyle = TextStyle(
            color = colorResource(id = R.color.azulClaro),
            fontSize = 16.sp
        ),
        label = {
        },
        placeholder = {
        },
        leadingIcon = {
        },
        trailingIcon = {
            if (!sugerenciaValida) {
                // Shown only in the invalid state, tinted with the same error color used for the
                // error border.
                Icon(
                    imageVector = Icons.Default.Error,
                    contentDescription = "",
                    modifier = Modifier.testTag("iconoErrorSugerenciaTag"),
                    tint = colorResource(id = R.color.rojoError)
                )
            }
        },
        supportingText = {
            if (!sugerenciaValida) {
                // Invalidity takes priority over the counter, so an invalid field shows this
                // message instead of its length.
                Text(
                    text = stringResource(id = R.string.campoVacio),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("supportingTextTagCampoNoVacio"),
                    color = Color.Red,
                    textAlign = TextAlign.Start
                )
            } else if(mensajeSugerencia.length == maxCharSugerencia) {
                // Reached only when the text is exactly at the limit, so 10 characters with a
                // limit of 10 render "10 / 10" in red, end-aligned.
                Text(
                    text = "${mensajeSugerencia.length} / $maxCharSugerencia",
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("supportingTextTag500"),
                    color = Color.Red,
                    textAlign = TextAlign.End
                )
            } else {
                // Below the limit the counter is gray, so 3 characters with a limit of 10 show "3
                // / 10".
                Text(
                    text = "${mensajeSugerencia.length} / $maxCharSugerencia",
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("supportingTextSugerenciaTag"),
                    color = Color.LightGray,
                    textAlign = TextAlign.End
                )
            }
        },
        isError = !sugerenciaValida,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text
        ),
        keyboardActions = KeyboardActions(
            onSearch = {
            }
        ),
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = colorResource(id = R.color.azulClaro),
            unfocusedTextColor = colorResource(id = R.color.azulClaro),
            disabledTextColor = Color.Gray,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            cursorColor = Color.Gray,
            errorCursorColor = colorResource(id = R.color.rojoError),
            focusedBorderColor = colorResource(id = R.color.azulOscuro3),
            errorBorderColor = colorResource(id = R.color.rojoError)
        )
    )
}
