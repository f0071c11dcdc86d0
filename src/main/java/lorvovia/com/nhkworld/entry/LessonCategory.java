package lorvovia.com.nhkworld.entry;

import java.io.Serializable;

/**
 * A theme that groups lessons.
 */
public class LessonCategory implements Serializable {
    private long id;
    private String code;
    private String title;
    private String imgLink;

    public LessonCategory() {
    }

    public LessonCategory(String title, String imgLink) {
        this.title = title;
        this.imgLink = imgLink;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }
}
