/*
 * Definition-list description entry holding nested render blocks; it is a list item, not a
 * standalone block.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class DefinitionDescriptionBlockModel(
    override val identity: RenderIdentity,
    val children: List<InternalRenderBlockModel>,
) : DefinitionListItemModel
