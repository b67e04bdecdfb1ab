// Stand-in for a LaTeX math engine, which is not to be had here: the block shows its LaTeX source,
// centred, in the code style.
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.LocalMarkdownTheme

@Composable
fun MathBlockRenderer(latex: String, modifier: Modifier = Modifier) {
    // Trimming drops the newlines the fence leaves at either end, which would otherwise show as
    // blank lines around the centred source.
    Text(
        text = latex.trim(),
        modifier = modifier.padding(vertical = 8.dp),
        style = LocalMarkdownTheme.current.codeStyle.copy(textAlign = TextAlign.Center),
    )
}
