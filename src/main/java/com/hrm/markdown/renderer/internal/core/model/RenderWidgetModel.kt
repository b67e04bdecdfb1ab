/*
 * Sealed widget root: every subtype must sit in this package and module and expose an identity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal sealed interface RenderWidgetModel {
    val identity: RenderIdentity
}
