/*
 * Renders definition lists from either the compiled or the laid-out model through one shared body.
 * The body walks the compiled items in order. It paints each term inline in bold and passes each
 * description's item index to a callback. The compiled entry point reads that item's children; the
 * layout entry point reads model.descriptions at the same index. So descriptions must be indexed
 * like model.block.items, with an entry at every description position.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.internal.compose.PaintInlineLayoutContent
import com.hrm.markdown.renderer.internal.compose.withMark
import com.hrm.markdown.renderer.internal.core.model.DefinitionDescriptionBlockModel
import com.hrm.markdown.renderer.internal.core.model.DefinitionListBlockModel
import com.hrm.markdown.renderer.internal.core.model.DefinitionTermBlockModel
import com.hrm.markdown.renderer.internal.core.model.InternalRenderBlockModel
import com.hrm.markdown.renderer.internal.layout.model.InternalLayoutBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutDefinitionListBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutInlineBlockModel

@Composable
internal fun RenderDefinitionListBlockModel(
    model: DefinitionListBlockModel,
    content: @Composable (InternalRenderBlockModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The safe cast yields null for a non-description item, which then draws nothing; the body
    // calls this only at description positions.
    RenderDefinitionListBody(model, modifier) { index ->
        (model.items[index] as? DefinitionDescriptionBlockModel)?.children?.forEach { content(it) }
    }
}

@Composable
internal fun RenderDefinitionListLayoutBlockModel(
    model: LayoutDefinitionListBlockModel,
    content: @Composable (InternalLayoutBlockModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    RenderDefinitionListBody(model.block, modifier) { index -> model.descriptions[index].forEach { content(it) } }
}

/** Terms in bold, each description indented under them, in source order. */
@Composable
private fun RenderDefinitionListBody(
    model: DefinitionListBlockModel,
    modifier: Modifier,
    description: @Composable (Int) -> Unit,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The index counts terms and descriptions together: items term, description, description
        // call description(1) and description(2). Each term is wrapped on the spot in an inline
        // layout model that keeps the term's identity and adds a strong mark.
        model.items.forEachIndexed { index, item ->
            when (item) {
                is DefinitionTermBlockModel ->
                    PaintInlineLayoutContent(LayoutInlineBlockModel(item.identity, item.inline.withMark("strong")))
                is DefinitionDescriptionBlockModel -> Column(Modifier.padding(start = 24.dp)) { description(index) }
            }
        }
    }
}
