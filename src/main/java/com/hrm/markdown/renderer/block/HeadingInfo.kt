package com.hrm.markdown.renderer.block

/** 目录条目信息（Composable 内使用的中间结构） */
private data class HeadingInfo(
    val text: String,
    val level: Int,
    val id: String?
)
