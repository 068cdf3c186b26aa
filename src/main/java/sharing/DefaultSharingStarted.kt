package sharing

import kotlinx.coroutines.flow.SharingStarted

/**
 * Cómo comparten los view models sus flujos con stateIn: activos mientras haya quien los observe,
 * y 5 segundos más (un giro de pantalla no reinicia la consulta).
 */
fun defaultSharingStarted(): SharingStarted = SharingStarted.WhileSubscribed(5000)
