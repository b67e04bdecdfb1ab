/*
 * Paints a laid-out Markdown tree as Compose UI by dispatching on model type and recursing through
 * content callbacks. PaintBlock handles layout models. It sends render wrappers to
 * PaintRenderBlock, inline blocks to PaintInlineBlock and widgets to PaintWidgetBlock, and
 * PaintRenderBlock then switches on the compiled model inside the wrapper. Container renderers are
 * handed PaintBlock, PaintCompiledBlock or one of the column and children helpers as callbacks, so
 * painting descends until it reaches leaves. Compiled models are bridged back into the render path
 * by PaintCompiledBlock, which recomputes their layout children with layoutBlock. Sibling spacing
 * comes from the theme's blockSpacing, and every sibling list is keyed by identity.stableId.
 */
package com.hrm.markdown.renderer.internal.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.LocalMarkdownDirectiveRegistry
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.block.RenderAdmonitionBlockModel
import com.hrm.markdown.renderer.block.RenderBibliographyBlockModel
import com.hrm.markdown.renderer.block.RenderBibliographyLayoutBlockModel
import com.hrm.markdown.renderer.block.RenderBlockQuoteBlockModel
import com.hrm.markdown.renderer.block.FencedCodeBlockRenderer
import com.hrm.markdown.renderer.block.RenderColumnsLayoutBlockModel
import com.hrm.markdown.renderer.block.RenderColumnsLayoutGroupModel
import com.hrm.markdown.renderer.block.RenderCustomContainerBlockModel
import com.hrm.markdown.renderer.block.RenderDiagramBlockWidgetModel
import com.hrm.markdown.renderer.block.RenderDirectiveFallbackBlockModel
import com.hrm.markdown.renderer.block.RenderFigureBlockModel
import com.hrm.markdown.renderer.block.RenderFigureLayoutBlockModel
import com.hrm.markdown.renderer.block.RenderListBlockModel
import com.hrm.markdown.renderer.block.RenderListLayoutBlockModel
import com.hrm.markdown.renderer.block.MathBlockRenderer
import com.hrm.markdown.renderer.block.RenderDefinitionListBlockModel
import com.hrm.markdown.renderer.block.RenderDefinitionListLayoutBlockModel
import com.hrm.markdown.renderer.block.RenderFootnoteDefinitionBlockModel
import com.hrm.markdown.renderer.block.RenderFootnoteLayoutBlockModel
import com.hrm.markdown.renderer.block.RenderHtmlBlockModel
import com.hrm.markdown.renderer.block.RenderTocLayoutBlockModel
import com.hrm.markdown.renderer.block.PageBreakRenderer
import com.hrm.markdown.renderer.block.RenderTabBlockModel
import com.hrm.markdown.renderer.block.RenderTabLayoutBlockModel
import com.hrm.markdown.renderer.block.RenderTableBlockModel
import com.hrm.markdown.renderer.block.RenderTableLayoutBlockModel
import com.hrm.markdown.renderer.block.ThematicBreakRenderer
import com.hrm.markdown.renderer.internal.adapter.createDirectiveBlockRenderScope
import com.hrm.markdown.renderer.internal.core.model.AdmonitionBlockModel
import com.hrm.markdown.renderer.internal.core.model.BibliographyDefinitionBlockModel
import com.hrm.markdown.renderer.internal.core.model.BlockQuoteBlockModel
import com.hrm.markdown.renderer.internal.core.model.CodeBlockModel
import com.hrm.markdown.renderer.internal.core.model.CodeBlockWidgetModel
import com.hrm.markdown.renderer.internal.core.model.ColumnsLayoutBlockModel
import com.hrm.markdown.renderer.internal.core.model.CustomContainerBlockModel
import com.hrm.markdown.renderer.internal.core.model.DefinitionListBlockModel
import com.hrm.markdown.renderer.internal.core.model.DiagramBlockModel
import com.hrm.markdown.renderer.internal.core.model.DiagramBlockWidgetModel
import com.hrm.markdown.renderer.internal.core.model.DirectiveBlockModel
import com.hrm.markdown.renderer.internal.core.model.FallbackContainerBlockModel
import com.hrm.markdown.renderer.internal.core.model.FallbackLeafBlockModel
import com.hrm.markdown.renderer.internal.core.model.FigureBlockModel
import com.hrm.markdown.renderer.internal.core.model.FootnoteDefinitionBlockModel
import com.hrm.markdown.renderer.internal.core.model.HeadingBlockModel
import com.hrm.markdown.renderer.internal.core.model.HtmlBlockModel
import com.hrm.markdown.renderer.internal.core.model.InternalRenderBlockModel
import com.hrm.markdown.renderer.internal.core.model.ListBlockModel
import com.hrm.markdown.renderer.internal.core.model.MathBlockModel
import com.hrm.markdown.renderer.internal.core.model.MathBlockWidgetModel
import com.hrm.markdown.renderer.internal.core.model.PageBreakBlockModel
import com.hrm.markdown.renderer.internal.core.model.ParagraphBlockModel
import com.hrm.markdown.renderer.internal.core.model.TabBlockModel
import com.hrm.markdown.renderer.internal.core.model.TableBlockModel
import com.hrm.markdown.renderer.internal.core.model.ThematicBreakBlockModel
import com.hrm.markdown.renderer.internal.core.model.TocBlockModel
import com.hrm.markdown.renderer.internal.layout.layoutBlock
import com.hrm.markdown.renderer.internal.layout.model.InternalLayoutBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutBibliographyBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutColumnsBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutDefinitionListBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutFigureBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutFootnoteBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutInlineBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutListBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutRect
import com.hrm.markdown.renderer.internal.layout.model.LayoutRenderBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutTabBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutTableBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutTocBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutWidgetBlockModel

