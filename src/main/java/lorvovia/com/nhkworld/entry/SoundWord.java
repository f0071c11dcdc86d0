package lorvovia.com.nhkworld.entry;

import java.util.List;

/**
 * The sound words page: its title, its lead text and one explanation per sound word.
 */
public class SoundWord {
    private String title;
    private String description;
    private List<Explanation> explanationList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Explanation> getExplanationList() {
        return explanationList;
    }

    public void setExplanationList(List<Explanation> explanationList) {
        this.explanationList = explanationList;
    }

    /**
     * One sound word: its explanation, the spoken text with its audio, its pictures and the
     * lesson it comes from.
     */
    public class Explanation {
        private String title;
        private String explanation;
        private String explanationSpeak;
        private String mp3Link;
        private List<Item> items;
        private String lessonText;
        private String lessonLink;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public String getExplanationSpeak() {
            return explanationSpeak;
        }

        public void setExplanationSpeak(String explanationSpeak) {
            this.explanationSpeak = explanationSpeak;
        }

        public String getMp3Link() {
            return mp3Link;
        }

        public void setMp3Link(String mp3Link) {
            this.mp3Link = mp3Link;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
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

    /**
     * A picture of a sound word with its audio.
     */
    public class Item {
        private String imageLink;
        private String mp3Link;

        public String getImageLink() {
            return imageLink;
        }

        public void setImageLink(String imageLink) {
            this.imageLink = imageLink;
        }

        public String getMp3Link() {
            return mp3Link;
        }

        public void setMp3Link(String mp3Link) {
            this.mp3Link = mp3Link;
        }
    }
}
