/*
 * Feeds lesson-site pages to the WebUtils parsers and checks the objects they build. Pages are
 * fetched with Jsoup under the shared device setup. Most parsers take a string made by dump: a
 * scheme, "://", then the page's HTML, URL-encoded. A few take a parsed Document instead. Each
 * test also checks what a parser returns for a page without its content or for a malformed string,
 * which is null or an empty result as asserted.
 */
package lorvovia.com.nhkworld.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import host.Device;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Language;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.LessonCategory;
import lorvovia.com.nhkworld.entry.SoundWord;
import lorvovia.com.nhkworld.entry.TeachUsTeacher;
import lorvovia.com.nhkworld.entry.Vocabulary;
import lorvovia.com.nhkworld.entry.Words;
import lorvovia.com.nhkworld.listener.OnLoadAudioListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {
    private static final String HOST = "http://www.nhk.or.jp";
    private static final String EN = HOST + "/lesson/english/";

    @Before
    public void setUp() {
        Device.setUp();
    }

    private static Document page(String path) throws Exception {
        // Fetches the English page at the given path and returns it parsed.
        return Jsoup.connect(EN + path).get();
    }

    private static String dump(String scheme, String path) throws Exception {
        return scheme + "://" + URLEncoder.encode(page(path).outerHtml(), "UTF-8");
    }

    private static String dump(String path) throws Exception {
        // Most parsers read the "source" scheme. The audio list uses "audio-source".
        return dump("source", path);
    }

    @Test
    public void topLessonsLinkUnderTheLanguageBase() throws Exception {
        // The base is passed without a trailing slash, yet links come out as EN +
        // "learn/list/2.html". Images get the host prefix.
        List<Lesson> top = WebUtils.getTopLesson(HOST + "/lesson/english", dump(""));
        assertEquals(4, top.size());
        assertEquals(EN + "learn/list/2.html", top.get(1).getLink());
        assertEquals(HOST + "/lesson/update/jpg/le2_mp_01.jpg", top.get(1).getImgLink());
        assertEquals("Lesson 2: What's this?", top.get(1).getTitle());
        assertNull(WebUtils.getTopLesson(EN, dump("vocabulary/")));
        // "%zz" is a malformed percent escape, and the parser returns null for it rather than
        // throwing.
        assertNull(WebUtils.getTopLesson(EN, "%zz"));
    }

    @Test
    public void lessonDetailPairsScriptRowsWithNumberedAudio() throws Exception {
        Document doc = page("learn/list/2.html");
        // One speaker row is appended to the script table, making three conversation lines.
        doc.select("table.tabel-script").append("<tr><th>Anna</th><td>odd</td></tr>");
        Lesson lesson = WebUtils.getLessonDetail(doc);
        assertEquals("Lesson 2: What's this?", lesson.getTitle());
        assertEquals(HOST + "/lesson/update/mp3/le2_lesson.mp3", lesson.getMp3LessonLink());
        assertEquals(HOST + "/lesson/update/mp3/le2_v_scall.mp3", lesson.getScripts().getMp3Link());
        List<Conversation> lines = lesson.getScripts().getListConversations();
        assertEquals(3, lines.size());
        // Each line keeps its speaker prefix, and the reading comes from the same row as the
        // Japanese text.
        assertEquals("Kenta:おちゃです。", lines.get(1).getTalkJP());
        assertEquals("Kenta:Ocha desu.", lines.get(1).getTalkReadWay());
        // Audio is numbered by row: the appended third row gets "sc03".
        assertEquals(HOST + "/lesson/update/mp3/le2_v_sc03.mp3", lines.get(2).getMp3Link());
        // The same parser also accepts the dumped string form of the page.
        assertEquals("Lesson 2: What's this?", WebUtils.getLessonDetail(dump("learn/list/2.html")).getTitle());
        doc.getElementById("w-box").remove();
        // Without the element with id "w-box", the lesson parser returns null.
        assertNull(WebUtils.getLessonDetail(doc));
    }

    @Test
    public void lessonListCutsTheDotAndMissingContentGivesEmpty() throws Exception {
        List<Lesson> lessons = WebUtils.getListLesson(dump("learn/list/"));
        assertEquals(4, lessons.size());
        // List links stay relative, as in "/3.html", while images get the full host.
        assertEquals("/3.html", lessons.get(2).getLink());
        assertEquals(HOST + "/lesson/update/jpg/le3_mp_01.jpg", lessons.get(2).getImgLink());
        assertEquals("Lesson 3: Where is the station?", lessons.get(2).getTitle());
        // A page without the lesson list gives an empty list, not null.
        assertTrue(WebUtils.getListLesson("source://<p>x</p>").isEmpty());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void themesGiveCategoriesWithTheirLessons() throws Exception {
        // The result is an array of two parts: categories, and one list of lessons per category,
        // in the same order. For example, lessons.get(1) belongs to categories.get(1), "Around
        // town".
        Object[] themes = WebUtils.getLessonListCategory(dump("learn/themes/"));
        List<LessonCategory> categories = (List<LessonCategory>) themes[0];
        List<List<Lesson>> lessons = (List<List<Lesson>>) themes[1];
        assertEquals("Around town", categories.get(1).getTitle());
        assertEquals("/lesson/update/jpg/theme_02.png", categories.get(1).getImgLink());
        Lesson fourth = lessons.get(1).get(1);
        // Titles keep the page's line break, and here the category image stays a relative path.
        assertEquals("Lesson 4:\n I like sushi", fourth.getTitle());
        assertEquals("/lesson/english/learn/list/4.html", fourth.getLink());
        assertEquals(HOST + "/lesson/update/jpg/le4_mp_01.jpg", fourth.getImgLink());
        // A page without themes still gives a two-element array, holding two nulls. Only a
        // malformed string gives null.
        Object[] none = WebUtils.getLessonListCategory(dump("learn/list/"));
        assertEquals(2, none.length);
        assertNull(none[0]);
        assertNull(none[1]);
        assertNull(WebUtils.getLessonListCategory("%zz"));
    }

    @Test
    public void vocabularyGroupsLinkTheirWords() throws Exception {
        Vocabulary vocabulary = WebUtils.getVocabularyList(EN + "vocabulary/", dump("vocabulary/"));
        assertEquals("Vocabulary", vocabulary.getTitle());
        // Words are grouped by their range title, and each word's link is resolved against the
        // vocabulary URL.
        Words doko = vocabulary.getWords().get("Lesson 3-4").get(0);
        assertEquals("どこ", doko.getWord());
        assertEquals(EN + "vocabulary/doko.html", doko.getLink());
        assertNull(WebUtils.getVocabularyList(EN, "%zz"));
    }

    @Test
    public void wordDetailHasItsMeaningPhrasesAndLesson() throws Exception {
        Words word = WebUtils.getVocabularyDetail(dump("vocabulary/kore.html"));
        // The detail gives the full written word, its meaning, its mp3 and the link of the lesson
        // it belongs to.
        assertEquals("これ", word.getWordFull());
        assertEquals("this (thing)", word.getMean());
        assertEquals(HOST + "/lesson/update/mp3/vo_kore.mp3", word.getMp3Link());
        assertEquals(EN + "learn/list/2.html", word.getLesson().getLink());
        List<Conversation> phrases = word.getScripts().getListConversations();
        assertEquals(2, phrases.size());
        // Each phrase's text starts with its number, and its audio adds the same number, as in
        // "vo_kore_2.mp3".
        assertEquals("2:これはおちゃです。", phrases.get(1).getTalkJP());
        assertEquals(HOST + "/lesson/update/mp3/vo_kore_2.mp3", phrases.get(1).getMp3Link());
        assertNull(WebUtils.getVocabularyDetail("%zz"));
    }

    @Test
    public void teacherArticlesSplitLessonNameFromTitle() throws Exception {
        TeachUsTeacher teacher = WebUtils.getTeachUsTeacher(EN + "teacher/", dump("teacher/"));
        assertEquals("From the Teacher", teacher.getTitle());
        // Each archive entry is split into a title and a lesson name, and its link sits under the
        // teacher URL.
        TeachUsTeacher.ArchivedArticle second = teacher.getArchivedArticles().get(1);
        assertEquals("Asking for directions", second.getTitle());
        assertEquals("Lesson 3", second.getLessonName());
        assertEquals(EN + "teacher/2.html", second.getLink());
        // A page without the archive gives null.
        assertNull(WebUtils.getTeachUsTeacher(EN, "source://<p>x</p>"));
    }

    @Test
    public void archivedArticleImagesGetTheHost() throws Exception {
        TeachUsTeacher.ArchivedArticle article = WebUtils.getArchivedArticleDetail(dump("teacher/2.html"));
        assertTrue(article.getContents(), article.getContents()
                .contains("src=\"" + HOST + "/lesson/update/jpg/teacher_02.jpg\""));
        // The detail's lesson button text and link come from the article page.
        assertEquals("Go to Lesson 3", article.getLessonText());
        assertEquals(EN + "learn/list/3.html", article.getLessonLink());
        assertNull(WebUtils.getArchivedArticleDetail("source://<p>x</p>"));
        TeachUsTeacher.ArchivedArticle two = WebUtils.getArchivedArticleDetail("source://<div id=content>"
                + "<div id=w-box><div id=teacher-box><img src=/a.jpg><img src=/b.jpg></div></div></div>");
        // The second image in the box also gets the host prefix, not just the first.
        assertTrue(two.getContents(), two.getContents().contains("src=\"" + HOST + "/b.jpg\""));
    }

    @Test
    public void soundWordAudioComesFromTheIdAndLanguage() throws Exception {
        Language language = new Language();
        language.setCode("english");
        language.setIso6391("en");
        // This parser takes a parsed Document and a Language. Explanation audio links are built
        // from the language's code and ISO 639-1 value, as in "…-en-sw_01.mp3" under the English
        // base. Item audio comes from the shared mp3 folder.
        SoundWord sound = WebUtils.getSoundWord(page("soundwords/"), language);
        assertEquals("Sound Words", sound.getTitle());
        SoundWord.Explanation doki = sound.getExplanationList().get(0);
        assertEquals("A heart beating fast from excitement or nerves.", doki.getExplanation());
        assertEquals(EN + "learn/mp3/01-en-sw_01.mp3", doki.getMp3Link());
        assertEquals(HOST + "/lesson/update/mp3/le01_v_sw02.mp3", doki.getItems().get(1).getMp3Link());
        assertEquals(EN + "learn/list/3.html", sound.getExplanationList().get(1).getLessonLink());
        // A page without sound words gives null.
        assertNull(WebUtils.getSoundWord(Jsoup.parse("<p>x</p>"), language));
    }

    @Test
    public void audioListGivesTheTitleFirstAndSkipsHiddenEntries() throws Exception {
        List<String> calls = new ArrayList<>();
        List<Lesson> audios = new ArrayList<>();
        // The listener must get the page title before the lesson list, each exactly once.
        WebUtils.parseAudioList(dump("audio-source", "audio/"), new OnLoadAudioListener() {
            @Override
            public void onLoadAudioFinish(List<Lesson> list) {
                calls.add("list");
                audios.addAll(list);
            }

            @Override
            public void getTitle(String title) {
                calls.add(title);
            }
        });
        assertEquals(List.of("Lesson Audio Downloads", "list"), calls);
        assertEquals(4, audios.size());
        assertEquals("Lesson 4: I like sushi", audios.get(3).getTitle());
        // The fourth lesson keeps its title without a line break and has its whole-lesson mp3
        // under the host.
        assertEquals(HOST + "/lesson/update/mp3/le4_all.mp3", audios.get(3).getMp3LessonAllLink());
    }
}
