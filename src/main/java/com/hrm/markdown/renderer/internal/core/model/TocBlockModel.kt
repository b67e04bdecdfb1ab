/*
 * Table-of-contents block: a render identity plus the list of its entries, in order.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class TocBlockModel(
    override val identity: RenderIdentity,
    val entries: List<TocEntryBlockModel>,
) : InternalRenderBlockModel
