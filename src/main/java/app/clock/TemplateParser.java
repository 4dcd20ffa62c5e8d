/*
 * Sets DEFAULT_FLAG to 0 and compiles a ${...} pattern when the class loads.
 */
package app.clock;

import java.util.regex.Pattern;

public abstract class TemplateParser {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
