/*
 * Draws admonition callouts: the type selects a fixed style, and the renderer frames the caller's
 * content under a title line in that style. Type matching ignores case, so "Note" and "NOTE" share
 * the note style. When the title is blank, the title line shows the type with only its first
 * character uppercased. Child blocks arrive through the content lambda, so the caller decides how
 * they are painted.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.AdmonitionStyle
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.core.model.AdmonitionBlockModel

/** Border, background, icon and title colour by admonition type; any other type gets a grey style. */
internal fun admonitionStyle(type: String): AdmonitionStyle = when (type.lowercase()) {
    "note" -> AdmonitionStyle(Color(0xFF0969DA), Color(0xFFDDF4FF), "\u2139", Color(0xFF0969DA))
    "tip" -> AdmonitionStyle(Color(0xFF1A7F37), Color(0xFFDAFBE1), "\u2714", Color(0xFF1A7F37))
    "important" -> AdmonitionStyle(Color(0xFF8250DF), Color(0xFFFBEFFF), "!", Color(0xFF8250DF))
    "warning" -> AdmonitionStyle(Color(0xFF9A6700), Color(0xFFFFF8C5), "\u26A0", Color(0xFF9A6700))
    "caution" -> AdmonitionStyle(Color(0xFFCF222E), Color(0xFFFFEBE9), "\u2716", Color(0xFFCF222E))
    else -> AdmonitionStyle(Color(0xFF59636E), Color(0xFFF6F8FA), "\u2022", Color(0xFF59636E))
}

/** A framed callout: icon and title (the type when the title is blank) over its content. */
@Composable
internal fun RenderAdmonitionBlockModel(
    model: AdmonitionBlockModel,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Any type outside the five listed in admonitionStyle, including an empty one, gets the grey
    // fallback style.
    val style = admonitionStyle(model.type)
    Column(
        modifier.border(1.dp, style.borderColor).background(style.backgroundColor).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Icon and title share one Text, separated by a space. A blank title, whether empty or
        // whitespace only, falls back to the type, so type "warning" with no title shows the
        // warning icon followed by "Warning".
        Text(
            text = "${style.iconText} ${model.title.ifBlank { model.type.replaceFirstChar { it.uppercase() } }}",
            style = LocalMarkdownTheme.current.bodyStyle,
            color = style.titleColor,
            fontWeight = FontWeight.Bold,
        )
        // Children follow the title at 8 dp spacing inside the 12 dp padding, so the title line
        // always sits above the content.
        content()
    }
}
