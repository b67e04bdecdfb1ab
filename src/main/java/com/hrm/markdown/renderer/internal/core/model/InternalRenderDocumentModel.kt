/*
 * Immutable data classes for a compiled document and the metadata taken from its source, compared
 * by value, as CompileTest does for each metadata field.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * A compiled document: its blocks in order and what it declares without drawing it.
 */
internal data class InternalRenderDocumentModel(
    val identity: RenderIdentity,
    val blocks: List<InternalRenderBlockModel>,
    val metadata: InternalRenderDocumentMetadata,
)

/**
 * footnoteLabelMap maps a footnote label to a render identity; CompileTest shows that a definition
 * labelled with a single space appears in footnoteDefinitions but not as a key here.
 */
internal data class InternalRenderDocumentMetadata(
    val footnoteLabelMap: Map<String, RenderIdentity>,
    val footnoteDefinitions: List<FootnoteDefinitionMetadata>,
    val frontMatter: FrontMatterMetadata?,
    val linkReferences: List<LinkReferenceMetadata>,
    val abbreviationDefinitions: List<AbbreviationMetadata>,
)

internal data class FootnoteDefinitionMetadata(val label: String, val index: Int, val identity: RenderIdentity)

internal data class FrontMatterMetadata(val format: String, val literal: String)

internal data class LinkReferenceMetadata(val label: String, val destination: String, val title: String?)

internal data class AbbreviationMetadata(val abbreviation: String, val fullText: String)
