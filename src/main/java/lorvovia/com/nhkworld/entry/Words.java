/*
 * Holds one vocabulary entry: the word, a fuller form, its meaning, an audio link and a link,
 * together with the Lesson and Scripts it belongs to. Unlike Lesson and Conversation, it defines
 * no table or column names and no explicit constructor. Every field therefore starts null until
 * its setter runs.
 */
package lorvovia.com.nhkworld.entry;

import java.io.Serializable;

public class Words implements Serializable {
    private Lesson lesson;
    private Scripts scripts;
    private String link;
    private String word;
    private String wordFull;
    private String mean;
    private String mp3Link;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Lesson getLesson() {
        return lesson;
    }

    public void setLesson(Lesson lesson) {
        this.lesson = lesson;
    }

    public String getWordFull() {
        return wordFull;
    }

    public void setWordFull(String wordFull) {
        this.wordFull = wordFull;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getMp3Link() {
        return mp3Link;
    }

    public void setMp3Link(String mp3Link) {
        this.mp3Link = mp3Link;
    }

    public Scripts getScripts() {
        return scripts;
    }

    public void setScripts(Scripts scripts) {
        this.scripts = scripts;
    }
}
