/*
 * Definition-list term entry whose content is one inline model rather than child blocks.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class DefinitionTermBlockModel(
    override val identity: RenderIdentity,
    val inline: InlineModel,
) : DefinitionListItemModel
