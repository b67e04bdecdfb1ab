package com.hrm.markdown.renderer

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage

/** What an image renderer is given; width and height are in dp when the source names them. */
data class MarkdownImageData(
    val url: String,
    val alt: String,
    val title: String?,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val attributes: Map<String, String> = emptyMap(),
)

/** When set, draws every image in place of [DefaultMarkdownImage]. */
val LocalImageRenderer: ProvidableCompositionLocal<(@Composable (MarkdownImageData, Modifier) -> Unit)?> =
    staticCompositionLocalOf { null }

/** Loads the image at the URL (a file path, file: or http URL); shows the alt text while loading or on failure. */
@Composable
fun DefaultMarkdownImage(data: MarkdownImageData, modifier: Modifier = Modifier) {
    // Width and height apply separately. When only one is given, the other is left to the modifier
    // and the loaded image.
    var sized = modifier
    data.imageWidth?.let { sized = sized.width(it.dp) }
    data.imageHeight?.let { sized = sized.height(it.dp) }
    // The alt text fills the image's place both while loading and after a failure, drawn in the
    // quote text colour.
    SubcomposeAsyncImage(
        model = data.url,
        contentDescription = data.alt,
        modifier = sized,
        loading = { Text(data.alt, color = LocalMarkdownTheme.current.blockQuoteTextColor) },
        error = { Text(data.alt, color = LocalMarkdownTheme.current.blockQuoteTextColor) },
    )
}

/**
 * A custom renderer receives the caller's modifier without the width and height applied. It has to
 * read them from the data itself.
 */
@Composable
internal fun MarkdownImage(data: MarkdownImageData, modifier: Modifier = Modifier) {
    val custom = LocalImageRenderer.current
    if (custom != null) custom(data, modifier) else DefaultMarkdownImage(data, modifier)
}
