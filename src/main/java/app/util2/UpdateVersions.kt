/*
 * Decides whether an update manifest offers a newer build. A manifest versionCode decides alone.
 * Otherwise a non-blank release name is compared with the installed name part by part, and a
 * missing part counts as zero.
 */
package app.util2

import com.velbevo.tvbox.data.dto.AppUpdateManifest
import java.io.IOException

// The app's update check. Java and static callers reach it through InternalUtils.java.

@Throws(IOException::class)
fun AppUpdateManifest.isUpdateAvailable(currentVersionCode: Int, currentVersionName: String): Boolean {
    versionCode?.let { return it > currentVersionCode }
    val releaseVersionName = version.trim()
    if (releaseVersionName.isBlank()) return false
    return compareVersionNames(releaseVersionName, currentVersionName.trim()) > 0
}


private fun compareVersionNames(left: String, right: String): Int {
    val leftParts = left.parseVersionNumbers()
    val rightParts = right.parseVersionNumbers()
    repeat(maxOf(leftParts.size, rightParts.size)) { index ->
        val leftValue = leftParts.getOrElse(index) { 0 }
        val rightValue = rightParts.getOrElse(index) { 0 }
        if (leftValue != rightValue) return leftValue.compareTo(rightValue)
    }
    return 0
}

@Throws(IOException::class)
fun String.parseVersionNumbers(): ArrayList<Int> {
    // Everything after the first '-' is dropped and non-digits are removed from each part. Parts
    // with no digits are skipped, so "2.0-beta" gives [2, 0] and "v1.x.3" gives [1, 3].
    return substringBefore('-').split('.')
        .mapNotNullTo(ArrayList()) { part -> part.filter(Char::isDigit).toIntOrNull() }
}
