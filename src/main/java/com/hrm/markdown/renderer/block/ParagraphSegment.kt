/*
 * Splits a paragraph's content into two kinds of pieces: runs of inline text and separate image
 * items.
 */
package com.hrm.markdown.renderer.block

import com.hrm.markdown.renderer.internal.core.model.ImageWidgetModel
import com.hrm.markdown.renderer.internal.core.model.InlineModel

internal sealed class ParagraphSegment {
    data class TextRun(val model: InlineModel) : ParagraphSegment()
    data class ImageItem(val image: ImageWidgetModel) : ParagraphSegment()
}
