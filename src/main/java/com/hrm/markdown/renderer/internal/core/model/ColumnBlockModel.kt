/*
 * Holds one column's width text and child blocks; it does not implement InternalRenderBlockModel,
 * so it nests inside a columns layout rather than acting as a block itself.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class ColumnBlockModel(
    val identity: RenderIdentity,
    val width: String,
    val children: List<InternalRenderBlockModel>,
)
