package spanutil

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Shows text with one part in the given colour: the text is the template with its %s replaced by the part (or the
 * part appended when the template has none).
 */
fun TextView.setHighlightedText(template: String, highlight: String, color: Int) {
    val full = if (template.contains("%s")) String.format(template, highlight) else template + highlight
    val span = SpannableString(full)
    val start = full.lastIndexOf(highlight)
    if (start >= 0 && highlight.isNotEmpty()) {
        span.setSpan(ForegroundColorSpan(color), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = span
}
