/*
 * Turns a block's inline model into composed text. PaintInlineLayoutContent picks the style from
 * the heading level, splits the atoms so that images sit on their own rows, and hands each
 * remaining run to InlineText. InlineText builds the annotated string with annotate, which turns
 * each widget atom into a placeholder id. It also builds a map from the same ids to composables
 * for ruby text and spoilers. Both sides derive the id from InlinePlaceholderId.from(widget), so
 * they must stay in step.
 */
package com.hrm.markdown.renderer.internal.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.em
import com.hrm.markdown.renderer.FootnoteNavigationState
import com.hrm.markdown.renderer.LocalFootnoteNavigationState
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.MarkdownImage
import com.hrm.markdown.renderer.MarkdownImageData
import com.hrm.markdown.renderer.MarkdownTheme
import com.hrm.markdown.renderer.block.ParagraphSegment
import com.hrm.markdown.renderer.inline.InlinePlaceholderId
import com.hrm.markdown.renderer.internal.core.model.ImageWidgetModel
import com.hrm.markdown.renderer.internal.core.model.InlineAtom
import com.hrm.markdown.renderer.internal.core.model.InlineModel
import com.hrm.markdown.renderer.internal.core.model.RubyTextWidgetModel
import com.hrm.markdown.renderer.internal.core.model.SpanMark
import com.hrm.markdown.renderer.internal.core.model.SpoilerWidgetModel
import com.hrm.markdown.renderer.internal.core.model.TextAtom
import com.hrm.markdown.renderer.internal.core.model.WidgetAtom
import com.hrm.markdown.renderer.internal.layout.model.LayoutInlineBlockModel

/**
 * Draws a block's inline model as styled text: a heading in its level's style with its number in
 * front, images split out of the text on their own rows, other widgets as placeholders in the line.
 */
@Composable
internal fun PaintInlineLayoutContent(block: LayoutInlineBlockModel, modifier: Modifier = Modifier) {
    val theme = LocalMarkdownTheme.current
    val heading = block.heading
    // Levels 1..6 map to indices 0..5, and coerceIn clamps other levels, e.g. level 3 uses
    // headingStyles[2] and level 9 uses headingStyles[5]; a block with no heading uses the body
    // style.
    val style = heading?.let { theme.headingStyles[(it.level - 1).coerceIn(0, 5)] } ?: theme.bodyStyle
    // A number "2.1" becomes the prefix "2.1 "; no number gives an empty prefix.
    val prefix = heading?.number?.let { "$it " }.orEmpty()
    // The split is cached per inline model and done again only when the model changes.
    val segments = remember(block.inline) { splitParagraphSegments(block.inline) }
    Column(modifier) {
        // Only the segment at index 0 gets the heading prefix; when that first segment is an
        // image, no prefix is drawn.
        segments.forEachIndexed { index, segment ->
            when (segment) {
                is ParagraphSegment.TextRun -> InlineText(if (index == 0) prefix else "", segment.model, style)
                is ParagraphSegment.ImageItem -> with(segment.image) {
                    MarkdownImage(MarkdownImageData(url, alt, title, imageWidth, imageHeight))
                }
            }
        }
    }
}

/** Runs of atoms between images; an empty model still gives one (empty) run. */
private fun splitParagraphSegments(inline: InlineModel): List<ParagraphSegment> {
    // Example: atoms [text a, image, text b] give [TextRun(a), ImageItem, TextRun(b)]; a lone
    // image gives only [ImageItem]; no atoms give one empty TextRun, so the caller always has a
    // segment to draw.
    val segments = mutableListOf<ParagraphSegment>()
    var run = mutableListOf<InlineAtom>()
    inline.atoms.forEach { atom ->
        val image = (atom as? WidgetAtom)?.widget as? ImageWidgetModel
        if (image == null) {
            run += atom
        } else {
            if (run.isNotEmpty()) segments += ParagraphSegment.TextRun(InlineModel(run))
            // A fresh list, not clear(): the InlineModel just added holds this list, and clearing
            // it would empty that run.
            run = mutableListOf()
            segments += ParagraphSegment.ImageItem(image)
        }
    }
    // Flushes the trailing run; the segments.isEmpty() check is what yields the single empty run
    // for an empty model.
    if (run.isNotEmpty() || segments.isEmpty()) segments += ParagraphSegment.TextRun(InlineModel(run))
    return segments
}

