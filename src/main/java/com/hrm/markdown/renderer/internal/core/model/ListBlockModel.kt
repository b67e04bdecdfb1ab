/*
 * Immutable render model for one Markdown list, holding numbering and marker characters,
 * tightness, and its item models in order.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class ListBlockModel(
    override val identity: RenderIdentity,
    val ordered: Boolean,
    val startNumber: Int,
    val bulletChar: Char,
    val delimiter: Char,
    val tight: Boolean,
    val items: List<ListItemBlockModel>,
) : InternalRenderBlockModel
