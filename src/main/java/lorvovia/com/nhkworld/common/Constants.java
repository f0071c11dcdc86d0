/*
 * Shared constants: page and media address templates filled in with String.format, key names for
 * stored values, notification action strings and a notification id. A %s placeholder takes a
 * string argument and %02d takes a number padded to two digits, and a format call with too few
 * arguments throws MissingFormatArgumentException.
 */
package lorvovia.com.nhkworld.common;

public class Constants {

    public static final String URL_ROOT = "http://www.nhk.or.jp";
    public static final String URL_LESSON = "http://www.nhk.or.jp/lesson/";
    public static final String URL_LEARN_LIST = "http://www.nhk.or.jp/lesson/%s/learn/list/";
    public static final String URL_CONTACT = "http://www.nhk.or.jp/nhkworld/%s/contact/";
    public static final String URL_VIDEO = "https://nhks-vh.akamaihd.net/i/lesson/update/mp4/le%s_m.mp4/master.m3u8";
    public static final String URL_IMG_LESSON = "http://www.nhk.or.jp/lesson/update/jpg/le%s_mp_01.jpg";
    public static final String URL_LEARN_LIST_MAIN = "http://www.nhk.or.jp/lesson/%s/learn/list/";
    /**
     * Expects a path that starts with a slash, since the root has none: the argument "/a/b.mp3"
     * yields the root followed by /a/b.mp3.
     */
    public static final String URL_MP3_LISTEN_LESSON = "http://www.nhk.or.jp%s";
    /**
     * The three %s placeholders are filled in order, and the last two are joined by hyphens.
     */
    public static final String URL_SOUND_WORD_LESSON = "http://www.nhk.or.jp/lesson/%s/learn/mp3/%s-%s-sw_01.mp3";
    /**
     * %02d pads the second argument to two digits, so format(URL_SOUND_SCRIPT, "x", 3) ends in
     * lex_v_sc03.mp3. A value of 100 gives three digits, and a non-integer argument throws
     * IllegalFormatConversionException.
     */
    public static final String URL_SOUND_SCRIPT = "http://www.nhk.or.jp/lesson/update/mp3/le%s_v_sc%02d.mp3";
    public static final String URL_SOUND_WORD = "http://www.nhk.or.jp/lesson/%s/soundwords/";
    /**
     * Numbered the same way as URL_SOUND_SCRIPT, but with the sw segment in place of sc.
     */
    public static final String URL_SOUND_WORD_MP3 = "http://www.nhk.or.jp/lesson/update/mp3/le%s_v_sw%02d.mp3";
    /**
     * Takes only the %s argument, with no number.
     */
    public static final String URL_SOUND_LISTEN_TO_ALL = "http://www.nhk.or.jp/lesson/update/mp3/le%s_v_scall.mp3";

    public static final String URL_TEACHER = "http://www.nhk.or.jp/lesson/%s/teacher/";


    /**
     * Every key value is distinct, so no two keys collide when stored in the same map.
     */
    public static final String KEY_LANGUAGE_TITLE = "key_language_title";
    public static final String KEY_LANGUAGE_SELECTED = "key_language_selected";

    public static final String KEY_MENU_LIST = "key_menu";
    public static final String KEY_LANGUAGE_LIST = "key_language";

    public static final String KEY_LANGUAGE_CODE = "key_language_code";
    public static final String KEY_LANGUAGE_ISO_6391 = "key_language_iso_6391";
    public static final String KEY_APP_TITLE = "key_app_title";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_LANGUAGE_INDEX = "key_language_index";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_MENU_LOADED = "key_menu_loaded";
    public static final String KEY_UPDATE = "key_update";
    public static final String KEY_COPY_RIGHT = "key_copyright";

    /**
     * Fields of an interface are implicitly public static final, so these are constants even
     * though only public static is written.
     */
    public interface ACTION {
        public static String MAIN_ACTION = "com.marothiatechs.customnotification.action.main";
        public static String INIT_ACTION = "com.marothiatechs.customnotification.action.init";
        public static String PREV_ACTION = "com.marothiatechs.customnotification.action.prev";
        public static String PLAY_ACTION = "com.marothiatechs.customnotification.action.play";
        public static String NEXT_ACTION = "com.marothiatechs.customnotification.action.next";
        public static String STARTFOREGROUND_ACTION = "com.marothiatechs.customnotification.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "com.marothiatechs.customnotification.action.stopforeground";
    }

    public interface NOTIFICATION_ID {
        /**
         * Implicitly final like the action strings, so the same value is used everywhere it is
         * referenced.
         */
        public static int FOREGROUND_SERVICE = 101;
    }
}