@Composable
private fun InlineText(prefix: String, inline: InlineModel, style: TextStyle) {
    val theme = LocalMarkdownTheme.current
    val footnotes = LocalFootnoteNavigationState.current
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // The annotated string is rebuilt only when the prefix, the inline model, the theme or the
    // footnote state changes.
    val text = remember(prefix, inline, theme, footnotes) { annotate(prefix, inline, theme, footnotes) }
    // Converts measured pixel sizes to sp through the current density, because placeholders are
    // sized in text units; each placeholder sits on the text bottom.
    fun placeholder(size: IntSize) = with(density) {
        Placeholder(size.width.toSp(), size.height.toSp(), PlaceholderVerticalAlign.TextBottom)
    }
    // associate makes one entry per widget id, and atoms that share an id keep only the last
    // content. Each id must equal what annotate writes with appendInlineContent, or that
    // placeholder shows nothing.
    val inlineContent = inline.atoms.filterIsInstance<WidgetAtom>().associate { atom ->
        val id = InlinePlaceholderId.from(atom.widget).value.toString()
        id to when (val widget = atom.widget) {
            is RubyTextWidgetModel -> {
                val base = measurer.measure(widget.base, style).size
                // The annotation is measured at half the font size; the placeholder takes the
                // wider of the two widths and both heights stacked, e.g. a 40x20 px base and a
                // 60x10 px annotation give 60x30.
                val annotation = measurer.measure(widget.annotation, style.copy(fontSize = style.fontSize * 0.5f)).size
                InlineTextContent(placeholder(IntSize(maxOf(base.width, annotation.width), base.height + annotation.height))) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        BasicText(widget.annotation, style = style.copy(fontSize = style.fontSize * 0.5f))
                        BasicText(widget.base, style = style)
                    }
                }
            }
            is SpoilerWidgetModel -> InlineTextContent(placeholder(measurer.measure(widget.alternateText, style).size)) {
                // State belongs to each placeholder: one click reveals the content, and nothing
                // here sets it back to false.
                var revealed by remember { mutableStateOf(false) }
                if (revealed) {
                    BasicText(annotate("", widget.content, theme, footnotes), style = style)
                } else {
                    Box(
                        Modifier.fillMaxSize().background(theme.spoilerColor)
                            .semantics { contentDescription = "Spoiler" }.clickable { revealed = true },
                    )
                }
            }
            // Images are split out of the line before it gets here.
            is ImageWidgetModel -> InlineTextContent(placeholder(IntSize.Zero)) {}
        }
    }
    BasicText(text, style = style, inlineContent = inlineContent)
}

private fun annotate(
    prefix: String,
    inline: InlineModel,
    theme: MarkdownTheme,
    footnotes: FootnoteNavigationState?,
): AnnotatedString = buildAnnotatedString {
    append(prefix)
    inline.atoms.forEach { atom ->
        when (atom) {
            is TextAtom -> {
                // The styles of all marks are merged in order, so a later mark overrides the
                // fields an earlier one set and unset fields pass through; a link inside strong
                // text ends up bold, coloured and underlined.
                val style = atom.marks.map { markStyle(it, theme) }.fold(SpanStyle()) { acc, span -> acc.merge(span) }
                // Marks are stored outermost first, so with nested links the outermost destination
                // is used.
                val destination = atom.marks.firstOrNull { it.kind == "link" }?.payload?.get("destination")
                val footnote = atom.marks.firstOrNull { it.kind == "footnote" }?.payload?.get("label")
                // A URL link takes precedence over a footnote; a footnote click asks the
                // navigation state to jump to the label's definition, and does nothing when no
                // state is provided.
                val link = when {
                    destination != null -> LinkAnnotation.Url(destination)
                    footnote != null -> LinkAnnotation.Clickable(footnote) { footnotes?.jumpToDefinition(footnote) }
                    else -> null
                }
                if (link != null) withLink(link) { withStyle(style) { append(atom.text) } }
                else withStyle(style) { append(atom.text) }
            }
            is WidgetAtom -> appendInlineContent(InlinePlaceholderId.from(atom.widget).value.toString())
        }
    }
}

/**
 * Kinds with no case here add no styling.
 */
private fun markStyle(mark: SpanMark, theme: MarkdownTheme): SpanStyle = when (mark.kind) {
    "emphasis" -> SpanStyle(fontStyle = FontStyle.Italic)
    "strong" -> SpanStyle(fontWeight = FontWeight.Bold)
    "code" -> SpanStyle(fontFamily = FontFamily.Monospace, background = theme.codeBackgroundColor)
    "link" -> SpanStyle(color = theme.linkColor, textDecoration = TextDecoration.Underline)
    "footnote" -> SpanStyle(color = theme.linkColor, fontSize = 0.75.em, baselineShift = BaselineShift.Superscript)
    else -> SpanStyle()
}

/** The same inline with [kind] added to every text atom, as table headers and definition terms are bolded. */
internal fun InlineModel.withMark(kind: String): InlineModel =
    InlineModel(atoms.map { if (it is TextAtom) it.copy(marks = it.marks + SpanMark(kind)) else it })
