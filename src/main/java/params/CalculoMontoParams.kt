package params

/**
 * monto, tasa de interes y cantidad de cuotas (api/AyudasEconomicas/calcularCuotas).
 */
class CalculoMontoParams(
    val monto: Double,
    val tasa: Double,
    val cuotas: Int
)
