/*
 * ViewModel bound to the chat layout; it holds no state or logic.
 */
package com.valmemex.contacto.chat.presentacion

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class VisualizarChatViewModel (application: Application)  : AndroidViewModel (application) {
}
