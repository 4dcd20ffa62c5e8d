/*
 * Zero-argument function that calls a stored callback with an integer derived from value, chosen
 * by kind. Kinds 0 and 1 pass value and return Unit, kind 2 passes value - 1, and kinds 3 and 4
 * pass value + 1, returning the callback's Boolean; any other kind reads the item at value from a
 * wrapped indexed source.
 */
package app.tv.ui;

public final class IndexedCallback implements functions.NullaryFunction {

    public final Object callback;
    public final int value;
    public final int kind;

    public IndexedCallback(final int value, final int kind, final Object callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Integer valIndex = value;
                ((functions.Function1) callback).invoke(valIndex);
                return v4.Unit.INSTANCE;

            case 1:
                Integer v1Index = value;
                ((functions.Function1) callback).invoke(v1Index);
                return v4.Unit.INSTANCE;

            case 2:
                Integer v2Prev = value - 1;
                Boolean result = (Boolean) ((functions.Function1) callback).invoke(v2Prev);
                // Forces a NullPointerException when the callback returns null instead of a
                // Boolean.
                result.booleanValue();
                return result;

            case 3:
                Integer v3Next = value + 1;
                Boolean res3 = (Boolean) ((functions.Function1) callback).invoke(v3Next);
                res3.booleanValue();
                return res3;

            case 4:
                Integer v4Next = value + 1;
                Boolean res4 = (Boolean) ((functions.Function1) callback).invoke(v4Next);
                res4.booleanValue();
                return res4;

            // Here callback must be a SourceWrapper whose source is an IndexedSource, while every
            // other kind requires a Function1.
            default:
                source.SourceWrapper wrapper = (source.SourceWrapper) callback;
                return ((text.IndexedSource) wrapper.source).table.getItem(value);
        }
    }
}
