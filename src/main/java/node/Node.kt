package node

/** The supertype of app.suspend.SuspendOperation, which declares nothing of it. */
interface Node

/** The scope that a SuspendOperation is invoked with. */
interface NodeScope
