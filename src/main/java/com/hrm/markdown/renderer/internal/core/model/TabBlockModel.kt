/*
 * Block model grouping an ordered list of tab items under one render identity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class TabBlockModel(
    override val identity: RenderIdentity,
    val items: List<TabItemBlockModel>,
) : InternalRenderBlockModel
