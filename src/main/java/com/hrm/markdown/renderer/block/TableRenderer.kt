/*
 * Draws a table as a bordered column of rows, with a divider between rows and each row a line of
 * equally weighted cells. Both entry points reduce to RenderTableBody on the compiled model. Cell
 * text goes through the shared inline painter; header cells are bolded by adding a strong mark to
 * their inline model rather than by a separate text style.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.hrm.markdown.parser.ast.Table
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.compose.PaintInlineLayoutContent
import com.hrm.markdown.renderer.internal.compose.withMark
import com.hrm.markdown.renderer.internal.core.model.TableBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutInlineBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutTableBlockModel

@Composable
internal fun RenderTableBlockModel(model: TableBlockModel, modifier: Modifier = Modifier) {
    RenderTableBody(model, modifier)
}

@Composable
internal fun RenderTableLayoutBlockModel(model: LayoutTableBlockModel, modifier: Modifier = Modifier) {
    RenderTableBody(model.block, modifier)
}

/** Columns share the width equally; header cells are bold on a tinted row. */
@Composable
private fun RenderTableBody(model: TableBlockModel, modifier: Modifier) {
    val theme = LocalMarkdownTheme.current
    // The outer border and the row dividers share thickness and colour, so inner and outer lines
    // match.
    Column(modifier.border(theme.dividerThickness, theme.dividerColor)) {
        model.rows.forEachIndexed { rowIndex, row ->
            if (rowIndex > 0) HorizontalDivider(thickness = theme.dividerThickness, color = theme.dividerColor)
            // Only header rows get the tinted background; other rows get the empty Modifier, which
            // then() leaves unchanged.
            val background = if (row.isHeader) Modifier.background(theme.tableHeaderBackgroundColor) else Modifier
            Row(Modifier.fillMaxWidth().then(background)) {
                row.cells.forEach { cell ->
                    val alignment = when (cell.alignment) {
                        // The alignment comes from the column alignment fixed at compile time;
                        // NONE, LEFT and any other value fall to the start.
                        Table.Alignment.CENTER -> Alignment.TopCenter
                        Table.Alignment.RIGHT -> Alignment.TopEnd
                        else -> Alignment.TopStart
                    }
                    // weight(1f) on every cell splits the row's width evenly, e.g. three cells get
                    // a third each; a row with fewer cells divides the width among the cells it
                    // has.
                    Box(Modifier.weight(1f).padding(8.dp), contentAlignment = alignment) {
                        // withMark adds "strong" to each text atom, which markStyle turns into
                        // bold; widget atoms are left as they are.
                        val inline = if (cell.isHeader) cell.inline.withMark("strong") else cell.inline
                        PaintInlineLayoutContent(LayoutInlineBlockModel(cell.identity, inline))
                    }
                }
            }
        }
    }
}
