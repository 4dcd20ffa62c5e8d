package app.semantics

interface SemanticsModifier : n0.r_2.a_2 {
    /**
     * SemanticsElement builds a fresh configuration each time this is read.
     */
    val semanticsConfiguration: SemanticsConfiguration
}
