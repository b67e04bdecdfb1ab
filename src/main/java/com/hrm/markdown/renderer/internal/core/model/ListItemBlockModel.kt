/*
 * One list item's model: task-box flags and child blocks, which can nest further ListBlockModel
 * lists.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class ListItemBlockModel(
    val identity: RenderIdentity,
    val taskListItem: Boolean,
    val checked: Boolean,
    val children: List<InternalRenderBlockModel>,
)
