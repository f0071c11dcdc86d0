/*
 * CSS selector strings used to pick elements such as list links and PDF and MP3 download anchors
 * out of page markup.
 */
package lorvovia.com.nhkworld.common;

public class CSS {
    public static final String GET_SPAN_IN_A = "a > span";
    public static final String GET_DL = "li > a > dl";
    public static final String UL_CLEARFIX = "ul.clearfix";
    /**
     * Each > requires a direct child, so an a nested deeper under li.dl-pdf is not matched.
     */
    public static final String GET_LINK_PDF = "li > ul.clearfix > li.dl-pdf > a";
    public static final String GET_LINK_MP3 = "li > ul.clearfix > li.dl-mp3 > a";
    public static final String GET_P_IN_A = "a > p";
    public static final String GET_AUDIO_LIST = "ul.dl-list > li";
    public static final String GET_LI_NO_DISPLAY = "li.spNoDisplay";
    public static final String GET_UL_IN_NAV = "nav > ul li a";
}
