/*
 * Render block grouping an ordered list of column models, each with its own width and nested
 * children.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class ColumnsLayoutBlockModel(
    override val identity: RenderIdentity,
    val columns: List<ColumnBlockModel>,
) : InternalRenderBlockModel
