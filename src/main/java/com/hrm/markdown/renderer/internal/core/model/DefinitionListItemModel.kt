/*
 * Sealed supertype for definition-list entries, so a `when` over them can be exhaustive; each
 * entry exposes a render identity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal sealed interface DefinitionListItemModel {
    val identity: RenderIdentity
}
