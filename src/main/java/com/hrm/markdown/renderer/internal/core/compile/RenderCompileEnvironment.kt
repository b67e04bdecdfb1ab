/*
 * Bundles the theme, config and directive registry that one compile reads; each defaults to a
 * blank snapshot or an empty registry.
 */
package com.hrm.markdown.renderer.internal.core.compile

import com.hrm.markdown.runtime.MarkdownDirectiveRegistry

internal data class RenderCompileEnvironment(
    val theme: RenderThemeSnapshot = RenderThemeSnapshot(),
    val config: RenderConfigSnapshot = RenderConfigSnapshot(),
    val directiveRegistry: MarkdownDirectiveRegistry = MarkdownDirectiveRegistry.empty,
)
