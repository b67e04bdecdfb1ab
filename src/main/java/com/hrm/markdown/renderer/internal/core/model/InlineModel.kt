package com.hrm.markdown.renderer.internal.core.model

/**
 * The inline content of one block, as text atoms and widget atoms in reading order.
 */
internal data class InlineModel(
    val atoms: List<InlineAtom>,
)
