/*
 * Thin static wrappers pass their arguments straight to a permission check or request on a
 * CameraActivity, a cache lookup, or a JDK constructor, and return the result unchanged.
 */
package okhttp3

import java.util.StringJoiner
import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

import org.opencv.android.CameraActivity

/** Outlined calls to platform APIs that are only present on newer API levels. */
object HeadersBuilderExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(activity: CameraActivity, permission: String?): Int {
        return activity.checkSelfPermission(permission)
    }

    @JvmStatic
    fun m(cache: `ClassValueCtorCache$cache$1`, type: Class<*>?): Any? {
        return cache.get(type)
    }

    @JvmStatic
    fun m(delimiter: CharSequence?, prefix: CharSequence?, suffix: CharSequence?): StringJoiner {
        return StringJoiner(delimiter, prefix, suffix)
    }

    /**
     * The returned future starts incomplete, and any caller that waits on it blocks until some
     * code completes it.
     */
    @JvmStatic
    fun m(): CompletableFuture<Any?> {
        return CompletableFuture<Any?>()
    }

    @JvmStatic
    fun m(activity: CameraActivity, permissions: Array<String>?, requestCode: Int) {
        activity.requestPermissions(permissions, requestCode)
    }
}