/**
 * 默认 Markdown 绘制器
 */
@Composable
internal fun PaintBlock(block: InternalLayoutBlockModel) {
    // Each layout model type maps to one renderer, and every branch fills the available width.
    // List, columns, definition list and tab models receive ::PaintBlock, so their children come
    // back through this same dispatch. Table, figure, TOC and bibliography models get no content
    // callback and are painted from their own model. Footnotes are split in two: the label is
    // painted as an inline block and the body as a spaced column of layout children.
    when (block) {
        is LayoutRenderBlockModel -> PaintRenderBlock(block)
        is LayoutInlineBlockModel -> PaintInlineBlock(block)
        is LayoutListBlockModel -> RenderListLayoutBlockModel(
            model = block,
            content = ::PaintBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutColumnsBlockModel -> RenderColumnsLayoutGroupModel(
            model = block,
            content = ::PaintBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutTableBlockModel -> RenderTableLayoutBlockModel(
            model = block,
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutDefinitionListBlockModel -> RenderDefinitionListLayoutBlockModel(
            model = block,
            content = ::PaintBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutFigureBlockModel -> RenderFigureLayoutBlockModel(
            model = block,
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutTocBlockModel -> RenderTocLayoutBlockModel(
            model = block,
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutBibliographyBlockModel -> RenderBibliographyLayoutBlockModel(
            model = block,
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutTabBlockModel -> RenderTabLayoutBlockModel(
            model = block,
            content = ::PaintBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutFootnoteBlockModel -> RenderFootnoteLayoutBlockModel(
            model = block,
            label = { inlineBlock -> PaintInlineBlock(inlineBlock) },
            body = { children -> PaintLayoutBlockColumn(children) },
            modifier = Modifier.fillMaxWidth()
        )

        is LayoutWidgetBlockModel -> PaintWidgetBlock(block)
    }
}

/**
 * Paints a render wrapper by switching on the compiled model held in block.block. The wrapper's
 * children are already-laid-out layout models, used by the branches that paint nested content
 * directly.
 */
@Composable
private fun PaintRenderBlock(block: LayoutRenderBlockModel) {
    // Two child sources meet here. Block quote, admonition, custom container, directive and
    // fallback container paint block.children. List, columns, definition list and tab instead pass
    // the compiled model plus PaintCompiledBlock, so their renderer walks the compiled children
    // itself. The paragraph, heading and FallbackLeafBlockModel branches emit nothing.
    when (val renderBlock = block.block) {
        is ParagraphBlockModel -> Unit
        is HeadingBlockModel -> Unit
        is CodeBlockModel -> FencedCodeBlockRenderer(
            code = renderBlock.code,
            language = renderBlock.language,
            title = renderBlock.title,
            showLineNumbers = renderBlock.showLineNumbers,
            startLine = renderBlock.startLine,
            highlightedLines = renderBlock.highlightedLines,
            modifier = Modifier.fillMaxWidth()
        )

        is MathBlockModel -> MathBlockRenderer(
            latex = renderBlock.latex,
            modifier = Modifier.fillMaxWidth()
        )

        is BlockQuoteBlockModel -> RenderBlockQuoteBlockModel(
            model = renderBlock,
            modifier = Modifier.fillMaxWidth(),
            content = { PaintLayoutBlockColumn(block.children) }
        )

        is ListBlockModel -> RenderListBlockModel(
            model = renderBlock,
            content = ::PaintCompiledBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is TableBlockModel -> RenderTableBlockModel(
            model = renderBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is AdmonitionBlockModel -> RenderAdmonitionBlockModel(
            model = renderBlock,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The admonition body is painted from the wrapper's layout children, not from the
            // compiled model. With no children the slot stays empty instead of holding a
            // zero-height Column; otherwise siblings are spaced by the theme's blockSpacing.
            if (block.children.isNotEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(LocalMarkdownTheme.current.blockSpacing)
                ) {
                    PaintLayoutBlockChildren(block.children)
                }
            }
        }

        is HtmlBlockModel -> RenderHtmlBlockModel(
            model = renderBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is CustomContainerBlockModel -> RenderCustomContainerBlockModel(
            model = renderBlock,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Like the admonition branch above, this checks the same layout children it paints.
            if (block.children.isNotEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(LocalMarkdownTheme.current.blockSpacing)
                ) {
                    PaintLayoutBlockChildren(block.children)
                }
            }
        }

        is ColumnsLayoutBlockModel -> RenderColumnsLayoutBlockModel(
            model = renderBlock,
            content = ::PaintCompiledBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is DefinitionListBlockModel -> RenderDefinitionListBlockModel(
            model = renderBlock,
            content = ::PaintCompiledBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is FootnoteDefinitionBlockModel -> RenderFootnoteDefinitionBlockModel(
            model = renderBlock,
            label = { children -> PaintRenderBlockChildren(children) },
            body = { children -> PaintRenderBlockColumn(children) },
            modifier = Modifier.fillMaxWidth()
        )

        is TocBlockModel -> {
            // An empty TOC emits nothing at all. Entries use half the usual block spacing, so with
            // a blockSpacing of 16.dp they sit 8.dp apart.
            if (renderBlock.entries.isNotEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(LocalMarkdownTheme.current.blockSpacing / 2)
                ) {
                    // Each entry is indented two spaces per level beyond the first, so level 3
                    // gives four spaces before the bullet and text. A level of 1, 0 or below gets
                    // no indent because of coerceAtLeast(0). Entries are plain Text drawn in the
                    // theme's link color with the body style.
                    renderBlock.entries.forEach { entry ->
                        Text(
                            text = "  ".repeat((entry.level - 1).coerceAtLeast(0)) + "• " + entry.text,
                            style = LocalMarkdownTheme.current.bodyStyle,
                            color = LocalMarkdownTheme.current.linkColor
                        )
                    }
                }
            }
        }

        is PageBreakBlockModel -> PageBreakRenderer(
            modifier = Modifier.fillMaxWidth()
        )

        is DirectiveBlockModel -> {
            // The renderer comes from the directive registry in the current composition and is
            // looked up by the directive's tag name. A null result means no renderer is registered
            // for that tag.
            val directiveRenderer = LocalMarkdownDirectiveRegistry.current
                .findBlockDirectiveRenderer(renderBlock.tagName)
            if (directiveRenderer != null) {
                // A registered renderer gets a scope carrying the tag, the args and a children
                // lambda. The lambda is null when the wrapper has no layout children, which lets
                // the renderer tell an empty directive apart; when present, it paints the children
                // as a spaced column.
                directiveRenderer(
                    createDirectiveBlockRenderScope(
                        tagName = renderBlock.tagName,
                        args = renderBlock.args,
                        children = if (block.children.isEmpty()) null else { { PaintLayoutBlockColumn(block.children) } }
                    )
                )
            } else {
                // Without a registered renderer, the fallback receives the tag and args plus the
                // children unwrapped, through PaintLayoutBlockChildren rather than a column. Any
                // column or spacing around them is therefore left to the fallback renderer.
                RenderDirectiveFallbackBlockModel(
                    tagName = renderBlock.tagName,
                    args = renderBlock.args,
                    modifier = Modifier.fillMaxWidth(),
                    children = if (block.children.isEmpty()) null else { { PaintLayoutBlockChildren(block.children) } }
                )
            }
        }

        is TabBlockModel -> RenderTabBlockModel(
            model = renderBlock,
            content = ::PaintCompiledBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is BibliographyDefinitionBlockModel -> RenderBibliographyBlockModel(
            model = renderBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is FigureBlockModel -> RenderFigureBlockModel(
            model = renderBlock,
            modifier = Modifier.fillMaxWidth()
        )

        is DiagramBlockModel -> RenderDiagramBlockWidgetModel(
            model = renderBlock.widget as DiagramBlockWidgetModel,
            modifier = Modifier.fillMaxWidth()
        )

        is ThematicBreakBlockModel -> ThematicBreakRenderer(
            modifier = Modifier.fillMaxWidth()
        )

        is FallbackLeafBlockModel -> Unit

        is FallbackContainerBlockModel -> {
            // A fallback container paints only its layout children, in a spaced column, and
            // nothing when it has none. Its compiled model adds no frame of its own here.
            if (block.children.isNotEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(LocalMarkdownTheme.current.blockSpacing)
                ) {
                    PaintLayoutBlockChildren(block.children)
                }
            }
        }
    }
}

/**
 * Paints an inline block at full width, followed by an optional divider, stacked in a plain Column
 * with no extra spacing between the two.
 */
@Composable
private fun PaintInlineBlock(block: LayoutInlineBlockModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        PaintInlineLayoutContent(
            block = block,
            modifier = Modifier.fillMaxWidth()
        )
        // The divider appears only when the layout model sets showDivider. It sits 4.dp below the
        // content, with thickness and color taken from the theme.
        if (block.showDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp),
                thickness = LocalMarkdownTheme.current.dividerThickness,
                color = LocalMarkdownTheme.current.dividerColor
            )
        }
    }
}

/**
 * Paints compiled blocks as a full-width vertical column spaced by blockSpacing. It is used for
 * footnote definition bodies, while footnote labels use PaintRenderBlockChildren alone, where no
 * extra Column is wanted.
 */
@Composable
internal fun PaintRenderBlockColumn(blocks: List<InternalRenderBlockModel>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(LocalMarkdownTheme.current.blockSpacing)
    ) {
        PaintRenderBlockChildren(blocks)
    }
}

@Composable
internal fun PaintRenderBlockChildren(blocks: List<InternalRenderBlockModel>) {
    // Keying by stableId ties each child's composition state to the block's identity rather than
    // its position. That state includes the remembered layout children in PaintCompiledBlock, so
    // inserting or removing a sibling does not shift state onto a neighbour.
    blocks.forEach { block ->
        key(block.identity.stableId) {
            PaintCompiledBlock(block)
        }
    }
}

/**
 * Layout-model counterpart of PaintRenderBlockColumn: a spaced, full-width column whose children
 * go through PaintBlock, used for footnote bodies, block quotes and directive children.
 */
@Composable
internal fun PaintLayoutBlockColumn(blocks: List<InternalLayoutBlockModel>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(LocalMarkdownTheme.current.blockSpacing)
    ) {
        PaintLayoutBlockChildren(blocks)
    }
}

@Composable
internal fun PaintLayoutBlockChildren(blocks: List<InternalLayoutBlockModel>) {
    // Same keying as the compiled list: each layout child keeps its composition state across
    // reorders because the group key is its stableId, not its index in the list.
    blocks.forEach { block ->
        key(block.identity.stableId) {
            PaintBlock(block)
        }
    }
}

/**
 * Used as the content callback for compiled models (lists, columns, definition lists, tabs) that
 * hold InternalRenderBlockModel rather than layout models. The zero rects are never read on this
 * path, since PaintRenderBlock only looks at block.block and block.children, and children is the
 * block's own laid-out children here.
 */
@Composable
private fun PaintCompiledBlock(block: InternalRenderBlockModel) {
    // Wraps a compiled block in a zero-sized layout model so it goes through the render-block path
    PaintRenderBlock(
        LayoutRenderBlockModel(
            identity = block.identity,
            contentBounds = LayoutRect(0f, 0f, 0f, 0f),
            bounds = LayoutRect(0f, 0f, 0f, 0f),
            block = block,
            children = remember(block) { (layoutBlock(block) as? LayoutRenderBlockModel)?.children.orEmpty() }
        )
    )
}

/**
 * Paints a widget block from its widget model, which carries the content to render, while the
 * wrapped compiled block supplies only the code display options.
 */
@Composable
private fun PaintWidgetBlock(block: LayoutWidgetBlockModel) {
    when (val widget = block.widget) {
        is CodeBlockWidgetModel -> FencedCodeBlockRenderer(
            code = widget.code,
            language = widget.language,
            title = widget.title,
            showLineNumbers = (block.block as? CodeBlockModel)?.showLineNumbers ?: true,
            startLine = (block.block as? CodeBlockModel)?.startLine ?: 1,
            highlightedLines = (block.block as? CodeBlockModel)?.highlightedLines ?: emptySet(),
            modifier = Modifier.fillMaxWidth()
        )

        is MathBlockWidgetModel -> MathBlockRenderer(
            latex = widget.latex,
            modifier = Modifier.fillMaxWidth()
        )

        is DiagramBlockWidgetModel -> RenderDiagramBlockWidgetModel(
            model = widget,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
