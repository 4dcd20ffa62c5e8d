package factory

import ui.view.ViewBase

/**
 * Declares no members beyond ViewBase and serves as the scope type passed to Factory.create.
 */
public interface ViewScope : ViewBase
