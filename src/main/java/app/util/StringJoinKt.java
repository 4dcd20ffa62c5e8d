/*
 * String-joining helpers: a join that applies masked defaults and an optional transform to build
 * prefix, separated elements and postfix, plus a helper that always throws
 * UnsupportedOperationException.
 */
package app.util;

import C.GlobalSnapshot;

import j6.NonNull;

import java.util.List;

import v4.ObserverEntry;

public abstract class StringJoinKt {
    // Bits of mask select the defaults for separator (1), prefix (2), postfix (4) and function (32).
    public static String joinToString$default(List list, String separator, String prefix, String postfix, GlobalSnapshot function, int mask) {
        // Masked parameters are replaced whatever the caller passed. Bits 8 and 16 do not affect
        // the result.
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 32) != 0) {
            function = null;
        }
        StringBuilder joinTo = new StringBuilder();
        joinTo.append((CharSequence)prefix);
        int size = list.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            index++;
            // The separator is written before every element except the first. For example, [a, b,
            // c] with the defaults joins to "a, b, c", and an empty list gives just prefix +
            // postfix.
            if (index > 1) {
                joinTo.append((CharSequence)separator);
            }
            // Once a transform is given, its result is used for every element, including null
            // ones.
            if (function != null) {
                joinTo.append((CharSequence)function.invoke(element));
            } else if (element == null || (element instanceof CharSequence)) {
                joinTo.append((CharSequence)element);
            } else {
                if (element instanceof Character) {
                    joinTo.append(((Character)element).charValue());
                } else {
                    joinTo.append((CharSequence)element.toString());
                }
            }
        }
        joinTo.append((CharSequence)postfix);
        return joinTo.toString();
    }

    @ObserverEntry
    public static final void throwUnsupported(@NonNull String message) {
        throw new UnsupportedOperationException(message);
    }

}
