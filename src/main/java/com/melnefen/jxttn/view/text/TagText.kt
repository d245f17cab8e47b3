/*
 * Prefixes a TextView's text with the tag's words and a space, and makes those words draw as a
 * filled rectangle with padded text in the TagConfig's colours.
 */
package com.melnefen.jxttn.view.text

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView
import com.melnefen.jxttn.view.text.config.TagConfig

/** Puts the tag before the view's text. */
fun TextView.addTag(config: TagConfig) {
    val text = SpannableStringBuilder(config.text).append(" ").append(this.text)
    // The span covers only the tag's characters, so the space after them stays ordinary text that
    // separates the tag from the content.
    text.setSpan(TagSpan(config), 0, config.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(text)
}

private class TagSpan(private val config: TagConfig) : ReplacementSpan() {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (paint.measureText(config.text) + config.leftPadding + config.rightPadding).toInt()

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val color = paint.color
        paint.color = config.backgroundColor
        // The width comes from getSize, so the box fills exactly the reserved space: a text width
        // of 30 with padding 4 and 4 gives 38px.
        canvas.drawRect(RectF(x, top.toFloat(), x + getSize(paint, text, start, end, null), bottom.toFloat()), paint)
        paint.color = config.textColor
        canvas.drawText(config.text, x + config.leftPadding, y.toFloat(), paint)
        // Restores the shared paint's colour for the rest of the line.
        paint.color = color
    }
}
