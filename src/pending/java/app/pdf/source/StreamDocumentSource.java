package app.pdf.source;

import app.io.ViewUtils;

import android.content.Context;

import io.legere.pdfiumandroid.PdfDocument;
import io.legere.pdfiumandroid.PdfiumCore;

import java.io.IOException;
import java.io.InputStream;

/**
 * {@link DocumentSource} that reads the given InputStream and opens it as a PdfDocument.
 */
public class StreamDocumentSource implements DocumentSource {

    private InputStream stream;

    /**
     * This one stream is read on every call to open.
     */
    public StreamDocumentSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public PdfDocument open(Context context, PdfiumCore core, String password) throws IOException {
        // The stream's contents are read into a byte array before Pdfium opens them.
        return core.newDocument(ViewUtils.readStreamBytes(stream), password);
    }
}
