package ads.preload;

import java.io.IOException;
import java.util.Set;

import kotlin.collections.SetsKt;

import retrofit2.HttpException;

public abstract class NetworkErrors {
    /**
     * Status codes treated as temporary; 404 counts as retryable too.
     */
    public static final Set<Integer> RETRYABLE_CODES = SetsKt.setOf(new Integer[]{404, 500, 502, 503, 504, 530});

    /**
     * Any IOException is retryable. An HttpException is retryable only when its code is listed. Anything else,
     * null included, is not.
     */
    public static final boolean isRetryable(Throwable th) {
        if (th instanceof HttpException) {
            return RETRYABLE_CODES.contains(((HttpException) th).code());
        }
        if (th instanceof IOException) {
            return true;
        }
        return false;
    }

    public static final String messageOr(Throwable th, String str) {
        // Retryable errors always get the fixed text. str applies only to other errors without a
        // message.
        if (isRetryable(th)) {
            return "Vui l\u00F2ng th\u1EED l\u1EA1i sau.";
        }
        String message = th.getMessage();
        return message == null ? str : message;
    }
}
