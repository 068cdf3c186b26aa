package com.valmemex.common.presentation

import androidx.fragment.app.Fragment
import com.valmemex.jsmovil.R

/**
 * Pantalla sin conexión que se apila sobre el contenido (la misma vista que DesconectadoActivity).
 */
class SinConexionFragment : Fragment(R.layout.desconectado)
