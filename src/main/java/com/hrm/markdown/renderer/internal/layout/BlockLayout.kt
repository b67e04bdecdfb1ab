/*
 * Maps compiled blocks to layout models by recursion: layoutBlock chooses a layout type from the
 * block's kind and calls layoutBlocks on any nested children, so the output keeps the compiled
 * tree's shape and order. Text blocks become inline models, and code, math and diagram blocks keep
 * their widget. Blocks with per-item children get one child list per item, and the remaining
 * containers and leaves share LayoutRenderBlockModel.
 */
package com.hrm.markdown.renderer.internal.layout

import com.hrm.markdown.renderer.internal.core.model.*
import com.hrm.markdown.renderer.internal.layout.model.*

private val ZeroRect = LayoutRect(0f, 0f, 0f, 0f)

/** Gives every compiled block its layout model; bounds are not measured here and stay zero. */
internal fun layoutBlocks(blocks: List<InternalRenderBlockModel>): List<InternalLayoutBlockModel> =
    blocks.map(::layoutBlock)

internal fun layoutBlock(block: InternalRenderBlockModel): InternalLayoutBlockModel {
    val id = block.identity
    // The when is an expression with no else branch, which compiles only because the block type is
    // sealed, so a new block kind must get a branch here. Only headings of level 1 or 2 get
    // showDivider.
    return when (block) {
        is ParagraphBlockModel -> LayoutInlineBlockModel(id, block.inline)
        is HeadingBlockModel -> LayoutInlineBlockModel(id, block.inline, block, showDivider = block.level <= 2)
        is FallbackLeafBlockModel -> LayoutInlineBlockModel(id, block.inline)
        is CodeBlockModel -> LayoutWidgetBlockModel(id, block.widget, block)
        is MathBlockModel -> LayoutWidgetBlockModel(id, block.widget, block)
        is DiagramBlockModel -> LayoutWidgetBlockModel(id, block.widget, block)
        is ListBlockModel -> LayoutListBlockModel(id, block, block.items.map { layoutBlocks(it.children) })
        is ColumnsLayoutBlockModel -> LayoutColumnsBlockModel(id, block, block.columns.map { layoutBlocks(it.children) })
        is TabBlockModel -> LayoutTabBlockModel(id, block, block.items.map { layoutBlocks(it.children) })
        is DefinitionListBlockModel -> LayoutDefinitionListBlockModel(id, block, block.items.map {
            // A definition-list item that is not a description, such as a term, maps to an empty
            // list, so descriptions stays index-aligned with block.items.
            layoutBlocks((it as? DefinitionDescriptionBlockModel)?.children.orEmpty())
        })
        is TableBlockModel -> LayoutTableBlockModel(id, block)
        is FigureBlockModel -> LayoutFigureBlockModel(id, block)
        is TocBlockModel -> LayoutTocBlockModel(id, block)
        is BibliographyDefinitionBlockModel -> LayoutBibliographyBlockModel(id, block)
        is FootnoteDefinitionBlockModel -> {
            // Only a first child that is a paragraph becomes the label. Children [Paragraph,
            // Table] give that label and a body of [Table], while [Table, Paragraph] give no label
            // and a body of both.
            val first = block.children.firstOrNull() as? ParagraphBlockModel
            val label = first?.let { LayoutInlineBlockModel(it.identity, it.inline) }
            LayoutFootnoteBlockModel(id, block, label, layoutBlocks(block.children.drop(if (first != null) 1 else 0)))
        }
        is BlockQuoteBlockModel -> LayoutRenderBlockModel(id, ZeroRect, ZeroRect, block, layoutBlocks(block.children))
        is AdmonitionBlockModel -> LayoutRenderBlockModel(id, ZeroRect, ZeroRect, block, layoutBlocks(block.children))
        is CustomContainerBlockModel -> LayoutRenderBlockModel(id, ZeroRect, ZeroRect, block, layoutBlocks(block.children))
        is DirectiveBlockModel -> LayoutRenderBlockModel(id, ZeroRect, ZeroRect, block, layoutBlocks(block.children))
        is FallbackContainerBlockModel -> LayoutRenderBlockModel(id, ZeroRect, ZeroRect, block, layoutBlocks(block.children))
        is HtmlBlockModel, is PageBreakBlockModel, is ThematicBreakBlockModel -> LayoutRenderBlockModel(id, ZeroRect, ZeroRect, block)
    }
}
