/*
 * Holds one SpringSpec, created once at class initialization and shared by every reader.
 */
package app.ui;

import B2.SpecLambda;

import X.ComposerEmpty;
import X.SpringSpec;

public abstract class PlatformDefaults {
    public static final SpringSpec defaultSpec = new SpringSpec(new SpecLambda(29), ComposerEmpty.INSTANCE);
}
