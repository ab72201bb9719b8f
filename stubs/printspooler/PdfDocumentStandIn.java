/*
 * Stand-in for the native (Skia) PDF backend of android.graphics.pdf.PdfDocument, which the Android
 * runtime on this host lacks. A Robolectric shadow: each page's canvas draws into a white bitmap of the
 * page size (one pixel a point, 72 an inch), and writeTo hands the finished pages to Apache PDFBox,
 * which writes one page-sized image a page.
 */
package printspooler;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages reach the output only through startPage followed by finishPage, which files the bitmap
 * last started; close empties that list.
 */
@Implements(PdfDocument.class)
public class PdfDocumentStandIn {

    private final List<Bitmap> mPages = new ArrayList<>();
    private Bitmap mCurrentPage;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        mCurrentPage = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        mCurrentPage.eraseColor(Color.WHITE);
        try {
            Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class,
                    PdfDocument.PageInfo.class);
            page.setAccessible(true);
            return page.newInstance(new Canvas(mCurrentPage), pageInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // The argument is ignored and nothing is checked, unlike Android, which throws when the
        // page is null, not the current one or already finished.
        mPages.add(mCurrentPage);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (Bitmap bitmap : mPages) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, width, height, pixels, 0, width);
                PDPage page = new PDPage(new PDRectangle(width, height));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width, height);
                }
            }
            document.save(out);
        }
    }

    @Implementation
    protected void close() {
        mPages.clear();
    }
}
