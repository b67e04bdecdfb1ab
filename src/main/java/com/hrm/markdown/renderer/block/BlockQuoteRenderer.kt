/*
 * Renders a Markdown block quote as a full-width box with a vertical line along its left edge and
 * content inset past that line. Both entry points share one private container, so they look the
 * same: one passes a parsed BlockQuote node's children, the other passes caller-supplied content
 * and does not read its model. Line color, width and padding come from the current theme.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.hrm.markdown.parser.ast.BlockQuote
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.MarkdownBlockChildren
import com.hrm.markdown.renderer.internal.core.model.BlockQuoteBlockModel

/**
 * 引用块渲染器
 *
 * ```markdown
 * > This is a blockquote
 * >> Nested blockquote
 * ```
 *
 * 渲染效果：缩进 + 左侧竖线标记，委托 [MarkdownBlockChildren] 渲染子节点（段落等）
 */
@Composable
fun BlockQuoteRenderer(
    node: BlockQuote,
    modifier: Modifier = Modifier,
) {
    RenderBlockQuoteContainer(modifier) {
        MarkdownBlockChildren(
            parent = node,
        )
    }
}

@Composable
internal fun RenderBlockQuoteBlockModel(
    model: BlockQuoteBlockModel,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    RenderBlockQuoteContainer(modifier, content)
}

@Composable
private fun RenderBlockQuoteContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val theme = LocalMarkdownTheme.current
    val borderColor = theme.blockQuoteBorderColor
    val borderWidth = theme.blockQuoteBorderWidth

    // Keyed on width and color, so the same draw lambda is reused until either theme value
    // changes.
    val drawBorder: DrawScope.() -> Unit = remember(borderWidth, borderColor) {
        {
            // Centring the stroke at half its width keeps the whole stroke inside the box, for
            // example x from 0 to 2dp for a 2dp line.
            drawLine(
                color = borderColor,
                start = Offset(borderWidth.toPx() / 2, 0f),
                end = Offset(borderWidth.toPx() / 2, size.height),
                strokeWidth = borderWidth.toPx(),
            )
        }
    }

    // The start inset is padding plus line width, so content starts after the line; a 2dp line
    // with 12dp padding gives a 14dp inset.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind(drawBorder)
            .padding(start = theme.blockQuotePadding + theme.blockQuoteBorderWidth),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}
