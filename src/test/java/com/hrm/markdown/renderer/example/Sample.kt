package com.hrm.markdown.renderer.example

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.hrm.markdown.parser.ast.*
import com.hrm.markdown.renderer.MarkdownDocument

/**
 * Wraps inline nodes in a Paragraph so the block list below stays short.
 */
private fun p(vararg inline: Node) = Paragraph(inline.toList())
private fun t(text: String) = Text(text)

/** One block of each kind the renderer draws, built from the stand-in AST nodes. */
fun sampleDocument(): Document = Document(
    listOf(
        FrontMatter("yaml", "title: Sample"),
        Heading(1, listOf(t("Sample document")), id = "sample"),
        TocPlaceholder(),
        p(
            t("Plain, "), Emphasis(listOf(t("emphasis"))), t(", "), StrongEmphasis(listOf(t("strong"))), t(", "),
            InlineCode("code"), t(", "), Link("https://example.org", listOf(t("a link"))), t(", a note"),
            FootnoteReference("note", 1), t(", "), RubyText("漢字", "kanji"), t(" and "), Spoiler(listOf(t("the secret"))),
        ),
        BlankLine(),
        Heading(2, listOf(t("Blocks")), id = "blocks"),
        BlockQuote(listOf(p(t("Quoted text")), BlockQuote(listOf(p(t("Nested quote")))))),
        ListBlock(true, listOf(ListItem(listOf(p(t("Third item")))), ListItem(listOf(p(t("Fourth item"))))), startNumber = 3),
        ListBlock(false, listOf(ListItem(listOf(p(t("Done task"))), taskListItem = true, checked = true))),
        Table(
            listOf(Table.Alignment.LEFT, Table.Alignment.RIGHT),
            listOf(
                TableRow(true, listOf(TableCell(listOf(t("Name"))), TableCell(listOf(t("Count"))))),
                TableRow(false, listOf(TableCell(listOf(t("Apples"))), TableCell(listOf(t("42"))))),
            ),
        ),
        DefinitionList(listOf(DefinitionTerm(listOf(t("Term"))), DefinitionDescription(listOf(p(t("Its definition")))))),
        ColumnsLayout(listOf(ColumnItem("30%", listOf(p(t("Left column")))), ColumnItem("", listOf(p(t("Right column")))))),
        TabBlock(listOf(TabItem("First tab", listOf(p(t("First content")))), TabItem("Second tab", listOf(p(t("Second content")))))),
        Admonition("warning", "Mind the gap", listOf(p(t("Admonition body")))),
        CustomContainer("details", "Container title", listOf(p(t("Container body")))),
        HtmlBlock("<div>raw html</div>"),
        DirectiveBlock("youtube", mapOf("id" to "abc")),
        DirectiveBlock("unknown", mapOf("size" to "2"), listOf(p(t("Directive body")))),
        FencedCodeBlock("val a = 1\nval b = 2", "kotlin", showLineNumbers = true, startLine = 10, highlightedLines = setOf(2)),
        MathBlock("E = mc^2"),
        DiagramBlock("mermaid", "graph TD\n  A --> B"),
        Figure("missing.png", "A figure caption"),
        p(t("Before image"), Image("missing-inline.png", listOf(t("Inline picture"))), t("After image")),
        ThematicBreak(),
        PageBreak(),
        Bibliography(mapOf("knuth84" to "Literate Programming")),
        FootnoteDefinition("note", 1, listOf(p(t("The footnote text")))),
    ),
    linkDefinitions = mapOf("home" to LinkDefinition("home", "https://example.org", "Home")),
    abbreviationDefinitions = mapOf("HTML" to AbbreviationDefinition("HTML", "HyperText Markup Language")),
)

/**
 * Desktop entry point: it shows the sample with heading numbering on, as
 * showsEveryBlockOfTheSample does, and exits the application when the window is closed.
 */
fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Markdown sample") {
        MarkdownDocument(sampleDocument(), enableHeadingNumbering = true)
    }
}
