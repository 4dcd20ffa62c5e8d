package app.clock;

/**
 * Has no elements; only its presence on a target matters.
 */
@U2.a_2
public @interface Tag {
}
