/*
 * Finds character boundaries with a java.text.BreakIterator character instance, set once on a
 * String copy of the text. G and E return the iterator's preceding and following boundaries, or
 * BreakIterator.DONE when none exists.
 */
package text.segmentation;

import java.text.BreakIterator;

public final class CharacterSegmentFinder extends v5.d_2 {

    public final BreakIterator iterator;

    public CharacterSegmentFinder(CharSequence text) {
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(text.toString());
        iterator = characterInstance;
    }

    @Override
    public final int G(int offset) {
        return iterator.preceding(offset);
    }

    @Override
    public final int E(int offset) {
        return iterator.following(offset);
    }
}
