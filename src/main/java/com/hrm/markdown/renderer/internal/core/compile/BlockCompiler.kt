/*
 * Compiles the parser's node tree into render block models. compileBlocks maps a list of nodes
 * through compileBlock, which picks a model for each node type and recurses into child blocks.
 * Inline content goes through compileInline and inlineAtoms, which flatten nested emphasis, strong
 * text and links into text atoms carrying a list of marks; images, ruby text and spoilers become
 * widget atoms. Heading numbers and table-of-contents entries are read from the CompileContext;
 * computeHeadingNumbers and collectHeadingEntries produce data of those shapes. Each identity
 * depends only on a node's stable key and content hash.
 */
package com.hrm.markdown.renderer.internal.core.compile

import com.hrm.markdown.parser.ast.Admonition
import com.hrm.markdown.parser.ast.BlankLine
import com.hrm.markdown.parser.ast.Bibliography
import com.hrm.markdown.parser.ast.BlockQuote
import com.hrm.markdown.parser.ast.ColumnItem
import com.hrm.markdown.parser.ast.ColumnsLayout
import com.hrm.markdown.parser.ast.CustomContainer
import com.hrm.markdown.parser.ast.DefinitionDescription
import com.hrm.markdown.parser.ast.DefinitionList
import com.hrm.markdown.parser.ast.DefinitionTerm
import com.hrm.markdown.parser.ast.DiagramBlock
import com.hrm.markdown.parser.ast.DirectiveBlock
import com.hrm.markdown.parser.ast.Document
import com.hrm.markdown.parser.ast.Emphasis
import com.hrm.markdown.parser.ast.FencedCodeBlock
import com.hrm.markdown.parser.ast.Figure
import com.hrm.markdown.parser.ast.FootnoteDefinition
import com.hrm.markdown.parser.ast.FootnoteReference
import com.hrm.markdown.parser.ast.FrontMatter
import com.hrm.markdown.parser.ast.Heading
import com.hrm.markdown.parser.ast.HtmlBlock
import com.hrm.markdown.parser.ast.Image
import com.hrm.markdown.parser.ast.InlineCode
import com.hrm.markdown.parser.ast.InlineNode
import com.hrm.markdown.parser.ast.Link
import com.hrm.markdown.parser.ast.ListBlock
import com.hrm.markdown.parser.ast.ListItem
import com.hrm.markdown.parser.ast.MathBlock
import com.hrm.markdown.parser.ast.Node
import com.hrm.markdown.parser.ast.PageBreak
import com.hrm.markdown.parser.ast.Paragraph
import com.hrm.markdown.parser.ast.RubyText
import com.hrm.markdown.parser.ast.Spoiler
import com.hrm.markdown.parser.ast.StrongEmphasis
import com.hrm.markdown.parser.ast.TabBlock
import com.hrm.markdown.parser.ast.TabItem
import com.hrm.markdown.parser.ast.Table
import com.hrm.markdown.parser.ast.TableRow
import com.hrm.markdown.parser.ast.Text
import com.hrm.markdown.parser.ast.ThematicBreak
import com.hrm.markdown.parser.ast.TocPlaceholder
import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity
import com.hrm.markdown.renderer.internal.core.model.*

/** Same shape as FigureRenderer's: the content hash fills both hash slots, the paint revision is 0. */
internal fun blockIdentity(node: Node): RenderIdentity =
    RenderIdentity(node.stableKey, node.contentHash, node.contentHash, 0L)

/** Blank lines and front matter compile to nothing; every other node gives one block model. */
internal fun compileBlocks(blocks: List<Node>, context: CompileContext): List<InternalRenderBlockModel> =
    blocks.mapNotNull { compileBlock(it, context) }

/**
 * Returns null only for blank lines and front matter, which compileBlocks then drops through
 * mapNotNull.
 */
