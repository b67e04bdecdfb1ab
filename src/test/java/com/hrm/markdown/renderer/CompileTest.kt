/*
 * Checks DefaultRenderModelCompiler on one fixed document that mixes headings, a TOC placeholder,
 * a quoted heading, footnotes, two front matters and an unknown node type, then reads back block
 * kinds, TOC entries, heading numbers and metadata. A third test drives DiagramHostRegistry on its
 * own.
 */
package com.hrm.markdown.renderer

import com.hrm.markdown.parser.ast.*
import com.hrm.markdown.renderer.internal.core.compile.DefaultRenderModelCompiler
import com.hrm.markdown.renderer.internal.core.compile.RenderCompileEnvironment
import com.hrm.markdown.renderer.internal.core.compile.RenderConfigSnapshot
import com.hrm.markdown.renderer.internal.core.model.*
import org.junit.Assert.assertEquals
import org.junit.Test

class CompileTest {
    /**
     * A node type the compiler has no case for. Text-only children give a FallbackLeafBlockModel
     * and block children give a FallbackContainerBlockModel, as the expected block list shows.
     */
    private class Unknown(override val children: List<Node>) : Node()

    private val nested = Heading(2, listOf(Text("Inside")), id = "inside")
    private val document = Document(
        listOf(
            FrontMatter("yaml", "a: 1"), BlankLine(), Heading(1, listOf(Text("One")), id = "one"), TocPlaceholder(),
            Heading(2, listOf(Emphasis(listOf(Text("Sub")))), id = "sub"), BlockQuote(listOf(nested)), Heading(1, listOf(Text("Two"))),
            FootnoteDefinition("a", 1, listOf(Paragraph(listOf(Text("A"))))), FootnoteDefinition(" ", 2, emptyList()),
            FrontMatter("toml", "b = 2"), Unknown(listOf(Text("leaf"))), Unknown(listOf(Paragraph(listOf(Text("p"))))),
        ),
        mapOf("x" to LinkDefinition("x", "https://x.org", "X")),
        mapOf("W3C" to AbbreviationDefinition("W3C", "World Wide Web Consortium")),
    )

    private fun compile(numbering: Boolean) = DefaultRenderModelCompiler.compile(
        document, RenderCompileEnvironment(config = RenderConfigSnapshot(enableHeadingNumbering = numbering)),
    )

    @Test
    fun compilesBlocksAndMetadata() {
        val model = compile(numbering = false)
        /**
         * Front matters and the blank line produce no blocks, so the 12 source nodes give 9
         * blocks.
         */
        assertEquals(
            listOf(
                HeadingBlockModel::class, TocBlockModel::class, HeadingBlockModel::class, BlockQuoteBlockModel::class,
                HeadingBlockModel::class, FootnoteDefinitionBlockModel::class, FootnoteDefinitionBlockModel::class,
                FallbackLeafBlockModel::class, FallbackContainerBlockModel::class,
            ),
            model.blocks.map { it::class },
        )
        /**
         * TOC entries include the heading inside the block quote and use the plain text of an
         * emphasized heading; a heading without an id gets a null anchor.
         */
        assertEquals(
            listOf(TocEntryBlockModel("One", 1, "one"), TocEntryBlockModel("Sub", 2, "sub"),
                TocEntryBlockModel("Inside", 2, "inside"), TocEntryBlockModel("Two", 1, null)),
            (model.blocks[1] as TocBlockModel).entries,
        )
        val sub = model.blocks[2] as HeadingBlockModel
        assertEquals(null, sub.number)
        assertEquals(listOf(SpanMark("emphasis")), (sub.inline.atoms.single() as TextAtom).marks)
        with(model.metadata) {
            assertEquals(setOf("a"), footnoteLabelMap.keys)
            assertEquals(listOf("a", " "), footnoteDefinitions.map { it.label })
            // Only the first front matter is kept; the later toml one does not replace it.
            assertEquals(FrontMatterMetadata("yaml", "a: 1"), frontMatter)
            assertEquals(listOf(LinkReferenceMetadata("x", "https://x.org", "X")), linkReferences)
            assertEquals(listOf(AbbreviationMetadata("W3C", "World Wide Web Consortium")), abbreviationDefinitions)
        }
    }

    @Test
    fun numbersTopLevelHeadingsByLevel() {
        val blocks = compile(numbering = true).blocks
        // With numbering on, the three top-level headings (levels 1, 2, 1) number "1", "1.1", "2",
        // while the heading inside the quote stays unnumbered.
        assertEquals(listOf("1", "1.1", "2"), blocks.filterIsInstance<HeadingBlockModel>().map { it.number })
        assertEquals(null, ((blocks[3] as BlockQuoteBlockModel).children.single() as HeadingBlockModel).number)
    }

    @Test
    fun diagramRouteStaysWhileStreamingAndHeightFloorAppliesOnlyThen() {
        val registry = DiagramHostRegistry()
        // Key 1 starts Pending while streaming without a detected diagram; once detected, it stays
        // Diagram for the rest of the stream even when a later call reports no diagram.
        assertEquals(DiagramHostRoute.Pending, registry.route(1, detectedDiagram = false, hasCode = true, isStreaming = true))
        assertEquals(DiagramHostRoute.Diagram, registry.route(1, detectedDiagram = true, hasCode = true, isStreaming = true))
        assertEquals(DiagramHostRoute.Diagram, registry.route(1, detectedDiagram = false, hasCode = true, isStreaming = true))
        registry.observeHeight(1, 120f)
        registry.observeHeight(1, 80f)
        // The floor is the largest observed height (120 after 120 then 80), and it drops to 0 once
        // streaming ends.
        assertEquals(120f, registry.minHeightPx(1, isStreaming = true))
        assertEquals(0f, registry.minHeightPx(1, isStreaming = false))
        // After streaming ends, an undetected block routes to Fallback; reset forgets the
        // remembered route, so the same key is Pending again.
        assertEquals(DiagramHostRoute.Fallback, registry.route(1, detectedDiagram = false, hasCode = true, isStreaming = false))
        registry.reset()
        assertEquals(DiagramHostRoute.Pending, registry.route(1, detectedDiagram = false, hasCode = true, isStreaming = true))
    }
}
