/*
 * Renders a thematic break as a full-width horizontal divider whose thickness and colour come from
 * the current markdown theme.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.hrm.markdown.renderer.LocalMarkdownTheme

@Composable
internal fun ThematicBreakRenderer(modifier: Modifier = Modifier) {
    // The nearest provided theme sets the divider's look.
    val theme = LocalMarkdownTheme.current
    HorizontalDivider(
        modifier = modifier.fillMaxWidth(),
        thickness = theme.dividerThickness,
        color = theme.dividerColor
    )
}
