/*
 * Holds no state or logic; it only extends AndroidViewModel with the Application.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class VisualizacionAutorizacionViewModel(
    application: Application
) : AndroidViewModel(application)
