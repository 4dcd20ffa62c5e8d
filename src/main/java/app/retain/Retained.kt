package app.retain

/** What RetainedObjectReleaser is: it declares nothing that the releaser overrides. */
interface RetainedObject

/** A value that RetainedObjectReleaser.releaseAll releases. */
interface Retained {
    fun release()
}
