package app.util2;

import com.velbevo.tvbox.data.dto.AppUpdateManifest;

import java.io.IOException;

import kotlin.comparisons.ComparisonsKt;

/**
 * Small helpers the app's Java callers reach as InternalUtils: value comparison and the update check.
 */
public final class InternalUtils {
    private InternalUtils() {
    }

    /** null sorts before any value. */
    public static <T extends Comparable<?>> int compareNullable(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static boolean isUpdateAvailable(AppUpdateManifest manifest, int currentVersionCode, String currentVersionName)
            throws IOException {
        return UpdateVersionsKt.isUpdateAvailable(manifest, currentVersionCode, currentVersionName);
    }
}
