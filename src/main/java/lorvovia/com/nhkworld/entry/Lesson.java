/*
 * Carries one lesson: its link, title, subject, description, grammar and key-phrase sections, and
 * its image, audio and PDF links, plus its category and script. The static strings name the LESSON
 * table and its columns. Related records appear twice, as objects (lessonCategory, scripts) and as
 * numeric ids (lessonCategoryId, scriptId). Each setter updates its own field only, so the object
 * and the id can disagree unless the caller sets both. Being Serializable lets the fragments hand
 * a whole Lesson to LessonDetailsActivity as an intent extra.
 */
package lorvovia.com.nhkworld.entry;

import java.io.Serializable;

public class Lesson implements Serializable {
    /**
     * Column names do not all match field names (SCRIPTS_ID, CATEGORY_ID, IMAGE_URL,
     * DESCRIPTIONS). There is one MP3_URL constant for two mp3 link fields, and mp3LessonText has
     * no constant at all.
     */
    public static final String TABLE_NAME = "LESSON";
    public static final String ID = "ID";
    public static final String URL = "URL";
    public static final String CODE = "CODE";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String SCRIPTS_ID = "SCRIPTS_ID";
    public static final String TITLE = "TITLE";
    public static final String SUBJECT = "SUBJECT";
    public static final String DESCRIPTIONS = "DESCRIPTIONS";
    public static final String IMAGE_URL = "IMAGE_URL";
    public static final String KEY_PHRASE_TITLE = "KEY_PHRASE_TITLE";
    public static final String KEY_PHRASE_CONTENT = "KEY_PHRASE_CONTENT";
    public static final String GRAMMAR_TITLE = "GRAMMAR_TITLE";
    public static final String GRAMMAR_CONTENT = "GRAMMAR_CONTENT";
    public static final String MP3_URL = "MP3_URL";
    public static final String PDF_URL = "PDF_URL";

    /**
     * Object references to the related category and script, held beside their numeric ids further
     * down.
     */
    private LessonCategory lessonCategory;
    private Scripts scripts;
    /**
     * id and the two related ids default to 0 until set.
     */
    private long id;
    private long scriptId;
    private long lessonCategoryId;
    /**
     * A path, not a full URL. The list fragment prefixes it with a language-based base and the
     * category fragment prefixes it with Constants.URL_ROOT before opening the details screen.
     */
    private String link;
    private String code;
    private String description;
    private String title;
    private String subject;
    private String grammarTitle;
    private String grammarContent;
    private String keyPhraseTitle;
    private String keyPhraseContent;
    private String imgLink;
    private String mp3LessonAllLink;
    private String mp3LessonLink;
    private String mp3LessonText;
    private String pdfLink;

    public String getMp3LessonText() {
        return mp3LessonText;
    }

    public void setMp3LessonText(String mp3LessonText) {
        this.mp3LessonText = mp3LessonText;
    }

    public String getMp3LessonLink() {
        return mp3LessonLink;
    }

    public void setMp3LessonLink(String mp3LessonLink) {
        this.mp3LessonLink = mp3LessonLink;
    }

    public long getLessonCategoryId() {
        return lessonCategoryId;
    }

    public void setLessonCategoryId(long lessonCategoryId) {
        this.lessonCategoryId = lessonCategoryId;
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

    public void setId(long id) {
        this.id = id;
    }

    public LessonCategory getLessonCategory() {
        return lessonCategory;
    }

    public void setLessonCategory(LessonCategory lessonCategory) {
        this.lessonCategory = lessonCategory;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGrammarTitle() {
        return grammarTitle;
    }

    public void setGrammarTitle(String grammarTitle) {
        this.grammarTitle = grammarTitle;
    }

    public String getGrammarContent() {
        return grammarContent;
    }

    public void setGrammarContent(String grammarContent) {
        this.grammarContent = grammarContent;
    }

    public Scripts getScripts() {
        return scripts;
    }

    public void setScripts(Scripts scripts) {
        this.scripts = scripts;
    }

    public String getKeyPhraseTitle() {
        return keyPhraseTitle;
    }

    public void setKeyPhraseTitle(String keyPhraseTitle) {
        this.keyPhraseTitle = keyPhraseTitle;
    }

    public String getKeyPhraseContent() {
        return keyPhraseContent;
    }

    public void setKeyPhraseContent(String keyPhraseContent) {
        this.keyPhraseContent = keyPhraseContent;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMp3LessonAllLink() {
        return mp3LessonAllLink;
    }

    public void setMp3LessonAllLink(String mp3LessonAllLink) {
        this.mp3LessonAllLink = mp3LessonAllLink;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }

    /**
     * Title and subject on two lines; either prints as "null" while unset.
     */
    @Override
    public String toString() {
        return title + "\n" + subject;
    }
}
