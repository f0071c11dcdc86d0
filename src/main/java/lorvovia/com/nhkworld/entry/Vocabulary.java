package lorvovia.com.nhkworld.entry;

import java.util.HashMap;
import java.util.List;

/**
 * The vocabulary page: its title and its words grouped under their headings.
 */
public class Vocabulary {
    private String title;
    private HashMap<String, List<Words>> words;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HashMap<String, List<Words>> getWords() {
        return words;
    }

    public void setWords(HashMap<String, List<Words>> words) {
        this.words = words;
    }
}
