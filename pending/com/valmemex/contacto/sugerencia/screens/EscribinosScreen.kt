/*
 * Renders a suggestion form in Compose: a card with a title, a dropdown of reasons, an email
 * field, a message field capped at 500 characters and a send button. Every field value and
 * validity flag is read from the view model's flows through collectAsState, and every edit goes
 * back through the view model's setters, so the screen keeps no form data of its own. On send,
 * empty fields are written back through their setters and the combined validity is stored in the
 * view model. It then either shows a warning through the hosting activity or calls
 * enviarSugerencia.
 */
package com.valmemex.contacto.sugerencia.screens

import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.rememberScrollState

import com.valmemex.contacto.sugerencia.presentacion.EscribinosViewModel

import com.valmemex.common.gestornotificaciones.interfaces.IGestorNotificaciones
import notificaciones.NotificationType

import teclado.rememberImeState

import com.valmemex.jsmovil.R

/**
 * Stateless over the view model: recomposes whenever any collected flow emits, and the only local
 * state is the keyboard flag and the scroll position.
 */
@Composable
fun EscribinosScreen(viewModel: EscribinosViewModel) {
    // Each collectAsState subscribes to a view model flow, so a setter call that changes that flow
    // recomposes this screen with the new value.
    val gestionSeleccionada = viewModel.gestionSeleccionada.collectAsState()
    val mensaje = viewModel.mensaje.collectAsState()
    val email = viewModel.email.collectAsState()
    val emailValido = viewModel.emailValido.collectAsState()
    val gestionValida = viewModel.gestionSeleccionadaValida.collectAsState()
    val sugerenciaValida = viewModel.sugerenciaValida.collectAsState()

    // The list can arrive as null, and the dropdown below then gets an empty list instead.
    val items = viewModel.listaMotivosString.collectAsState()
    // Used both as the limit handed to the message field and to truncate input in
    // onSugerenciaChanged; pasting 520 characters stores only the first 500.
    val maxCharSugerencia = 500

    val imeState = rememberImeState()
    // Remembered so the scroll position survives recomposition and can be driven from the keyboard
    // effect below.
    val scrollState = rememberScrollState()

    // Resolved during composition because stringResource is composable and cannot be called inside
    // the onClick lambda, which only uses the captured text.
    val errorGenericoSolicitud = stringResource(R.string.mensajeError)
    val context = LocalContext.current
    // The click handler later casts this activity to IGestorNotificaciones, so the hosting
    // activity is expected to implement that interface.
    val activity = context.findActivity()

    // Scroll to the end when the keyboard opens
    LaunchedEffect(key1 = imeState.value) {
        // The effect restarts on every change of the keyboard flag, but only the change to true
        // scrolls; closing the keyboard leaves the position as it is.
        if(imeState.value) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    Surface (
        modifier = Modifier
            .fillMaxSize(),
        color = colorResource(id = R.color.grisOscuro)){

        // wrapContentHeight with Alignment.Top keeps the card only as tall as its fields and pins
        // it to the top of the full-screen surface.
        ElevatedCard (
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .wrapContentHeight(Alignment.Top),
            colors = CardDefaults.elevatedCardColors(
                containerColor = colorResource(id = R.color.grisClaro)
            ),
            elevation = CardDefaults.elevatedCardElevation(
                defaultElevation = 6.dp
            )
        ) {
                Column(modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        Text(
                            stringResource(id = R.string.textoSugerencias),
                            modifier = Modifier
                                .padding(8.dp)
                                .align(Alignment.CenterHorizontally)
                                .testTag("tituloSugerenciaTag"),
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        SpinnerGestiones(
                            opciones = items.value ?: emptyList(),
                            selectedOption = gestionSeleccionada.value,
                            onOptionSelected = { viewModel.setearGestionSeleccionada(it) },
                            isSugerenciaValid = gestionValida.value
                        )

                        Spacer(modifier = Modifier.height(22.dp))

                        EmailOutlinedTextField(
                            email = email.value,
                            emailValido = emailValido.value,
                            onEmailChanged = viewModel::setearEmail,
                        )

                        Spacer(modifier = Modifier.height(12.dp))

                        SugerenciaOutlinedTextField(
                            mensajeSugerencia = mensaje.value,
                            maxCharSugerencia = maxCharSugerencia,
                            sugerenciaValida = sugerenciaValida.value,
                            onSugerenciaChanged = { text ->
                                viewModel.setearMensaje(text.take(maxCharSugerencia))
                            }
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        Button(
                            onClick = {
                                if(email.value.isEmpty()){
                                    // Each empty-field check clears the continue flag and writes
                                    // the empty value back through the same setter used for edits,
                                    // so the view model receives that field's value even if the
                                    // user never typed in it.
                                    viewModel.setPuedeContinuar(false)
                                    viewModel.setearEmail("")
                                }
                                if(mensaje.value.isEmpty()){
                                    viewModel.setPuedeContinuar(false)
                                    viewModel.setearMensaje("")
                                }
                                if(viewModel.motivoSeleccionado == null){
                                    // The dropdown is reset to an empty string when the view model
                                    // holds no motivoSeleccionado, even if some text is shown as
                                    // selected.
                                    viewModel.setPuedeContinuar(false)
                                    viewModel.setearGestionSeleccionada("")
                                }

                                val isButtonClickAccepted = viewModel.motivoSeleccionado != null && sugerenciaValida.value && emailValido.value && gestionValida.value

                                viewModel.setPuedeContinuar(isButtonClickAccepted)

                                if(!viewModel.puedeContinuar){
                                    (activity as IGestorNotificaciones)
                                        .mostrarNotificacion(
                                            NotificationType.ValidacionesUiAdvertencia,
                                            errorGenericoSolicitud
                                        )
                                    // Acceptance needs a selected reason plus all three validity
                                    // flags. For example, with a reason picked and a valid email
                                    // but an invalid message, the flag is false, so the warning
                                    // with the generic error text is shown and this return leaves
                                    // the click lambda before enviarSugerencia.
                                    return@Button
                                }
                                viewModel.enviarSugerencia()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults
                                .buttonColors(
                                    containerColor = colorResource(
                                        id = R.color.azulClaro
                                    ),
                                    contentColor = colorResource(
                                        id = R.color.blanco
                                    ),
                                    disabledContainerColor = colorResource(
                                        id = R.color.grisOscuro
                                    ),
                                    disabledContentColor = colorResource(
                                        id = R.color.grisClaro
                                    )
                                ),
                            elevation = ButtonDefaults
                                .buttonElevation(
                                    defaultElevation = 5.dp
                                ),
                            content = {
                                Text(
                                    stringResource(id = R.string.enviar),
                                    fontWeight
                                    = FontWeight.SemiBold,
                                    fontSize = 18.sp
                                )
                            }
                        )

                        Spacer(modifier = Modifier.height(10.dp))
                    }
                )
        }
    }
}

// Walks the ContextWrapper chain up to the hosting activity
fun Context.findActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * Builds its own view model through the no-argument constructor so the form can be rendered in the
 * IDE preview without a hosting screen.
 */
@Preview
@Composable
fun EscribinosPreview(){
    EscribinosScreen(EscribinosViewModel())
}
