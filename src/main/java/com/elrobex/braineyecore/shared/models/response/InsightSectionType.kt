package com.elrobex.braineyecore.shared.models.response

/**
 * HIDE keeps a section from the graph, unlike NORMAL or ABNORMAL.
 */
enum class InsightSectionType {
    NORMAL,
    ABNORMAL,

    //hide the section from presenting on the graph
    HIDE
}
