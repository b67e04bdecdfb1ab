/*
 * Lays out a columns block as a Row, from either the compiled model or the laid-out model. Each
 * entry point maps a column index to that column's children and passes that mapping to
 * RenderColumnsBody. The body computes one weight per column from the compiled model's width
 * strings. The laid-out variant takes its widths from model.block, so model.columns must match
 * model.block.columns in count and order.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.core.model.ColumnsLayoutBlockModel
import com.hrm.markdown.renderer.internal.core.model.InternalRenderBlockModel
import com.hrm.markdown.renderer.internal.layout.model.InternalLayoutBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutColumnsBlockModel

@Composable
internal fun RenderColumnsLayoutBlockModel(
    model: ColumnsLayoutBlockModel,
    content: @Composable (InternalRenderBlockModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    RenderColumnsBody(model, modifier) { index -> model.columns[index].children.forEach { content(it) } }
}

@Composable
internal fun RenderColumnsLayoutGroupModel(
    model: LayoutColumnsBlockModel,
    content: @Composable (InternalLayoutBlockModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    RenderColumnsBody(model.block, modifier) { index -> model.columns[index].forEach { content(it) } }
}

/**
 * Columns side by side: a width such as "30%" takes that share of the row, and columns with an
 * empty (or unreadable) width split what is left equally.
 */
@Composable
private fun RenderColumnsBody(model: ColumnsLayoutBlockModel, modifier: Modifier, column: @Composable (Int) -> Unit) {
    val spacing = LocalMarkdownTheme.current.blockSpacing
    // Each width becomes a fraction: "30%" and "30" both give 0.3, while a blank or unparsable
    // width gives null.
    val shares = model.columns.map { it.width.trim().removeSuffix("%").toFloatOrNull()?.div(100f) }
    // Worked example: widths "30%", "" and "" give shares 0.3, null and null, so left is 0.7 and
    // each empty column gets 0.35. If the given shares reach or pass 1, left is 0 and the empty
    // columns drop to the 0.01 minimum below.
    val left = (1f - shares.sumOf { (it ?: 0f).toDouble() }.toFloat()).coerceAtLeast(0f)
    // coerceAtLeast(1) keeps the division defined when every column has a width; shared is then
    // unused.
    val shared = left / shares.count { it == null }.coerceAtLeast(1)
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        shares.forEachIndexed { index, share ->
            // Row weights must be positive.
            Column(Modifier.weight((share ?: shared).coerceAtLeast(0.01f)), verticalArrangement = Arrangement.spacedBy(spacing)) {
                column(index)
            }
        }
    }
}
