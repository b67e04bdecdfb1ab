/*
 * One table cell holding its own alignment and header flag alongside its inline content model.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.parser.ast.Table
import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class TableCellBlockModel(
    val identity: RenderIdentity,
    val alignment: Table.Alignment,
    val isHeader: Boolean,
    val inline: InlineModel,
)
