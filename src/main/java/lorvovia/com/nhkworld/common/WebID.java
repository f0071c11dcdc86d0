/*
 * Id and class values looked up in page markup; each constant's ID_ or CLASS_ prefix shows which
 * attribute it matches. A lookup compares the string exactly, so each value must keep the page's
 * own spelling.
 */
package lorvovia.com.nhkworld.common;

public class WebID {
    public static final String CLASS_H1_MENU = "menu-button";
    public static final String ID_EJ_LOGO = "ej-logo";
    public static final String ID_EJ_HEAD_NAV = "ej-haed-nav";
    public static final String ID_SELECT_LANGUAGE = "select-tgl";
    public static final String ID_CONTENT = "content";
    public static final String ID_EJ_HEAD = "ej-haed";
    public static final String CLASS_EJ_SNS = "ej-sns";
    public static final String CLASS_EJ_WRAPPER = "ej-wrapper";
    public static final String ID_TOP_CONTENT_R = "top-content-r";
    public static final String ID_HOME_SELECT_LANGUAGE = "home-select-lang";
    /**
     * Holds the clearfix class, the same class that CSS.UL_CLEARFIX matches on ul elements.
     */
    public static final String CLASS_S_L_INNER = "clearfix";
    public static final String CLASS_GF_COPYRIGHT_TEXT = "gf-copyright__text";
    public static final String CLASS_COPY_RIGHT = "gf-copyright";
    public static final String CLASS_GF_OVER = "gf-over";
    public static final String CLASS_DL_LIST = "dl-list";
    /**
     * The same class that CSS.GET_LI_NO_DISPLAY selects on li elements.
     */
    public static final String CLASS_NO_DISPLAY = "spNoDisplay";
    public static final String ID_ADDITION_BOX = "addition";
    public static final String ID_SIDE_NAV = "side-nav";
    public static final String ID_FOOTER_TAG = "ej-foot";
    /**
     * This value holds two class names, add-box and spDisplay, separated by a space, unlike the
     * single names above.
     */
    public static final String CLASS_ADD_BOX_SP_DISPLAY = "add-box spDisplay";
    public static final String ID_RECOMMNETDED = "recommended";
    public static final String ID_NW_GLOBAL_HEADER = "nw-global-header";
    public static final String ID_NW_GLOBAL_FOOTER = "nw-global-footer";
}
