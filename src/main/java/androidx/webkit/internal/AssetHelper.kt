package androidx.webkit.internal

import android.content.Context
import android.content.pm.PackageManager

/** The project's class under this name, built from the app's context. */
class AssetHelper(@JvmField val context: Context) {
    /** Whether the device draws with Vulkan, which a location's map needs. */
    operator fun invoke(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_LEVEL)
}
