// Stand-in for the Markdown parser's AST module, which is not part of this repository: only the node
// classes that the renderer reads, built by hand (no parser here). Nodes compare by instance; each
// carries a unique stableKey and a contentHash derived from its content (its data-class text).
package com.hrm.markdown.parser.ast

private var nextStableKey = 1L

open class Node {
    open val children: List<Node> get() = emptyList()
    val stableKey: Long = nextStableKey++
    val contentHash: Long get() = toString().hashCode().toLong()

    final override fun equals(other: Any?): Boolean = this === other
    final override fun hashCode(): Int = System.identityHashCode(this)
    override fun toString(): String = javaClass.simpleName
}

/** Marker for inline nodes, so a block of unknown type can tell text content from block children. */
abstract class InlineNode : Node()

data class LinkDefinition(val label: String, val destination: String, val title: String? = null)
data class AbbreviationDefinition(val abbreviation: String, val fullText: String)

data class Document(
    override val children: List<Node>,
    val linkDefinitions: Map<String, LinkDefinition> = emptyMap(),
    val abbreviationDefinitions: Map<String, AbbreviationDefinition> = emptyMap(),
) : Node()

class BlankLine : Node()
data class FrontMatter(val format: String, val literal: String) : Node()
data class Paragraph(override val children: List<Node>) : Node()
data class Heading(val level: Int, override val children: List<Node>, val id: String? = null) : Node()
data class FencedCodeBlock(
    val literal: String,
    val language: String = "",
    val title: String = "",
    val showLineNumbers: Boolean = false,
    val startLine: Int = 1,
    val highlightedLines: Set<Int> = emptySet(),
) : Node()
data class MathBlock(val literal: String) : Node()
data class DiagramBlock(val diagramType: String, val literal: String) : Node()
data class BlockQuote(override val children: List<Node>) : Node()
data class ListBlock(
    val ordered: Boolean,
    override val children: List<ListItem>,
    val startNumber: Int = 1,
    val bulletChar: Char = '-',
    val delimiter: Char = '.',
    val tight: Boolean = true,
) : Node()
data class ListItem(override val children: List<Node>, val taskListItem: Boolean = false, val checked: Boolean = false) : Node()
data class Table(val columnAlignments: List<Alignment>, override val children: List<TableRow>) : Node() {
    enum class Alignment { NONE, LEFT, CENTER, RIGHT }
}
data class TableRow(val isHeader: Boolean, override val children: List<TableCell>) : Node()
data class TableCell(override val children: List<Node>) : Node()
data class Admonition(val type: String, val title: String, override val children: List<Node>) : Node()
data class HtmlBlock(val literal: String) : Node()
data class CustomContainer(
    val type: String,
    val title: String,
    override val children: List<Node>,
    val cssClasses: List<String> = emptyList(),
    val cssId: String? = null,
) : Node()
data class ColumnsLayout(override val children: List<ColumnItem>) : Node()
data class ColumnItem(val width: String, override val children: List<Node>) : Node()
data class DefinitionList(override val children: List<Node>) : Node()
data class DefinitionTerm(override val children: List<Node>) : Node()
data class DefinitionDescription(override val children: List<Node>) : Node()
data class FootnoteDefinition(val label: String, val index: Int, override val children: List<Node>) : Node()
class TocPlaceholder : Node()
class PageBreak : Node()
data class DirectiveBlock(val tagName: String, val args: Map<String, String>, override val children: List<Node> = emptyList()) : Node()
data class TabBlock(override val children: List<TabItem>) : Node()
data class TabItem(val title: String, override val children: List<Node>) : Node()
/** Bibliography entries: citation key to entry text. */
data class Bibliography(val entries: Map<String, String>) : Node()
data class Figure(
    val imageUrl: String,
    val caption: String,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
    val attributes: Map<String, String> = emptyMap(),
) : Node()
class ThematicBreak : Node()

data class Text(val literal: String) : InlineNode()
data class Emphasis(override val children: List<Node>) : InlineNode()
data class StrongEmphasis(override val children: List<Node>) : InlineNode()
data class InlineCode(val literal: String) : InlineNode()
data class Link(val destination: String, override val children: List<Node>, val title: String? = null) : InlineNode()
/** Alt text is the children's text. */
data class Image(
    val destination: String,
    override val children: List<Node>,
    val title: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
) : InlineNode()
data class RubyText(val base: String, val annotation: String) : InlineNode()
data class Spoiler(override val children: List<Node>) : InlineNode()
data class FootnoteReference(val label: String, val index: Int) : InlineNode()
