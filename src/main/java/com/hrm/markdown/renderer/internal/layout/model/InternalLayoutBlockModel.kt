/*
 * Declares the layout tree that layoutBlocks produces: each variant pairs a compiled block's
 * identity with that block, or with the inline text or widget to draw, and containers add lists of
 * further layout models. Variants with per-item children hold a list of lists, one inner list per
 * item of the compiled block. Variants for tables, figures, tables of contents and bibliographies
 * keep only the compiled block and no laid-out children. Because the interface is sealed, a when
 * over it can be exhaustive without an else branch.
 */
package com.hrm.markdown.renderer.internal.layout.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity
import com.hrm.markdown.renderer.internal.core.model.BibliographyDefinitionBlockModel
import com.hrm.markdown.renderer.internal.core.model.BlockWidgetModel
import com.hrm.markdown.renderer.internal.core.model.ColumnsLayoutBlockModel
import com.hrm.markdown.renderer.internal.core.model.DefinitionListBlockModel
import com.hrm.markdown.renderer.internal.core.model.FigureBlockModel
import com.hrm.markdown.renderer.internal.core.model.FootnoteDefinitionBlockModel
import com.hrm.markdown.renderer.internal.core.model.HeadingBlockModel
import com.hrm.markdown.renderer.internal.core.model.InlineModel
import com.hrm.markdown.renderer.internal.core.model.InternalRenderBlockModel
import com.hrm.markdown.renderer.internal.core.model.ListBlockModel
import com.hrm.markdown.renderer.internal.core.model.TabBlockModel
import com.hrm.markdown.renderer.internal.core.model.TableBlockModel
import com.hrm.markdown.renderer.internal.core.model.TocBlockModel

/**
 * What the painter draws: one model per compiled block, containers holding their children's
 * layout models. Per-item child lists (list items, columns, tabs, definition descriptions) follow
 * the order of the compiled block's own items.
 */
internal sealed interface InternalLayoutBlockModel {
    /**
     * layoutBlock copies the compiled block's identity here unchanged, except for a footnote
     * label, which takes its own paragraph's identity.
     */
    val identity: RenderIdentity
}

/**
 * Edges in float coordinates; layoutBlock only ever builds the all-zero rect, because nothing is
 * measured there.
 */
internal data class LayoutRect(val left: Float, val top: Float, val right: Float, val bottom: Float)

/**
 * Shared model for containers and plain leaves: layoutBlock fills children for block quotes,
 * admonitions, custom containers, directives and fallback containers, and leaves it empty for HTML
 * blocks, page breaks and thematic breaks.
 */
internal data class LayoutRenderBlockModel(
    override val identity: RenderIdentity,
    val contentBounds: LayoutRect,
    val bounds: LayoutRect,
    val block: InternalRenderBlockModel,
    val children: List<InternalLayoutBlockModel> = emptyList(),
) : InternalLayoutBlockModel

/** Styled text: a paragraph, a heading (heading set) or a text-only fallback block. */
internal data class LayoutInlineBlockModel(
    override val identity: RenderIdentity,
    val inline: InlineModel,
    val heading: HeadingBlockModel? = null,
    val showDivider: Boolean = false,
) : InternalLayoutBlockModel

/**
 * Used for code, math and diagram blocks; it keeps both the widget and the compiled block the
 * widget came from.
 */
internal data class LayoutWidgetBlockModel(
    override val identity: RenderIdentity,
    val widget: BlockWidgetModel,
    val block: InternalRenderBlockModel,
) : InternalLayoutBlockModel

internal data class LayoutListBlockModel(
    override val identity: RenderIdentity,
    val block: ListBlockModel,
    val items: List<List<InternalLayoutBlockModel>>,
) : InternalLayoutBlockModel

internal data class LayoutColumnsBlockModel(
    override val identity: RenderIdentity,
    val block: ColumnsLayoutBlockModel,
    val columns: List<List<InternalLayoutBlockModel>>,
) : InternalLayoutBlockModel

internal data class LayoutTableBlockModel(override val identity: RenderIdentity, val block: TableBlockModel) :
    InternalLayoutBlockModel

/** descriptions holds one list per item; a term's list is empty. */
internal data class LayoutDefinitionListBlockModel(
    override val identity: RenderIdentity,
    val block: DefinitionListBlockModel,
    val descriptions: List<List<InternalLayoutBlockModel>>,
) : InternalLayoutBlockModel

internal data class LayoutFigureBlockModel(override val identity: RenderIdentity, val block: FigureBlockModel) :
    InternalLayoutBlockModel

internal data class LayoutTocBlockModel(override val identity: RenderIdentity, val block: TocBlockModel) :
    InternalLayoutBlockModel

internal data class LayoutBibliographyBlockModel(
    override val identity: RenderIdentity,
    val block: BibliographyDefinitionBlockModel,
) : InternalLayoutBlockModel

/**
 * tabs holds the laid-out children of every tab, not only those of one selected tab, since
 * layoutBlock maps all items.
 */
internal data class LayoutTabBlockModel(
    override val identity: RenderIdentity,
    val block: TabBlockModel,
    val tabs: List<List<InternalLayoutBlockModel>>,
) : InternalLayoutBlockModel

/** label is the first paragraph, drawn beside the index; body is the rest. */
internal data class LayoutFootnoteBlockModel(
    override val identity: RenderIdentity,
    val block: FootnoteDefinitionBlockModel,
    val label: LayoutInlineBlockModel?,
    val body: List<InternalLayoutBlockModel>,
) : InternalLayoutBlockModel
