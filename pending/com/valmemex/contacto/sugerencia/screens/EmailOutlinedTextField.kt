/*
 * Renders a single-line email input whose text and validity are both owned by the caller. It shows
 * the given email and passes each edit to onEmailChanged. When emailValido is false, it switches
 * to an error look. The field does no validation itself: the caller must store the new text,
 * recompute emailValido and recompose, otherwise typed characters never appear. Test tags on the
 * field, the error icon and the supporting text let UI tests find each part.
 */
package com.valmemex.contacto.sugerencia.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.valmemex.jsmovil.R

/**
 * emailValido drives three things together: isError, the trailing Error icon tinted rojoError, and
 * the supporting text with the incorrect-format message. When it is true, both the trailing and
 * supporting slots render nothing.
 */
@Composable
fun EmailOutlinedTextField(email: String, emailValido: Boolean, onEmailChanged: (String) -> Unit) {
    // Text is azulClaro whether focused or not, and containers stay white even in the error state,
    // so on error only the border, the cursor and the added icon and message change. The Email
    // keyboard type only selects the soft keyboard layout and does not restrict input.
    OutlinedTextField(
        value = email,
        onValueChange = { editedEmail -> onEmailChanged(editedEmail) },
        modifier =  Modifier
            .fillMaxWidth()
            .testTag("campoEmailTag"),
        enabled = true,
        readOnly = false,
        textStyle = TextStyle(
            color = colorResource(id = R.color.azulClaro),
            fontSize = 16.sp
        ),
        label = { Text(text = stringResource(id = R.string.email)) },
        leadingIcon = { Icon(imageVector = Icons.Filled.Email, contentDescription = "") },
        trailingIcon = {
            if (!emailValido) Icon(imageVector = Icons.Filled.Error, contentDescription = "",
                Modifier.testTag("iconoErrorEmailTag"), colorResource(id = R.color.rojoError)) },
        supportingText = { if (!emailValido) Text(text = stringResource(R.string.emailFormatoIncorrecto),
            Modifier.testTag("emailSupportingTextTag"), color = Color.Red) },
        isError = !emailValido,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        keyboardActions = KeyboardActions(onSearch = {}),
        singleLine = true,
        maxLines = 1,
        minLines = 1,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = colorResource(id = R.color.azulClaro),
            unfocusedTextColor = colorResource(id = R.color.azulClaro),
            disabledTextColor = Color.Black,
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            errorContainerColor = Color.White,
            cursorColor = Color.Black,
            errorBorderColor = colorResource(id = R.color.rojoError),
            errorCursorColor = colorResource(id = R.color.rojoError),
            focusedBorderColor = colorResource(id = R.color.azulOscuro3)
        )
    )
}