private fun compileBlock(node: Node, context: CompileContext): InternalRenderBlockModel? {
    val id = blockIdentity(node)
    // A lambda, not a list, so child blocks are compiled only by the container cases that call it;
    // leaf cases never walk their children.
    val children = { compileBlocks(node.children, context) }
    // A heading's number is taken from the context's lookup for that node, so this function never
    // decides which headings are numbered.
    return when (node) {
        is BlankLine, is FrontMatter -> null
        is Paragraph -> ParagraphBlockModel(id, compileInline(node.children))
        is Heading -> HeadingBlockModel(id, node.level, compileInline(node.children), context.headingNumbers[node], node.id)
        is FencedCodeBlock -> CodeBlockModel(
            id, node.literal, node.language, node.title, node.showLineNumbers, node.startLine, node.highlightedLines,
            CodeBlockWidgetModel(id, node.literal, node.language, node.title),
        )
        is MathBlock -> MathBlockModel(id, node.literal, MathBlockWidgetModel(id, node.literal))
        is DiagramBlock -> DiagramBlockModel(
            id, node.diagramType, node.literal, DiagramBlockWidgetModel(id, node.diagramType, node.literal),
        )
        is BlockQuote -> BlockQuoteBlockModel(id, children())
        is ListBlock -> ListBlockModel(
            id, node.ordered, node.startNumber, node.bulletChar, node.delimiter, node.tight,
            node.children.map { item: ListItem ->
                ListItemBlockModel(blockIdentity(item), item.taskListItem, item.checked, compileBlocks(item.children, context))
            },
        )
        is Table -> TableBlockModel(id, node.columnAlignments, node.children.map { row: TableRow ->
            TableRowBlockModel(blockIdentity(row), row.isHeader, row.children.mapIndexed { column, cell ->
                val alignment = node.columnAlignments.getOrElse(column) { Table.Alignment.NONE }
                // Each cell takes its column's alignment; when a row has more cells than
                // columnAlignments has entries, the extra cells get NONE. The row's header flag is
                // copied onto every cell so the renderer can bold it.
                TableCellBlockModel(blockIdentity(cell), alignment, row.isHeader, compileInline(cell.children))
            })
        })
        is Admonition -> AdmonitionBlockModel(id, node.type, node.title, children())
        is HtmlBlock -> HtmlBlockModel(id, node.literal)
        is CustomContainer -> CustomContainerBlockModel(id, node.type, node.title, node.cssClasses, node.cssId, children())
        is ColumnsLayout -> ColumnsLayoutBlockModel(id, node.children.map { column: ColumnItem ->
            ColumnBlockModel(blockIdentity(column), column.width, compileBlocks(column.children, context))
        })
        is DefinitionList -> DefinitionListBlockModel(id, node.children.mapNotNull { item ->
            when (item) {
                is DefinitionTerm -> DefinitionTermBlockModel(blockIdentity(item), compileInline(item.children))
                is DefinitionDescription -> DefinitionDescriptionBlockModel(blockIdentity(item), compileBlocks(item.children, context))
                else -> null
            }
        })
        is FootnoteDefinition -> FootnoteDefinitionBlockModel(id, node.label, node.index, children())
        is TocPlaceholder -> TocBlockModel(id, context.tocEntries)
        is PageBreak -> PageBreakBlockModel(id)
        is DirectiveBlock -> DirectiveBlockModel(id, node.tagName, node.args, children())
        is TabBlock -> TabBlockModel(id, node.children.map { tab: TabItem ->
            TabItemBlockModel(blockIdentity(tab), tab.title, compileBlocks(tab.children, context))
        })
        is Bibliography -> BibliographyDefinitionBlockModel(id, node.entries)
        is Figure -> FigureBlockModel(id, node.imageUrl, node.caption, node.imageWidth, node.imageHeight, node.attributes)
        is ThematicBreak -> ThematicBreakBlockModel(id)
        else -> if (node.children.all { it is InlineNode }) {
            // all() is true for an empty list, so an unknown node with no children becomes a leaf
            // with an empty inline model.
            FallbackLeafBlockModel(id, compileInline(node.children))
        } else {
            // Any non-inline child makes the node a container whose children are compiled as
            // blocks.
            FallbackContainerBlockModel(id, children())
        }
    }
}

/**
 * Each inline tree starts with no marks, so marks never carry over from an enclosing call.
 */
