/*
 * Bundles heading numbers, keyed by AST node, with table-of-contents entries for block
 * compilation.
 */
package com.hrm.markdown.renderer.internal.core.compile

import com.hrm.markdown.parser.ast.Node
import com.hrm.markdown.renderer.internal.core.model.TocEntryBlockModel

internal data class CompileContext(
    val headingNumbers: Map<Node, String>,
    val tocEntries: List<TocEntryBlockModel>,
)
