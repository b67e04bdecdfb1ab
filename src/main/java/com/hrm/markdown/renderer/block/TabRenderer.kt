/*
 * Draws a tab block as a bordered column: a row of clickable titles, then a divider, then the
 * blocks of the selected tab. The two entry points differ only in where a tab's child blocks come
 * from. Each passes a lambda that RenderTabBody calls with the selected index, so title drawing
 * and selection state live in one place. Selection is local Compose state, read on each
 * recomposition and written only when a title is clicked.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.core.model.InternalRenderBlockModel
import com.hrm.markdown.renderer.internal.core.model.TabBlockModel
import com.hrm.markdown.renderer.internal.layout.model.InternalLayoutBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutTabBlockModel

@Composable
internal fun RenderTabBlockModel(
    model: TabBlockModel,
    content: @Composable (InternalRenderBlockModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // In the compiled model a tab's blocks are the children of its own item, so one index picks
    // both the title and the content from the same list.
    RenderTabBody(model, modifier) { index -> model.items[index].children.forEach { content(it) } }
}

@Composable
internal fun RenderTabLayoutBlockModel(
    model: LayoutTabBlockModel,
    content: @Composable (InternalLayoutBlockModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Titles come from model.block.items but content comes from model.tabs, so model.tabs needs an
    // entry at every index of the items list for the selected tab to draw.
    RenderTabBody(model.block, modifier) { index -> model.tabs[index].forEach { content(it) } }
}

/** A row of tab titles over the selected tab's content; the first tab starts selected. */
@Composable
private fun RenderTabBody(model: TabBlockModel, modifier: Modifier, tab: @Composable (Int) -> Unit) {
    val theme = LocalMarkdownTheme.current
    // Keyed on the block's stable id: while the id stays the same, the chosen tab survives
    // recomposition, and a new id starts again at tab 0.
    var selected by remember(model.identity.stableId) { mutableIntStateOf(0) }
    Column(modifier.border(theme.dividerThickness, theme.dividerColor)) {
        Row {
            model.items.forEachIndexed { index, item ->
                val isSelected = index == selected
                Text(
                    text = item.title,
                    modifier = Modifier
                        .background(if (isSelected) theme.tableHeaderBackgroundColor else Color.Transparent)
                        .clickable { selected = index }
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    style = theme.bodyStyle,
                    color = if (isSelected) theme.linkColor else theme.blockQuoteTextColor,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        HorizontalDivider(thickness = theme.dividerThickness, color = theme.dividerColor)
        // Skips the body when the stored index no longer fits, e.g. selected is 2 but items now
        // has two entries; an empty tab list draws only the border and the divider.
        if (selected in model.items.indices) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(theme.blockSpacing)) { tab(selected) }
        }
    }
}
