/*
 * Holds one line of a conversation: its Japanese text, its reading, an audio link, a code and the
 * id of the script it belongs to. The static strings name the CONVERSATION table and its columns.
 * The class is Serializable, so an instance can be passed as a whole.
 */
package lorvovia.com.nhkworld.entry;

import java.io.Serializable;

public class Conversation implements Serializable {
    public static final String TABLE_NAME = "CONVERSATION";
    public static final String ID = "ID";
    public static final String SCRIPT_ID = "SCRIPT_ID";
    public static final String CODE = "CODE";
    public static final String MP3_LINK = "MP3_LINK";
    public static final String TALK_JP = "TALK_JP";
    public static final String TALK_READ_WAY = "TALK_READ_WAY";

    /**
     * Stays 0 until a setter assigns it; a default-constructed instance has id and scriptId at 0
     * and every string null.
     */
    private long id;
    private long scriptId;
    private String code;
    private String mp3Link;
    private String talkJP;
    private String talkReadWay;

    public Conversation() {
    }

    /**
     * Sets only the two text fields; id, scriptId, code and mp3Link keep their defaults.
     */
    public Conversation(String talkJP, String talkReadWay) {
        this.talkJP = talkJP;
        this.talkReadWay = talkReadWay;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getScriptId() {
        return scriptId;
    }

    public void setScriptId(long scriptId) {
        this.scriptId = scriptId;
    }

    public long getId() {
        return id;
    }

    /**
     * Overload taking an int, which widens into the same long field as setId(long); a call with an
     * int argument picks this one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getMp3Link() {
        return mp3Link;
    }

    public void setMp3Link(String mp3Link) {
        this.mp3Link = mp3Link;
    }

    public String getTalkJP() {
        return talkJP;
    }

    public void setTalkJP(String talkJP) {
        this.talkJP = talkJP;
    }

    public String getTalkReadWay() {
        return talkReadWay;
    }

    public void setTalkReadWay(String talkReadWay) {
        this.talkReadWay = talkReadWay;
    }
}
