/*
 * Turns a parsed document into laid-out blocks and paints them in one scrolling column, while
 * supplying the per-document state that block renderers read through composition locals.
 * MarkdownDocument compiles the AST with a snapshot of its settings and the current directive
 * registry, lays the result out, then paints it inside providers for footnote navigation, diagram
 * host routing and the streaming flag. MarkdownBlockChildren runs the same compile, layout and
 * paint path for one node's children, but with no heading numbers or table-of-contents entries. It
 * sets up no providers of its own, so renderers beneath it see whatever an enclosing
 * MarkdownDocument provides, or the null and false defaults.
 */
package com.hrm.markdown.renderer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import com.hrm.markdown.parser.ast.Document
import com.hrm.markdown.parser.ast.Node
import com.hrm.markdown.renderer.internal.compose.PaintLayoutBlockColumn
import com.hrm.markdown.renderer.internal.core.compile.CompileContext
import com.hrm.markdown.renderer.internal.core.compile.DefaultRenderModelCompiler
import com.hrm.markdown.renderer.internal.core.compile.RenderCompileEnvironment
import com.hrm.markdown.renderer.internal.core.compile.RenderConfigSnapshot
import com.hrm.markdown.renderer.internal.core.compile.compileBlocks
import com.hrm.markdown.renderer.internal.layout.layoutBlocks
import com.hrm.markdown.runtime.MarkdownDirectiveRegistry

/** Renderers for block directives, by tag name; none by default. */
val LocalMarkdownDirectiveRegistry: ProvidableCompositionLocal<MarkdownDirectiveRegistry> =
    staticCompositionLocalOf { MarkdownDirectiveRegistry.empty }

/** State that the renderers of one document share; null outside [MarkdownDocument]. */
internal val LocalFootnoteNavigationState = compositionLocalOf<FootnoteNavigationState?> { null }
/**
 * Null outside MarkdownDocument; the diagram renderer then falls back to a registry of its own for
 * each host.
 */
internal val LocalDiagramHostRegistry = compositionLocalOf<DiagramHostRegistry?> { null }
/**
 * True while the document is still arriving. It defaults to false, so content painted outside
 * MarkdownDocument is treated as finished.
 */
internal val LocalMarkdownStreaming = compositionLocalOf { false }

/**
 * Renders a parsed Markdown [document] in a vertically scrolling column.
 *
 * @param enableHeadingNumbering Numbers the top-level headings ("1", "1.1", "2", …).
 * @param isStreaming The document is still arriving: diagram hosts keep their route and height
 *   until it ends.
 */
@Composable
fun MarkdownDocument(
    document: Document,
    modifier: Modifier = Modifier,
    enableHeadingNumbering: Boolean = false,
    isStreaming: Boolean = false,
) {
    val directiveRegistry = LocalMarkdownDirectiveRegistry.current
    // Compile and layout rerun only when the document, the numbering flag, the streaming flag or
    // the directive registry changes; any other recomposition reuses the blocks. The streaming
    // flag is a key because it goes into the config snapshot.
    val blocks = remember(document, enableHeadingNumbering, isStreaming, directiveRegistry) {
        val environment = RenderCompileEnvironment(
            config = RenderConfigSnapshot(enableHeadingNumbering = enableHeadingNumbering, streaming = isStreaming),
            directiveRegistry = directiveRegistry,
        )
        layoutBlocks(DefaultRenderModelCompiler.compile(document, environment).blocks)
    }
    // One scroll state drives the column and the footnote navigation, so a jump to a definition
    // and the later return move the same scroll position.
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Rebuilt only if the scroll state or scope changes, so registered definitions and a saved
    // return position survive ordinary recompositions.
    val footnotes = remember(scrollState, scope) { FootnoteNavigationState(scrollState, scope) }
    // Created once for this composition, so host routes and heights survive recompositions and
    // document updates.
    val diagramHosts = remember { DiagramHostRegistry() }
    // Runs on first composition and whenever the streaming flag flips. Once the document is not
    // streaming, the registry is reset.
    LaunchedEffect(isStreaming) {
        if (!isStreaming) diagramHosts.reset()
    }
    CompositionLocalProvider(
        LocalFootnoteNavigationState provides footnotes,
        LocalDiagramHostRegistry provides diagramHosts,
        LocalMarkdownStreaming provides isStreaming,
    ) {
        // The same content is painted either way. Setting disableSelectionLayer in the code-block
        // diagram config skips the SelectionContainer.
        val content = @Composable {
            Column(modifier.verticalScroll(scrollState)) { PaintLayoutBlockColumn(blocks) }
        }
        if (LocalCodeBlockDiagConfig.current.disableSelectionLayer) content() else SelectionContainer { content() }
    }
}

/** Paints the block children of [parent] through the same compile, layout and paint steps. */
@Composable
fun MarkdownBlockChildren(parent: Node) {
    // Recompiled only when a different node is passed. The empty heading numbers and TOC entries
    // mean headings painted here are not numbered.
    val blocks = remember(parent) {
        layoutBlocks(compileBlocks(parent.children, CompileContext(headingNumbers = emptyMap(), tocEntries = emptyList())))
    }
    PaintLayoutBlockColumn(blocks)
}
