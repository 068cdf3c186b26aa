package formatting;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Amount formatting shared by the old models (ayudaseconomicasold, cuentacorrienteold), written from
 * their calls: {@code NumberFormatter.formatter.format(importe)}. Amounts are Argentine pesos, as
 * the app shows them elsewhere.
 */
public final class NumberFormatter {

    public static final NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("es", "AR"));

    private NumberFormatter() {
    }
}
