/*
 * Renders footnote definitions and links them into the document's footnote navigation. Both entry
 * points reduce to RenderFootnoteBody with a label part and a body part. From the compiled model,
 * the first child becomes the label line and the rest the body; the layout model supplies the two
 * separately. The body registers a BringIntoViewRequester under the footnote label so
 * jumpToDefinition can scroll to it. Its back-link asks the navigation state to restore the
 * position saved by that jump.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.LocalFootnoteNavigationState
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.core.model.FootnoteDefinitionBlockModel
import com.hrm.markdown.renderer.internal.core.model.InternalRenderBlockModel
import com.hrm.markdown.renderer.internal.layout.model.InternalLayoutBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutFootnoteBlockModel
import com.hrm.markdown.renderer.internal.layout.model.LayoutInlineBlockModel

@Composable
internal fun RenderFootnoteDefinitionBlockModel(
    model: FootnoteDefinitionBlockModel,
    label: @Composable (List<InternalRenderBlockModel>) -> Unit,
    body: @Composable (List<InternalRenderBlockModel>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // take(1) and drop(1) split off the first child; with no children both lists are empty, and
    // only the index and back-link appear.
    RenderFootnoteBody(model, modifier, { label(model.children.take(1)) }, { body(model.children.drop(1)) })
}

@Composable
internal fun RenderFootnoteLayoutBlockModel(
    model: LayoutFootnoteBlockModel,
    label: @Composable (LayoutInlineBlockModel) -> Unit,
    body: @Composable (List<InternalLayoutBlockModel>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null label paints nothing beside the index.
    RenderFootnoteBody(model.block, modifier, { model.label?.let { label(it) } }, { body(model.body) })
}

/**
 * The index beside the first line, then the rest of the body and a back-link (↩) to where the
 * reader jumped from. The definition is registered with the document's footnote navigation while
 * it is in composition.
 */
@Composable
private fun RenderFootnoteBody(
    model: FootnoteDefinitionBlockModel,
    modifier: Modifier,
    label: @Composable () -> Unit,
    body: @Composable () -> Unit,
) {
    val theme = LocalMarkdownTheme.current
    val navigation = LocalFootnoteNavigationState.current
    // The same requester is kept across recompositions, so the registered instance does not change
    // under the navigation state.
    val requester = remember { BringIntoViewRequester() }
    // Reruns when the navigation state, label or requester changes; outside MarkdownDocument the
    // navigation state is null and nothing is registered. Registering replaces any earlier
    // requester under the same label. unregisterDefinition removes a label only while it still
    // maps to the given requester.
    DisposableEffect(navigation, model.label, requester) {
        navigation?.registerDefinition(model.label, requester)
        FootnoteDefinitionDisposable(navigation, model, requester)
    }
    // The requester is attached to the whole row, so a jump brings the index, label and body into
    // view together.
    Row(modifier.bringIntoViewRequester(requester)) {
        Text("${model.index}.", Modifier.widthIn(min = 24.dp).padding(end = 6.dp), style = theme.bodyStyle)
        Column(Modifier.weight(1f)) {
            label()
            body()
            // A tap does nothing when no jump has been saved, after a return has already been
            // used, or outside MarkdownDocument.
            Text(
                text = "\u21A9",
                modifier = Modifier.clickable { navigation?.returnToReference() },
                style = theme.bodyStyle,
                color = theme.linkColor,
            )
        }
    }
}
