/*
 * Renders ordered, bullet and task lists from either the compiled or the laid-out model through
 * one shared body. Each entry point maps an item index to that item's children. The layout variant
 * reads model.items, so it must hold one entry per item of model.block.items, in the same order.
 * The body draws a marker column and the item content side by side, one row per item.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.core.model.InternalRenderBlockModel
import com.hrm.markdown.renderer.internal.core.model.ListBlockModel
import com.hrm.markdown.renderer.internal.layout.model.InternalLayoutBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutListBlockModel

@Composable
internal fun RenderListBlockModel(
    model: ListBlockModel,
    content: @Composable (InternalRenderBlockModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    RenderListBody(model, modifier) { index -> model.items[index].children.forEach { content(it) } }
}

@Composable
internal fun RenderListLayoutBlockModel(
    model: LayoutListBlockModel,
    content: @Composable (InternalLayoutBlockModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    RenderListBody(model.block, modifier) { index -> model.items[index].forEach { content(it) } }
}

/**
 * Task items show a checkbox, ordered items their number from the start number with the list's
 * delimiter, the rest a bullet. Tight lists sit closer than loose ones.
 */
@Composable
private fun RenderListBody(model: ListBlockModel, modifier: Modifier, item: @Composable (Int) -> Unit) {
    val theme = LocalMarkdownTheme.current
    // Tight lists use a fixed 2 dp gap, while loose lists use half the theme's block spacing: 6 dp
    // with the default 12 dp. The same gap also separates blocks inside an item.
    val spacing = if (model.tight) 2.dp else theme.blockSpacing / 2
    Column(modifier, verticalArrangement = Arrangement.spacedBy(spacing)) {
        model.items.forEachIndexed { index, listItem ->
            val marker = when {
                // This branch is checked first, so task items show a checkbox even in an ordered
                // list.
                listItem.taskListItem -> if (listItem.checked) "\u2611" else "\u2610"
                // Numbers count by position from startNumber: start 3 with delimiter ")" gives 3),
                // 4), 5).
                model.ordered -> "${model.startNumber + index}${model.delimiter}"
                else -> "\u2022"
            }
            Row {
                // The marker column is at least 20 dp wide, so item content lines up even when
                // markers differ in width.
                Text(marker, Modifier.widthIn(min = 20.dp).padding(end = 6.dp), style = theme.bodyStyle)
                // weight(1f) gives the content the rest of the row, so long items wrap beside the
                // marker.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(spacing)) { item(index) }
            }
        }
    }
}
