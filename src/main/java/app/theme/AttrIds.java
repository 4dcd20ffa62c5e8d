/*
 * Exposes one public static final array of twelve int IDs for other code to read.
 */
package app.theme;

// This class stores resource IDs
public abstract class AttrIds {

    public static final int[] attrIds = {
            0x010100c4, 0x010100eb, 0x010100f1,
            0x7f020020, 0x7f020021, 0x7f020022, 0x7f020023,
            0x7f020024, 0x7f020041, 0x7f02005c, 0x7f020074, 0x7f02007f
    };
}
