/*
 * Table block model holding the parser's per-column alignments and the ordered rows, where each
 * row carries its own header flag.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.parser.ast.Table
import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class TableBlockModel(
    override val identity: RenderIdentity,
    val columnAlignments: List<Table.Alignment>,
    val rows: List<TableRowBlockModel>,
) : InternalRenderBlockModel