private fun compileInline(nodes: List<Node>): InlineModel = InlineModel(nodes.flatMap { inlineAtoms(it, emptyList()) })

/** Marks nest: an atom carries the marks of every emphasis, strong and link around it. */
private fun inlineAtoms(node: Node, marks: List<SpanMark>): List<InlineAtom> {
    val id = blockIdentity(node)
    // nested appends the new mark after the inherited ones, so marks run outermost first: text in
    // a link inside emphasis carries [emphasis, link].
    fun nested(mark: SpanMark) = node.children.flatMap { inlineAtoms(it, marks + mark) }
    // A footnote reference shows its index as its text, e.g. "3", with a footnote mark that
    // carries the label for navigation. Spoiler content is compiled through compileInline, so
    // marks around the spoiler are not applied inside it, and plainText supplies its alternate
    // text. Unknown inline nodes add no mark and pass the current marks on to their children.
    return when (node) {
        is Text -> listOf(TextAtom(id, node.literal, marks))
        is InlineCode -> listOf(TextAtom(id, node.literal, marks + SpanMark("code")))
        is Emphasis -> nested(SpanMark("emphasis"))
        is StrongEmphasis -> nested(SpanMark("strong"))
        is Link -> nested(SpanMark("link", mapOf("destination" to node.destination)))
        is FootnoteReference -> listOf(
            TextAtom(id, node.index.toString(), marks + SpanMark("footnote", mapOf("label" to node.label))),
        )
        is Image -> listOf(
            WidgetAtom(id, ImageWidgetModel(id, node.destination, plainText(node), node.title, node.imageWidth, node.imageHeight)),
        )
        is RubyText -> listOf(WidgetAtom(id, RubyTextWidgetModel(id, node.base, node.annotation)))
        is Spoiler -> listOf(WidgetAtom(id, SpoilerWidgetModel(id, compileInline(node.children), plainText(node))))
        else -> node.children.flatMap { inlineAtoms(it, marks) }
    }
}

/**
 * Joins Text and InlineCode literals in reading order, and any other leaf adds nothing; for
 * example, emphasised "a" followed by code "b" gives "ab".
 */
private fun plainText(node: Node): String = when (node) {
    is Text -> node.literal
    is InlineCode -> node.literal
    else -> node.children.joinToString("") { plainText(it) }
}

/** Numbers the given top-level headings by level, counted from the shallowest level present. */
internal fun computeHeadingNumbers(blocks: List<Node>): Map<Node, String> {
    // Only headings that sit directly in the given list are numbered; headings nested in quotes or
    // lists are not seen here.
    val headings = blocks.filterIsInstance<Heading>()
    // With no headings there are no numbers.
    val topLevel = headings.minOfOrNull { it.level } ?: return emptyMap()
    // The array is indexed by level, so slots 1..6 serve levels 1..6; a level outside 0..6 would
    // index past the array.
    val counters = IntArray(7)
    val numbers = LinkedHashMap<Node, String>()
    // Trace with top level 2: H2, H3, H3, H2 give "1", "1.1", "1.2", "2". Each heading resets all
    // deeper counters, so an H3 after that second H2 gets "2.1". An H3 that comes before any H2
    // gets "0.1".
    headings.forEach { heading ->
        counters[heading.level]++
        for (deeper in heading.level + 1..6) counters[deeper] = 0
        // Joins the counters from topLevel down to this heading's level, so levels above the
        // shallowest one present never appear in a number.
        numbers[heading] = (topLevel..heading.level).joinToString(".") { counters[it].toString() }
    }
    // LinkedHashMap keeps the headings in document order.
    return numbers
}

/** Every heading of the document, nested ones included, in reading order. */
internal fun collectHeadingEntries(document: Document): List<TocEntryBlockModel> {
    // Recursion stops at a heading, so its children are read only to build its plain-text title.
    fun collect(node: Node): List<TocEntryBlockModel> = if (node is Heading) {
        listOf(TocEntryBlockModel(plainText(node), node.level, node.id))
    } else {
        node.children.flatMap(::collect)
    }
    // Starts at the document root, so headings inside any container are included.
    return collect(document)
}
