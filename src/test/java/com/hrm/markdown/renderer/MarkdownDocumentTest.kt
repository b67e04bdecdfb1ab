/*
 * Compose UI tests for MarkdownDocument and the painter, built on sampleDocument or small
 * hand-made ASTs. The helpers match text by substring, so each expected string only has to occur
 * inside some rendered node. One test checks that every sample block is drawn, along with tab
 * switching and code-line highlighting. Others cover spoilers, link clicks through
 * LocalUriHandler, a custom image renderer, the diagram placeholder and footnote jumps, and the
 * last paints a compiled list directly through PaintBlock.
 */
package com.hrm.markdown.renderer

import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createComposeRule
import com.hrm.markdown.parser.ast.*
import com.hrm.markdown.parser.ast.Text as TextNode
import com.hrm.markdown.renderer.block.BlockQuoteRenderer
import com.hrm.markdown.renderer.example.sampleDocument
import com.hrm.markdown.renderer.internal.compose.PaintBlock
import com.hrm.markdown.renderer.internal.core.compile.DefaultRenderModelCompiler
import com.hrm.markdown.renderer.internal.core.compile.RenderCompileEnvironment
import com.hrm.markdown.renderer.internal.layout.model.LayoutRect
import com.hrm.markdown.renderer.internal.layout.model.LayoutRenderBlockModel
import com.hrm.markdown.runtime.MarkdownDirectiveRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class MarkdownDocumentTest {
    @get:Rule
    val rule = createComposeRule()

    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * The text is passed as the assertion message, so a failure names the string that was not
     * found.
     */
    private fun assertShows(vararg texts: String) = texts.forEach { assertTrue(it, shows(it)) }

    @Test
    fun showsEveryBlockOfTheSample() {
        // Only youtube has a renderer, and it prints "Video abc" from the id argument; the unknown
        // directive is expected to show "unknown size=2" and its body as text.
        val registry = MarkdownDirectiveRegistry(mapOf("youtube" to { scope -> Text("Video ${scope.args["id"]}") }))
        rule.setContent {
            CompositionLocalProvider(LocalMarkdownDirectiveRegistry provides registry) {
                MarkdownDocument(sampleDocument(), enableHeadingNumbering = true)
            }
        }
        // Worked examples of expected output: with numbering on, the level 1 heading reads "1
        // Sample document" and the level 2 one "1.1 Blocks". The ordered list starting at 3 shows
        // "3." and "4.", and the code lines are numbered from 10.
        assertShows(
            "1 Sample document", "1.1 Blocks", "\u2022 Blocks", "Plain, emphasis, strong, code, a link", "Quoted text",
            "Nested quote", "3.", "4.", "Fourth item", "\u2611", "Count", "42", "Term", "Its definition", "Left column",
            "Right column", "\u26A0 Mind the gap", "Admonition body", "Container title", "<div>raw html</div>", "Video abc",
            "unknown size=2", "Directive body", "kotlin", "10", "11", "E = mc^2", "mermaid diagram", "A --> B",
            "A figure caption", "Before image", "Inline picture", "After image", "Page Break", "[knuth84] Literate Programming",
            "The footnote text", "\u21A9", "kanji",
        )
        // Neither the youtube tag name nor the front matter literal may appear as rendered text.
        assertTrue(!shows("youtube") && !shows("title: Sample"))
        assertTrue(!shows("Second content"))
        rule.onNodeWithText("Second tab").performScrollTo().performClick()
        assertShows("Second content")
        rule.onNodeWithText("val b = 2").performScrollTo()
        val plain = rule.onNodeWithText("val a = 1").captureToImage().toPixelMap()[0, 0]
        val highlighted = rule.onNodeWithText("val b = 2").captureToImage().toPixelMap()[0, 0]
        assertEquals(MarkdownTheme().codeHighlightColor, highlighted)
        assertNotEquals(highlighted, plain)
    }

    @Test
    fun inlineLinkOpensAndSpoilerRevealsOnClick() {
        val opened = mutableListOf<String>()
        val uriHandler = object : UriHandler {
            override fun openUri(uri: String) { opened += uri }
        }
        rule.setContent {
            CompositionLocalProvider(LocalUriHandler provides uriHandler) { MarkdownDocument(sampleDocument()) }
        }
        assertTrue(!shows("the secret"))
        rule.onNodeWithContentDescription("Spoiler").performClick()
        assertShows("the secret")
        // Clicks the first Url link annotation in the sample's first paragraph; the fake
        // UriHandler records the destination instead of opening it.
        rule.onNodeWithText("Plain", substring = true).performFirstLinkClick { it.item is androidx.compose.ui.text.LinkAnnotation.Url }
        assertEquals(listOf("https://example.org"), opened)
    }

    @Test
    fun imageRendererReplacesFiguresAndInlineImages() {
        rule.setContent {
            CompositionLocalProvider(LocalImageRenderer provides { data, _ -> Text("Custom ${data.url} ${data.alt}") }) {
                MarkdownDocument(sampleDocument())
            }
        }
        // The custom renderer receives the figure's URL with its caption as alt, and the inline
        // image's URL with its child text as alt.
        assertShows("Custom missing.png A figure caption", "Custom missing-inline.png Inline picture", "A figure caption")
    }

    @Test
    fun diagramPlaceholderExpandsOnClick() {
        rule.setContent {
            ProvideCodeBlockDiagConfig(CodeBlockDiagConfig(usePlaceholder = true)) { MarkdownDocument(sampleDocument()) }
        }
        assertTrue(!shows("A --> B"))
        rule.onNodeWithText("Expand").performScrollTo().performClick()
        assertShows("A --> B")
    }

    @Test
    fun footnoteReferenceJumpsToItsDefinitionAndBack() {
        // 60 filler paragraphs place the definition off screen at the start, so a scroll to it can
        // be observed.
        val filler = List(60) { Paragraph(listOf(TextNode("Filler $it"))) }
        val document = Document(
            listOf(Paragraph(listOf(TextNode("Top"), FootnoteReference("a", 1), FootnoteReference("none", 2)))) + filler +
                FootnoteDefinition("a", 1, listOf(Paragraph(listOf(TextNode("Definition text"))))),
        )
        rule.setContent { MarkdownDocument(document) }
        fun clickReference(label: String) = rule.onNodeWithText("Top", substring = true)
            .performFirstLinkClick { (it.item as? androidx.compose.ui.text.LinkAnnotation.Clickable)?.tag == label }
        // A reference whose label has no definition must not scroll, so the definition stays off
        // screen.
        clickReference("none")
        rule.onNodeWithText("Definition text").assertIsNotDisplayed()
        clickReference("a")
        rule.onNodeWithText("Definition text").assertIsDisplayed()
        rule.onNodeWithText("Top", substring = true).assertIsNotDisplayed()
        // Clicking the U+21A9 text in the definition scrolls back until the referencing paragraph
        // is displayed again.
        rule.onNodeWithText("\u21A9").performClick()
        rule.onNodeWithText("Top", substring = true).assertIsDisplayed()
    }

    @Test
    fun blockQuoteRendererDrawsItsChildren() {
        rule.setContent { BlockQuoteRenderer(BlockQuote(listOf(Paragraph(listOf(TextNode("Alone")))))) }
        assertShows("Alone")
    }

    @Test
    fun compiledListPaintsNestedContainers() {
        val quote = BlockQuote(listOf(Paragraph(listOf(TextNode("Quote in item")))))
        val note = Admonition("note", "Note", listOf(Paragraph(listOf(TextNode("Note in item")))))
        val list = DefaultRenderModelCompiler.compile(
            Document(listOf(ListBlock(false, listOf(ListItem(listOf(quote, note)))))), RenderCompileEnvironment(),
        ).blocks.single()
        val zero = LayoutRect(0f, 0f, 0f, 0f)
        // The wrapper has no children and zero rects, so the quote and admonition inside the list
        // item can only appear if painting reaches them through the compiled list block itself.
        rule.setContent { PaintBlock(LayoutRenderBlockModel(list.identity, zero, zero, list)) }
        assertShows("Quote in item", "Note in item")
    }
}
