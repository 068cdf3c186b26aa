// Stand-in of the app's server: the small PDF files it hands out (statements, receipts, claim files),
// built from the stored data.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

final class Pdf {
    /** The text's bytes, as the font's WinAnsiEncoding reads them. */
    private static final Charset WIN_ANSI = Charset.forName("windows-1252");

    private Pdf() {}

    /** A one-page PDF with one text line per entry, in Helvetica (WinAnsi). */
    static byte[] de(List<String> lineas) {
        StringBuilder texto = new StringBuilder("BT /F1 11 Tf 40 790 Td 15 TL\n");
        for (String l : lineas)
            texto.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        texto.append("ET");
        String[] objetos = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + texto.toString().getBytes(WIN_ANSI).length + " >>\nstream\n" + texto + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
        escribir(out, "%PDF-1.4\n");
        for (int i = 0; i < objetos.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            escribir(out, (i + 1) + " 0 obj\n" + objetos[i] + "\nendobj\n");
        }
        int inicioXref = out.size();
        escribir(out, xref + "trailer\n<< /Size " + (objetos.length + 1) + " /Root 1 0 R >>\nstartxref\n" + inicioXref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void escribir(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(WIN_ANSI));
    }
}
