package app.util2;

import com.velbevo.tvbox.data.dto.AppUpdateManifest;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * The helpers the app's Java coroutine classes call as InternalUtils (InternalUtils.kt, which R8
 * merged with library code, stays out of the build). throwIfFailed and wrapException are Kotlin's
 * own coroutine result helpers, so a failed resume is rethrown and a caught error becomes a
 * Result failure.
 */
public final class InternalUtils {
    private InternalUtils() {
    }

    public static void throwIfFailed(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object wrapException(Throwable exception) {
        return ResultKt.createFailure(exception);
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
