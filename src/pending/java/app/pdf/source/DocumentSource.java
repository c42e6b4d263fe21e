/*
 * Gives each PDF origin one way to open itself into a PdfDocument with a core and password.
 */
package app.pdf.source;

import android.content.Context;

import io.legere.pdfiumandroid.PdfDocument;
import io.legere.pdfiumandroid.PdfiumCore;

import java.io.IOException;

public interface DocumentSource {
    PdfDocument open(Context context, PdfiumCore core, String password) throws IOException;
}
