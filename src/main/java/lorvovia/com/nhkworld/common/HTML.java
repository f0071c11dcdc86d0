/*
 * Tag and attribute names kept as constants so elements and attributes are looked up by one shared
 * spelling. The nested static classes group them as HTML.TAG and HTML.ATTR.
 */
package lorvovia.com.nhkworld.common;

public class HTML {

    /**
     * Lowercase names, as HTML tag names are written.
     */
    public static class TAG {
        public static final String SPAN = "span";
        public static final String A = "a";
        public static final String P = "p";

        public static final String UL = "ul";
        public static final String LI = "li";
        public static final String DIV = "div";
        public static final String DT = "dt";
        public static final String DL = "dl";
        public static final String DD = "dd";
        public static final String H2 = "h2";
        public static final String H3 = "h3";
        public static final String NAV = "nav";
    }

    public static class ATTR {
        /**
         * Attribute name for reading a link's target.
         */
        public static final String HREF = "href";
    }
}
