/*
 * Opens a PDF that is reached through a content URI.
 */
package app.pdf.source;

import android.content.Context;
import android.net.Uri;

import io.legere.pdfiumandroid.PdfDocument;
import io.legere.pdfiumandroid.PdfiumCore;

import java.io.IOException;

/**
 * {@link DocumentSource} that opens a document from a content URI.
 */
public class UriDocumentSource implements DocumentSource {

    private Uri uri;

    public UriDocumentSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public PdfDocument open(Context context, PdfiumCore core, String password) throws IOException {
        // The descriptor is opened read-only; a URI that cannot be opened surfaces as
        // FileNotFoundException, a subtype of IOException.
        return core.newDocument(context.getContentResolver().openFileDescriptor(uri, "r"), password);
    }
}
