/*
 * Wraps a Long as an inline placeholder id, built from a render identity's stableId or parsed back
 * from an annotation string.
 */
package com.hrm.markdown.renderer.inline

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity
import com.hrm.markdown.renderer.internal.core.model.InlineWidgetModel

@JvmInline
internal value class InlinePlaceholderId(val value: Long) {
    companion object {
        fun from(widget: InlineWidgetModel): InlinePlaceholderId {
            return from(widget.identity)
        }

        fun from(identity: RenderIdentity): InlinePlaceholderId = InlinePlaceholderId(identity.stableId)

        /**
         * Returns null when the text is not a decimal Long, e.g. "abc" or a value past Long range.
         */
        fun fromAnnotation(annotation: String): InlinePlaceholderId? {
            return annotation.toLongOrNull()?.let(::InlinePlaceholderId)
        }
    }
}
