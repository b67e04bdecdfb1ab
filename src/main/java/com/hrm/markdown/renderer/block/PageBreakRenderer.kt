/*
 * Draws a page-break marker: a thin grey line across the full width, with a small italic label
 * centred over it and vertical padding around both.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun PageBreakRenderer(modifier: Modifier = Modifier) {
    // Box stacks its children in order and centres each one, so the label is drawn on top of the
    // middle of the divider; the 8dp vertical padding separates the marker from nearby blocks.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = Color(0xFFBDBDBD)
        )
        // These colours and sizes are fixed values rather than theme values, so this marker
        // ignores LocalMarkdownTheme.
        Text(
            text = "\u2014 Page Break \u2014",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Color(0xFF9E9E9E),
            fontSize = 10.sp,
            fontStyle = FontStyle.Italic
        )
    }
}
