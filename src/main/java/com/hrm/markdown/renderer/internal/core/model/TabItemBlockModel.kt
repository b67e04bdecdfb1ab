/*
 * One tab: title text and nested child blocks; not itself an InternalRenderBlockModel.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class TabItemBlockModel(
    val identity: RenderIdentity,
    val title: String,
    val children: List<InternalRenderBlockModel>,
)
