/*
 * Table row with a header flag and ordered cells, each of which repeats that flag.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class TableRowBlockModel(
    val identity: RenderIdentity,
    val isHeader: Boolean,
    val cells: List<TableCellBlockModel>,
)
