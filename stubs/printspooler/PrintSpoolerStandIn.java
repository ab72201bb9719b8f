/*
 * Stand-in for the Android print spooler with its "Save as PDF" print service, a system app that this
 * host lacks. A Robolectric shadow of PrintManager.print: like the system print dialog it completes the
 * caller's attributes (its media size, or ISO A4 in its orientation; PDF resolution, no margins), then
 * on the main looper drives the app's PrintDocumentAdapter (onStart, onLayout, onWrite of all pages,
 * onFinish) and keeps what onWrite writes as the file that PrintDocumentInfo names, in the folder that
 * the system property print.pdf.dir gives (default target/print). No printer is rebuilt; print returns
 * no PrintJob.
 */
package printspooler;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(PrintManager.class)
public class PrintSpoolerStandIn {

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        // as in the dialog, a size that gives only the orientation (UNKNOWN_*) becomes ISO A4 paper
        PrintAttributes.MediaSize asked = attributes == null ? null : attributes.getMediaSize();
        PrintAttributes.MediaSize mediaSize = asked == null || asked.getId().startsWith("UNKNOWN")
                ? PrintAttributes.MediaSize.ISO_A4 : asked;
        if (asked != null && !asked.isPortrait()) {
            mediaSize = mediaSize.asLandscape();
        }
        PrintAttributes chosen = new PrintAttributes.Builder().setMediaSize(mediaSize)
                .setResolution(new PrintAttributes.Resolution("pdf", "PDF", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        new Handler(Looper.getMainLooper()).post(() -> layout(documentAdapter, chosen));
        return null;
    }

    private static void layout(PrintDocumentAdapter adapter, PrintAttributes attributes) {
        CancellationSignal signal = new CancellationSignal();
        adapter.onStart();
        adapter.onLayout(null, attributes, signal, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                write(adapter, new File(System.getProperty("print.pdf.dir", "target/print"), info.getName()), signal);
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
            }

            @Override
            public void onLayoutCancelled() {
                adapter.onFinish();
            }
        }, new Bundle());
    }

    private static void write(PrintDocumentAdapter adapter, File pdfFile, CancellationSignal signal) {
        pdfFile.getParentFile().mkdirs();
        try {
            ParcelFileDescriptor destination = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, destination, signal,
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            close(destination);
                        }

                        @Override
                        public void onWriteFailed(CharSequence error) {
                            close(destination);
                            pdfFile.delete();
                        }

                        @Override
                        public void onWriteCancelled() {
                            onWriteFailed(null);
                        }
                    });
        } catch (IOException e) {
            pdfFile.delete();
        }
        adapter.onFinish();
    }

    private static void close(ParcelFileDescriptor destination) {
        try {
            destination.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
