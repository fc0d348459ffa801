/*
 * A mutable holder of one camera's capabilities, filled in field by field by the camera code and
 * read back when a session is set up. Every field starts at zero, false or null, so a zero or
 * false value means either not supported or not read yet.
 */
package com.elrobex.braineyecore.elroBexAndroid.camera

/**
 * What a camera can do, read once from its characteristics when it is opened: zoom steps, face
 * detection, the video and preview sizes it offers, focus modes, white balance, ISO, exposure
 * time and exposure compensation ranges. The camera code fills the fields in directly.
 *
 * [S] is the size type the sizes are kept in ([android.util.Size] in [Camera2Session],
 * [CameraOps.Size] in [CameraOps]).
 */
class CameraFeatures<S> {
    /** The maximum digital zoom at first; once zoom steps are built, the last index of [zoom_ratios]. */
    @JvmField var maximumZoomLevel: Int = 0
    /**
     * Read together with zoom_ratios and maximumZoomLevel; when zoom is unsupported the ratio list
     * stays null.
     */
    @JvmField var is_zoom_supported: Boolean = false
    /** The zoom steps as percentages, in increasing order (100 is 1x); null without zoom. */
    @JvmField var zoom_ratios: MutableList<Int>? = null
    /**
     * Whether any face detection is offered; it stays false until the characteristics are read.
     */
    @JvmField var supports_face_detection: Boolean = false
    @JvmField var supports_video_high_speed: Boolean = false
    /**
     * Sizes for normal-speed recording; null until filled, so a reader must check it before
     * picking from it.
     */
    @JvmField var video_sizes: MutableList<S>? = null
    /**
     * High-speed recording sizes, kept apart from video_sizes and read alongside
     * supports_video_high_speed.
     */
    @JvmField var video_sizes_high_speed: MutableList<S>? = null
    /**
     * Sizes the preview surface may use; null until filled.
     */
    @JvmField var preview_sizes: MutableList<S>? = null
    @JvmField var minimum_focus_distance: Float = 0f
    /** Focus modes as "focus_mode_…" names; null when the camera lists none. */
    @JvmField var supported_focus_values: List<String>? = null
    /**
     * How many focus regions a touch focus may set; 0 before it is read or when the camera allows
     * none.
     */
    @JvmField var max_num_focus_areas: Int = 0
    @JvmField var is_exposure_lock_supported: Boolean = false
    @JvmField var is_video_stabilization_supported: Boolean = false
    @JvmField var supports_white_balance_temperature: Boolean = false
    /**
     * The white balance temperature range, read together with supports_white_balance_temperature.
     */
    @JvmField var min_temperature: Int = 0
    @JvmField var max_temperature: Int = 0
    @JvmField var supports_iso_range: Boolean = false
    /**
     * The ISO range, read together with supports_iso_range.
     */
    @JvmField var min_iso: Int = 0
    @JvmField var max_iso: Int = 0
    @JvmField var supports_exposure_time: Boolean = false
    @JvmField var supports_expo_bracketing: Boolean = false
    /** Exposure time range in nanoseconds. */
    @JvmField var min_exposure_time: Long = 0L
    /**
     * The upper bound, in the same nanosecond unit as min_exposure_time.
     */
    @JvmField var max_exposure_time: Long = 0L
    /** Exposure compensation range, in steps of [exposure_step] EV. */
    @JvmField var min_exposure: Int = 0
    /**
     * Bounds are in steps, not EV: for example, min -12, max 12 and a step of 0.1667 span about -2
     * to +2 EV.
     */
    @JvmField var max_exposure: Int = 0
    @JvmField var exposure_step: Float = 0f

    /** Lists every feature, for the camera log. */
    override fun toString(): String =
        "CameraFeatures(maximumZoomLevel=$maximumZoomLevel, is_zoom_supported=$is_zoom_supported, " +
                "zoom_ratios=$zoom_ratios, supports_face_detection=$supports_face_detection, " +
                "supports_video_high_speed=$supports_video_high_speed, video_sizes=$video_sizes, " +
                "video_sizes_high_speed=$video_sizes_high_speed, preview_sizes=$preview_sizes, " +
                "minimum_focus_distance=$minimum_focus_distance, supported_focus_values=$supported_focus_values, " +
                "max_num_focus_areas=$max_num_focus_areas, is_exposure_lock_supported=$is_exposure_lock_supported, " +
                "is_video_stabilization_supported=$is_video_stabilization_supported, " +
                "supports_white_balance_temperature=$supports_white_balance_temperature, " +
                "min_temperature=$min_temperature, max_temperature=$max_temperature, " +
                "supports_iso_range=$supports_iso_range, min_iso=$min_iso, max_iso=$max_iso, " +
                "supports_exposure_time=$supports_exposure_time, supports_expo_bracketing=$supports_expo_bracketing, " +
                "min_exposure_time=$min_exposure_time, max_exposure_time=$max_exposure_time, " +
                "min_exposure=$min_exposure, max_exposure=$max_exposure, exposure_step=$exposure_step)"
}
