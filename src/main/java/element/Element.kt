package element

/** The element that a SuspendOperation is invoked with. */
interface Element
