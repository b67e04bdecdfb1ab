package com.hrm.markdown.renderer.internal.core.model

/**
 * Widgets that sit in a line of text: ruby text, spoilers and images.
 */
internal sealed interface InlineWidgetModel : RenderWidgetModel
