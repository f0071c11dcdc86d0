package lorvovia.com.nhkworld.entry;

import java.io.Serializable;
import java.util.List;

/**
 * The teachers' page: its title, subject and archived articles. Serializable because an
 * ArchivedArticle, an inner class, travels in an Intent together with its outer instance.
 */
public class TeachUsTeacher implements Serializable {
    private String title;
    private String subject;
    private List<ArchivedArticle> archivedArticles;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<ArchivedArticle> getArchivedArticles() {
        return archivedArticles;
    }

    public void setArchivedArticles(List<ArchivedArticle> archivedArticles) {
        this.archivedArticles = archivedArticles;
    }

    /**
     * One teacher's article: its page, the lesson it belongs to and, once loaded, its contents.
     */
    public class ArchivedArticle implements Serializable {
        private String title;
        private String link;
        private String lessonName;
        private String contents;
        private String lessonText;
        private String lessonLink;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getLessonText() {
            return lessonText;
        }

        public void setLessonText(String lessonText) {
            this.lessonText = lessonText;
        }

        public String getLessonLink() {
            return lessonLink;
        }

        public void setLessonLink(String lessonLink) {
            this.lessonLink = lessonLink;
        }
    }
}
