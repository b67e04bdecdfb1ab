package com.hrm.markdown.renderer

/**
 * A captured scroll position that a footnote reference can return to.
 */
internal sealed interface FootnoteReturnPosition {
    /** Scroll container returns to an absolute pixel offset. */
    data class Scroll(val value: Int) : FootnoteReturnPosition
    /** LazyColumn returns to an item index + pixel offset inside that item. */
    data class LazyList(val index: Int, val offset: Int) : FootnoteReturnPosition
}
