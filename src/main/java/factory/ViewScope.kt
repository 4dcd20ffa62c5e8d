/*
 * Declares an interface that extends the coil Target type and adds no members.
 */
package factory

import coil.target.Target as ViewBase

public interface ViewScope : ViewBase
