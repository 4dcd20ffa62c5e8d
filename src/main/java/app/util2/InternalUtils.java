package app.util2;

import com.velbevo.tvbox.data.dto.AppUpdateManifest;

import java.io.IOException;

import kotlin.comparisons.ComparisonsKt;

/**
 * The helpers the app's callers in the build reach as InternalUtils (InternalUtils.kt, which R8
 * merged with library code, stays out of the build).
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
