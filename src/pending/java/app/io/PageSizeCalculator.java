/*
 * Computes page sizes from a reference size, a source page size and a bounding size under a
 * FitPolicy. The constructor derives the scale factors once. WIDTH sets only widthScale and HEIGHT
 * only heightScale, leaving the other at zero; BOTH sets both. It also stores fitted sizes for the
 * source page and for the reference size. calculatePageSize then scales each page's own size by
 * those factors, or takes the bounds directly when fitEachPage is set, and fits the result under
 * the same policy.
 */
package app.io;

import android.util.SizeF;

import io.legere.pdfiumandroid.util.Size;

/**
 * Calculates sizes for pdf pages.
 * Originally sizes are calculated for @maxWidth and @maxHeight treated as bounds. Later sizes
 * can be changed using particular fit policy and other factors
 */
public class PageSizeCalculator {

    private final Size viewSize;
    private final Size pageSize;
    private final Size maxSize;
    private boolean useMaxSize;
    private float widthScale;
    private float heightScale;
    private SizeF originalPageSize;
    private SizeF viewPageSize;
    private FitPolicy fitPolicy;

    public PageSizeCalculator(FitPolicy fitPolicy, Size viewSize, Size sourceSize, Size maxSize, boolean fitEachPage) {
        this.fitPolicy = fitPolicy;
        this.viewSize = viewSize;
        this.pageSize = sourceSize;
        this.maxSize = maxSize;
        this.useMaxSize = fitEachPage;
        computeScales();
    }

    /**
     * Fills maxWidth keeping the ratio's shape, and fills maxHeight instead when the height would
     * overflow; pWidth first holds the full-width height. E.g. 600x800 (ratio 0.75) in 300x300:
     * height 400 is too tall, so the result is 225x300.
     */
    private SizeF fitWithinBounds(Size ratio, float maxWidth, float maxHeight) {
        float ratioWidth = (float) ratio.getWidth();
        float ratioHeight = (float) ratio.getHeight();
        float pdfRatio = ratioWidth / ratioHeight;
        float pWidth = (float) Math.floor((float) maxWidth / pdfRatio);
        float pHeight;
        if (pWidth > maxHeight) {
            pHeight = maxHeight;
            pWidth = (float) Math.floor(maxHeight * pdfRatio);
        } else {
            pHeight = pWidth;
            pWidth = maxWidth;
        }
        return new SizeF(pWidth, pHeight);
    }

    private SizeF fitToHeight(Size ratio, float maxHeight) {
        float ratioWidth = (float) ratio.getWidth();
        float ratioHeight = (float) ratio.getHeight();
        float realRatio = ratioHeight / ratioWidth;
        float pHeight = maxHeight;
        float pWidth = (float) Math.floor((float) pHeight / realRatio);
        return new SizeF(pWidth, pHeight);
    }

    private void computeScales() {
        switch (fitPolicy) {
            // widthScale is the bound width over the reference width; e.g. reference 1000 wide and
            // bound 500 give 0.5, so a 1000x2000 source page becomes 500x1000.
            case WIDTH:
                viewPageSize = fitToWidth(viewSize, maxSize.getWidth());
                widthScale = viewPageSize.getWidth() / viewSize.getWidth();
                originalPageSize = fitToWidth(pageSize, pageSize.getWidth() * widthScale);
                break;
            case HEIGHT:
                originalPageSize = fitToHeight(pageSize, maxSize.getHeight());
                heightScale = originalPageSize.getHeight() / pageSize.getHeight();
                viewPageSize = fitToHeight(viewSize, viewSize.getHeight() * heightScale);
                break;
            // Fits the reference into the bounds to get a width scale, then fits the source page
            // at that scale capped by the bound height. It refits the reference with the resulting
            // height scale and recomputes widthScale from that final fit.
            case BOTH:
                SizeF viewWidthFixed = fitWithinBounds(viewSize, maxSize.getWidth(), maxSize.getHeight());
                widthScale = viewWidthFixed.getWidth() / viewSize.getWidth();
                originalPageSize = fitWithinBounds(pageSize, pageSize.getWidth() * widthScale, maxSize.getHeight());
                heightScale = originalPageSize.getHeight() / pageSize.getHeight();
                viewPageSize = fitWithinBounds(viewSize, maxSize.getWidth(), viewSize.getHeight() * heightScale);
                widthScale = viewPageSize.getWidth() / viewSize.getWidth();
                break;
        }
    }

    private SizeF fitToWidth(Size ratio, float maxWidth) {
        float ratioWidth = (float) ratio.getWidth();
        float ratioHeight = (float) ratio.getHeight();
        float realRatio = ratioWidth / ratioHeight;
        float pWidth = maxWidth;
        float pHeight = (float) Math.floor((float) pWidth / realRatio);
        return new SizeF(pWidth, pHeight);
    }

    public SizeF getOriginalPageSize() {
        return originalPageSize;
    }

    public SizeF calculatePageSize(Size showPageSize, boolean dualPage, boolean isCover) {
        // A page with a zero or negative dimension yields 0x0 instead of being fitted.
        if (showPageSize.getHeight() > 0 && showPageSize.getWidth() > 0) {
            float width;
            // A non-cover page in dual-page mode is scaled from half its width so two pages share
            // the row. E.g. widthScale 0.5 and a 1000x2000 page under WIDTH give 250x500.
            if (dualPage && !isCover) {
                width = useMaxSize ? (float) maxSize.getWidth() : (float) (showPageSize.getWidth() / 2) * widthScale;
            } else {
                width = useMaxSize ? (float) maxSize.getWidth() : (float) showPageSize.getWidth() * widthScale;
            }
            float height = useMaxSize ? (float) maxSize.getHeight() : (float) showPageSize.getHeight() * heightScale;
            switch (fitPolicy) {
                case WIDTH:
                    return fitToWidth(showPageSize, width);
                case HEIGHT:
                    return fitToHeight(showPageSize, height);
                case BOTH:
                    return fitWithinBounds(showPageSize, width, height);
            }
            return new SizeF(width, height);
        } else {
            return new SizeF(0, 0);
        }
    }

    public SizeF getViewSize() {
        return viewPageSize;
    }
}
