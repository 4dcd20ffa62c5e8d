/*
 * Holds a dialog's options: back-press and outside-click dismissal, secure-flag policy, test tag,
 * platform default width and decor fitting. The no-argument constructor sets both dismiss flags to
 * true, the policy to Inherit and the tag to empty, and the initializers set the last two flags to
 * true. `equals` and `hashCode` cover every field except `testTag`, so instances that differ only
 * by tag are equal.
 */
package app.dialog;

import androidx.compose.ui.window.SecureFlagPolicy;

public final class DialogProperties {

    public final boolean dismissOnBackPress;
    public final boolean dismissOnClickOutside;
    public final SecureFlagPolicy securePolicy;
    public final String testTag;

    public DialogProperties() {
        SecureFlagPolicy secureFlagPolicy = SecureFlagPolicy.Inherit;
        this.dismissOnBackPress = true;
        this.dismissOnClickOutside = true;
        this.securePolicy = secureFlagPolicy;
        this.testTag = "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DialogProperties)) {
            return false;
        }
        DialogProperties recv = (DialogProperties) obj;
        if (this.dismissOnBackPress != recv.dismissOnBackPress) {
            return false;
        }
        if (this.dismissOnClickOutside != recv.dismissOnClickOutside) {
            return false;
        }
        if (this.securePolicy != recv.securePolicy) {
            return false;
        }
        if (this.usePlatformDefaultWidth != recv.usePlatformDefaultWidth) {
            return false;
        }
        return this.decorFitsSystemWindows == recv.decorFitsSystemWindows;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as `equals` checks them, multiplying by 31 between
        // each, so equal instances always hash alike.
        int hc = (Boolean.hashCode(this.dismissOnBackPress) * 31 + Boolean.hashCode(this.dismissOnClickOutside)) * 31;
        int hc2 = ((this.securePolicy.hashCode() + hc) * 31 + Boolean.hashCode(this.usePlatformDefaultWidth)) * 31;
        return Boolean.hashCode(this.decorFitsSystemWindows) + hc2;
    }

    /**
     * Field initializers and the instance block run before the constructor body, even though they
     * are declared after it.
     */
    public final boolean usePlatformDefaultWidth = true;
    public final boolean decorFitsSystemWindows;

    {
        this.decorFitsSystemWindows = true;
    }
}
