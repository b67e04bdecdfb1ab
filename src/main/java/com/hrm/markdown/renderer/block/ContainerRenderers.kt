/*
 * Renders block kinds that need only a simple frame or plain text: custom containers, directives
 * with no registered renderer, raw HTML, the table of contents and bibliographies. The two framed
 * kinds share RenderFramedBlock, which draws a divider-coloured border with a bold title line
 * above the caller's content. The TOC and bibliography layout models unwrap to their compiled
 * block and reuse the compiled-model drawing.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.compose.PaintRenderBlockChildren
import com.hrm.markdown.renderer.internal.core.model.BibliographyDefinitionBlockModel
import com.hrm.markdown.renderer.internal.core.model.CustomContainerBlockModel
import com.hrm.markdown.renderer.internal.core.model.HtmlBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutBibliographyBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutTocBlockModel

/** A framed container: its title, when it has one, over its content. */
@Composable
internal fun RenderCustomContainerBlockModel(
    model: CustomContainerBlockModel,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    RenderFramedBlock(model.title, modifier, content)
}

/** A directive with no registered renderer: its tag and arguments, then its body. */
@Composable
internal fun RenderDirectiveFallbackBlockModel(
    tagName: String,
    args: Map<String, String>,
    modifier: Modifier = Modifier,
    children: (@Composable () -> Unit)?,
) {
    // The tag comes first, then key=value pairs in the map's iteration order, all joined by
    // spaces; tag "box" with args {w=2, h=3} gives "box w=2 h=3".
    val title = (listOf(tagName) + args.map { (key, value) -> "$key=$value" }).joinToString(" ")
    // A null body leaves only the title inside the frame.
    RenderFramedBlock(title, modifier) { children?.invoke() }
}

@Composable
private fun RenderFramedBlock(title: String, modifier: Modifier, content: @Composable () -> Unit) {
    val theme = LocalMarkdownTheme.current
    Column(
        modifier.border(theme.dividerThickness, theme.dividerColor).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A blank title is skipped, so an untitled container shows only its content, with no empty
        // line above it.
        if (title.isNotBlank()) Text(title, style = theme.bodyStyle, fontWeight = FontWeight.Bold)
        content()
    }
}

/** No HTML engine: the source as code-styled text. */
@Composable
internal fun RenderHtmlBlockModel(model: HtmlBlockModel, modifier: Modifier = Modifier) {
    val theme = LocalMarkdownTheme.current
    // The markup is shown as literal text on the code background and is not interpreted.
    Text(model.html, modifier.background(theme.codeBackgroundColor).padding(12.dp), style = theme.codeStyle)
}

/** Drawn as the painter's TOC branch draws a compiled TOC. */
@Composable
internal fun RenderTocLayoutBlockModel(model: LayoutTocBlockModel, modifier: Modifier = Modifier) {
    // The compiled TOC block is wrapped in a one-item list and painted by the compiled-model
    // painter.
    Box(modifier) { PaintRenderBlockChildren(listOf(model.block)) }
}

@Composable
internal fun RenderBibliographyBlockModel(model: BibliographyDefinitionBlockModel, modifier: Modifier = Modifier) {
    val theme = LocalMarkdownTheme.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // One line per entry, written as "[key] entry", in the collection's iteration order.
        model.entries.forEach { (key, entry) -> Text("[$key] $entry", style = theme.bodyStyle) }
    }
}

@Composable
internal fun RenderBibliographyLayoutBlockModel(model: LayoutBibliographyBlockModel, modifier: Modifier = Modifier) {
    RenderBibliographyBlockModel(model.block, modifier)
}
