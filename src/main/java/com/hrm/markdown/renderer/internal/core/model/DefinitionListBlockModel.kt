/*
 * Render block for a definition list that holds an ordered sequence of term and description
 * entries.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class DefinitionListBlockModel(
    override val identity: RenderIdentity,
    val items: List<DefinitionListItemModel>,
) : InternalRenderBlockModel
