/*
 * Holds an inline placeholder id together with its start and end integer positions.
 */
package com.hrm.markdown.renderer.inline

internal data class InlinePlaceholderAnnotationRange(
    val id: InlinePlaceholderId,
    val start: Int,
    val end: Int
)
