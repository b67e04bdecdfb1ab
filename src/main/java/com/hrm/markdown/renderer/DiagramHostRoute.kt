/*
 * Lists the outcomes that DiagramHostRegistry.route picks for a code block host.
 */
package com.hrm.markdown.renderer

internal enum class DiagramHostRoute {
    /**
     * Returned only while streaming, when no diagram has been detected yet.
     */
    Pending,
    Diagram,
    Fallback
}
