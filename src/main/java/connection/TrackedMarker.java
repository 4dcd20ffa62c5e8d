package connection;

/**
 * Declares no members. Its only content is the annotation above.
 */
@U2.a_2
public interface TrackedMarker {
}
