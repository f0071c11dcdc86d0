package lorvovia.com.nhkworld.entry;

import java.io.Serializable;
import java.util.List;

/**
 * The script of a lesson: its title, the audio of all lines and the lines themselves. Stored in
 * the SCRIPTS table, the lines in CONVERSATION.
 */
public class Scripts implements Serializable {
    private long id;
    private String code;
    private String title;
    private String mp3Link;
    private List<Conversation> listConversations;

    public long getId() {
        return id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMp3Link() {
        return mp3Link;
    }

    public void setMp3Link(String mp3Link) {
        this.mp3Link = mp3Link;
    }

    public List<Conversation> getListConversations() {
        return listConversations;
    }

    public void setListConversations(List<Conversation> listConversations) {
        this.listConversations = listConversations;
    }
}
