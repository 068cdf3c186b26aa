package com.valmemex.common.interfaces

/**
 * Oyente de la selección en el diálogo de selección múltiple (IDialogos.mostrarDialogoMultipleSeleccion).
 */
interface IListenerSeleccion
