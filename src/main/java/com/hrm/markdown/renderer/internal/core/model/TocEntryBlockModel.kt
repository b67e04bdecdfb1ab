/*
 * A table-of-contents entry with text, level and nullable id, but no render identity.
 */
package com.hrm.markdown.renderer.internal.core.model

internal data class TocEntryBlockModel(
    val text: String,
    val level: Int,
    val id: String?,
)
