/*
 * Renders a figure as a full-width column that centers its children horizontally: an image, then a
 * smaller italic caption when the caption is non-empty. FigureRenderer builds a FigureBlockModel
 * from the AST node, and RenderFigureLayoutBlockModel unwraps a layout model; both draw through
 * RenderFigureBlockModel. The image goes to the renderer from LocalImageRenderer when one is
 * provided, otherwise to DefaultMarkdownImage.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.hrm.markdown.parser.ast.Figure
import com.hrm.markdown.renderer.MarkdownImageData
import com.hrm.markdown.renderer.DefaultMarkdownImage
import com.hrm.markdown.renderer.LocalImageRenderer
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity
import com.hrm.markdown.renderer.internal.core.model.FigureBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutFigureBlockModel

/**
 * 渲染图注块（`Figure`）。
 *
 * 渲染内容：图片 + 可选图注文字（居中，斜体样式）。
 * 图片优先使用 [LocalImageRenderer] 回调，
 * 支持外部图片加载库扩展。
 *
 * @param node Figure AST 节点。
 * @param modifier 外部 Modifier。
 */
@Composable
fun FigureRenderer(node: Figure, modifier: Modifier = Modifier) {
    // The identity takes the node's stableKey, passes contentHash in both hash positions and uses
    // 0L as its last value.
    RenderFigureBlockModel(
        FigureBlockModel(
            identity = RenderIdentity(node.stableKey, node.contentHash, node.contentHash, 0L),
            imageUrl = node.imageUrl,
            caption = node.caption,
            imageWidth = node.imageWidth,
            imageHeight = node.imageHeight,
            attributes = node.attributes
        ),
        modifier
    )
}

@Composable
internal fun RenderFigureBlockModel(model: FigureBlockModel, modifier: Modifier = Modifier) {
    // Theme and image renderer come from composition locals, so a provider higher in the tree can
    // swap them, and this block recomposes when they change.
    val theme = LocalMarkdownTheme.current
    val customImageRenderer = LocalImageRenderer.current

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 图片
        val imageData = MarkdownImageData(
            url = model.imageUrl,
            alt = model.caption, // figure 的 caption 同时作为 alt 文本
            title = model.caption,
            imageWidth = model.imageWidth,
            imageHeight = model.imageHeight,
            attributes = model.attributes
        )

        // The custom renderer gets a fresh Modifier, so the caller's modifier affects only the
        // Column, never the image.
        if (customImageRenderer != null) {
            customImageRenderer(imageData, Modifier)
        } else {
            DefaultMarkdownImage(imageData)
        }

        // 图注文字
        if (model.caption.isNotEmpty()) {
            // The caption also serves as alt and title even when it is empty, but it is drawn as
            // text only when non-empty. Its font is 0.875 times the body size, so a 16sp body
            // gives a 14sp caption, with 16dp side padding and 4dp above.
            BasicText(
                text = model.caption,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp),
                style = theme.bodyStyle.copy(
                    color = theme.blockQuoteTextColor,
                    fontSize = theme.bodyStyle.fontSize * 0.875f, // 比正文小一点
                    fontStyle = FontStyle.Italic,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

@Composable
internal fun RenderFigureLayoutBlockModel(model: LayoutFigureBlockModel, modifier: Modifier = Modifier) {
    // Only the inner block is used, so any layout data in the wrapper does not affect drawing.
    RenderFigureBlockModel(model.block, modifier)
}
