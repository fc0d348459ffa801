/*
 * A plain value pair holding a count of videos and a count of sessions.
 */
package com.elrobex.braineyecore.shared.models.videos

data class VideosInfo(val totalVideos: Int, val totalSessions: Int)
