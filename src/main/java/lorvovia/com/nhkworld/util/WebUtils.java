package lorvovia.com.nhkworld.util;

import android.net.Uri;
import android.webkit.WebView;

import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.database.DBManager;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Language;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.LessonCategory;
import lorvovia.com.nhkworld.entry.MenuNavi;
import lorvovia.com.nhkworld.entry.Scripts;
import lorvovia.com.nhkworld.entry.SoundWord;
import lorvovia.com.nhkworld.entry.TeachUsTeacher;
import lorvovia.com.nhkworld.entry.Vocabulary;
import lorvovia.com.nhkworld.entry.Words;
import lorvovia.com.nhkworld.listener.OnLoadAudioListener;
import lorvovia.com.nhkworld.listener.OnLoadMenu;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebUtils {
    /**
     * Id of the language-picker block that getLanguage reads; getLanguage finds it with
     * getElementById.
     */
    private static final String HOME_SELECT_LANG = "home-select-lang";

    private static final String SELECT_TGL = "select-tgl";

    private static final String EJ_LOGO = "ej-logo";

    /**
     * Nine characters long: getMenuSource strips SOURCE.length() characters, and the other String
     * parsers strip the same count with a literal 9.
     */
    private static final String SOURCE = "source://";

    /**
     * Runs a one-line script that removes only the first element with the class. If no element has
     * the class, the script throws inside the page and nothing is removed.
     */
    public static void removeTagByClass(WebView webView, String className) {
        webView.loadUrl("javascript:document.getElementsByClassName('" + className + "')[0].remove()");
    }

    /**
     * Hides the element by overwriting its whole style attribute with display:none, so any inline
     * styles it had are lost.
     */
    public static void hidenTagByID(WebView webView, String tag) {
        webView.loadUrl("javascript:document.getElementById('" + tag + "').setAttribute(\"style\",\"display:none;\");");
    }

    public static void getSource(WebView webView) {
        webView.loadUrl("javascript:this.document.location.href = 'source://' + encodeURI(document.documentElement.outerHTML);");
    }

    public static void getAdioSource(WebView webView) {
        webView.loadUrl("javascript:this.document.location.href = 'audio-source://' + encodeURI(document.documentElement.outerHTML);");
    }

    /**
     * Returns an empty list, not null, when the document, the picker block or a single ul.clearfix
     * is missing. With zero or two such lists nothing is parsed.
     */
    public static List<Language> getLanguage(Document docs) {
        List<Language> list = new ArrayList<>();
        if (docs != null) {
            Element id = docs.getElementById(HOME_SELECT_LANG);
            if (id != null) {
                Elements ulList = id.select("ul.clearfix");
                if (ulList != null && ulList.size() == 1) {
                    Element ul = ulList.get(0);
                    if (ul != null) {
                        Elements li = ul.select("li");
                        // Each li becomes one Language. A missing anchor, span or p gives empty
                        // strings rather than skipping the entry.
                        for (Element e : li) {
                            Language language = new Language();
                            Elements a = e.select("a");
                            String url = a.attr("href");
                            language.setUrl(url);
                            language.setTextGlobal(e.select("a > span").text());
                            language.setTextLocal(e.select("a > p").text());
                            list.add(language);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Falls back to "Language" only for a null element; an element without h3 yields an empty
     * string.
     */
    public static String getLanguageTitle(Element docs) {
        String title = "Language";
        if (docs != null) {
            title = docs.select("h3").text();
        }
        return title;
    }

    /**
     * Same fallback rule as getLanguageTitle: only a null element keeps "Easy Japanese".
     */
    public static String getTitleApp(Element docs) {
        String title = "Easy Japanese";
        if (docs != null) {
            title = docs.select("a>h2").text();
        }
        return title;
    }

    public static void getMenuSourceDocs(Refer refer, Document docs, OnLoadMenu onLoadMenu) {
        String cr = getCopyRigth(docs);
        refer.setString(Constants.KEY_COPY_RIGHT, cr);
        System.out.println(cr);
        // getMenu has already replaced the database menu by the time this returns. saveMenu and
        // the callback run only for a non-empty result, so a page without the nav leaves the
        // previous menu in place and never notifies the listener.
        List<MenuNavi> menuNavis = getMenu(docs, refer);
        if (menuNavis != null && menuNavis.size() > 0) {
            refer.saveMenu(menuNavis);
            onLoadMenu.onLoadMenu(menuNavis);
        }
        Element tgl = docs.getElementById(SELECT_TGL);
        if (tgl != null) {
            refer.setString(Constants.KEY_LANGUAGE_TITLE, getLanguageTitle(tgl));
        }
        Element logo = docs.getElementById(EJ_LOGO);
        if (logo != null) {
            refer.setString(Constants.KEY_APP_TITLE, getTitleApp(logo));
        }
    }

    public static void getMenuSource(Refer refer, String html, OnLoadMenu onLoadMenu) {
        String document;
        try {
            // Decodes before stripping, because the prefix is only recognisable as plain text.
            // URLDecoder also throws IllegalArgumentException on a malformed escape, and this
            // catch does not handle it.
            document = URLDecoder.decode(html, "UTF-8").substring(SOURCE.length());
            getMenuSourceDocs(refer, Jsoup.parse(document), onLoadMenu);
        } catch (UnsupportedEncodingException e) {
            Logger.crashReport(e);
        }
    }

    /**
     * Expects #content and #w-box to exist, because getElementById results are used without a null
     * check. Each li adds one Lesson.
     */
    public static List<Lesson> getListLesson(Document document) {
        List<Lesson> list = new ArrayList<>();
        Element w_box = document.getElementById("content").getElementById("w-box");
        Elements lis = w_box.select("ul > li");
        if (lis != null && lis.size() > 0) {
            for (Element e : lis) {
                Elements a = e.select("a");
                Element ae = a.get(0);
                if (ae != null) {
                    Lesson lesson = new Lesson();
                    // Drops the leading character of the href, for example "/lessons/12" becomes
                    // "lessons/12", so the link is stored relative.
                    String link = ae.attr("href").substring(1);
                    String linkImage = ae.select("img").attr("src");
                    String title = ae.select("h2").text();
                    String desc = ae.select("p").text();
                    lesson.setLink(link);
                    lesson.setTitle(title);
                    lesson.setImgLink(Constants.URL_ROOT + linkImage);
                    lesson.setDescription(desc);
                    list.add(lesson);
                }
            }
        }
        return list;
    }

    public static List<Lesson> getListLesson(String html) {
        List<Lesson> lessonList = new ArrayList<>();
        Document document;
        try {
            String decode = URLDecoder.decode(html, "UTF-8");
            document = Jsoup.parse(decode);
            lessonList = getListLesson(document);
        } catch (Exception e) {
            Logger.crashReport(e);
        }
        return lessonList;
    }

    /**
     * Returns a two-slot array: slot 0 is a List of LessonCategory and slot 1 a parallel List of
     * lesson lists, both in page order. Both slots stay null when no theme div, h2 or ul matches.
     */
    public static Object[] getLessonListCategory(Document document) {
        List<LessonCategory> lessonCategoryList = new ArrayList<>();
        List<List<Lesson>> lessonCategories = new ArrayList<>();
        Object[] objects = new Object[2];
        Elements le_theme = document.select("#content > div#w-box > div#le-theme > div");
        if (le_theme != null && le_theme.size() > 0) {
            Elements h2 = le_theme.select(".le-theme-list > h2");
            Elements ul = le_theme.select(".le-theme-list > ul");
            if (h2 != null && h2.size() > 0 && ul != null && ul.size() > 0) {
                // Iterates by theme-div count and indexes h2 and ul with the same i. This relies
                // on each theme div holding exactly one .le-theme-list with one h2 and one ul.
                for (int i = 0; i < le_theme.size(); i++) {
                    Element element = h2.get(i);
                    String title = element.text();
                    String img = element.select("img").attr("src");
                    lessonCategoryList.add(new LessonCategory(title, img));
                    List<Lesson> lessons = new ArrayList<>();
                    Elements li = ul.get(i).select("li");



                    if (li != null && li.size() > 0) {


                        for (Element e : li) {
                            Elements elements = e.select("a");
                            Element hrefTitle = elements.get(0);
                            if (hrefTitle != null) {
                                Lesson lesson = new Lesson();
                                String attrHref = hrefTitle.attr("href");
                                String s = hrefTitle.text();


                                // Builds the image link from the lesson id in the href. For
                                // example, ".../lesson/12.html" splits on "/" to "12.html", and
                                // the part before the first dot is "12".
                                String[] mpl = attrHref.split("/");// lấy id để tạo link thay cho link
                                lesson.setImgLink(String.format(Constants.URL_IMG_LESSON, mpl[mpl.length - 1].split("\\.")[0]));


                                lesson.setLink(attrHref);
                                // Adds a line break after every colon so a title such as "Lesson
                                // 3: Greetings" shows on two lines.
                                lesson.setTitle(s.replace(":", ":\n"));
                                lessons.add(lesson);
                            }
                        }
                    }
                    // Added even when empty, so index i here always matches category i in
                    // lessonCategoryList.
                    lessonCategories.add(lessons);
                }
                objects[0] = lessonCategoryList;
                objects[1] = lessonCategories;
            }
        }
        return objects;
    }

    public static Object[] getLessonListCategory(String html) {
        Document document;
        try {
            String decode = URLDecoder.decode(html, "UTF-8");
            String s = decode.substring(9);
            document = Jsoup.parse(s);
            return getLessonListCategory(document);
        } catch (Exception e) {
            Logger.crashReport(e);
        }
        return null;
    }

    /**
     * Returns null when #w-box is missing. Absent sub-sections give empty strings or unset fields
     * rather than null.
     */
    public static Lesson getLessonDetail(Document document) {
        Element content = document.getElementById("content");
        Element w_box = content.getElementById("w-box");
        if (w_box != null) {
            Lesson lesson = new Lesson();
            String lessonTitle = w_box.select("h2.le-title").text();
            String lessonDescription = w_box.select("div#le-main div#le-desc > p").text();
            String keyPhrase = w_box.select("div#key-phrase h3").text();
            String keyPhraseContent = w_box.select("div#key-phrase > p").text();
            Scripts scripts = new Scripts();
            String lessonId = "";
            // The lesson id comes from the document's own URL. "12.html" splits into two parts and
            // gives id "12". A name with no dot or several dots leaves the id empty and no
            // listen-to-all link is set.
            String lastPathSegment = Uri.parse(document.location()).getLastPathSegment();
            if (lastPathSegment != null && lastPathSegment.length() > 0) {
                String[] split = lastPathSegment.split("\\.");
                if (split.length == 2) {
                    lessonId = split[0];
                    String mp3Link = String.format(Locale.ENGLISH,
                            Constants.URL_SOUND_LISTEN_TO_ALL, lessonId);
                    scripts.setMp3Link(mp3Link);
                }
            }

            // Only the first .dl-mp3 entry is used, and its href is formatted into
            // URL_MP3_LISTEN_LESSON.
            Elements elements = w_box.select("div#dl-box > ul .dl-mp3");
            if (elements.size() > 0) {
                String mp3LinkLesson = elements.get(0).select("a").attr("href");
                lesson.setMp3LessonLink(String.format(Locale.ENGLISH, Constants.URL_MP3_LISTEN_LESSON, mp3LinkLesson));
            }
            String mp3LessonText = w_box.select("div.sound-trigger").text();
            lesson.setMp3LessonText(mp3LessonText);

            // Script rows come in pairs: an even row with the Japanese line and the following odd
            // row with its reading.
            Elements conversationList = w_box.select("div#le-scripts table.tabel-script tr");
            if (conversationList != null & conversationList.size() > 0) {
                List<Conversation> conversations = new ArrayList<>();
                for (int i = 0; i < conversationList.size(); i++) {
                    // Builds one Conversation at each odd index from rows i-1 and i. Rows 0 to 5
                    // give three conversations, and a trailing unpaired row is ignored.
                    if ((i & 1) == 1) {
                        Conversation conversation = new Conversation();
                        Element element = conversationList.get(i - 1);
                        String cTitle = element.select("th").text();
                        // Keeps inner HTML, not text, so markup inside the cell reaches the stored
                        // talk string.
                        String cContent = element.select("td").get(0).html();
                        String tJP = cTitle + ":" + cContent;
                        conversation.setTalkJP(tJP);
                        Element elementRead = conversationList.get(i);
                        String cTitleRead = elementRead.select("th").text();
                        String cContentRead = elementRead.select("td").html();
                        String readway = cTitleRead + ":" + cContentRead;
                        conversation.setTalkReadWay(readway);
                        conversations.add(conversation);
                    }
                }
                // Audio numbers start at 1 and follow pair order, so the second conversation of
                // lesson "12" is formatted with 12 and 2. With an empty lesson id the links are
                // built with an empty id.
                for (int i = 0; i < conversations.size(); i++) {
                    Conversation conversation = conversations.get(i);
                    String mp3 = String.format(Locale.ENGLISH,
                            Constants.URL_SOUND_SCRIPT, lessonId, i + 1);
                    conversation.setMp3Link(mp3);
                }
                scripts.setListConversations(conversations);
            }
            String sTitle = w_box.select("div#le-scripts h3").text();
            scripts.setTitle(sTitle);

            String gramTitle = w_box.select("div#le-grammar h3").text();
            lesson.setGrammarTitle(gramTitle);
            Elements grammar = w_box.select("div#le-grammar div#grammar");
            if (grammar != null && grammar.size() > 0) {
                // Only the first #grammar block is kept, as HTML.
                lesson.setGrammarContent(grammar.get(0).html());
            }
            lesson.setScripts(scripts);
            lesson.setTitle(lessonTitle);
            lesson.setDescription(lessonDescription);
            lesson.setKeyPhraseTitle(keyPhrase);
            lesson.setKeyPhraseContent(keyPhraseContent);
            return lesson;
        }
        return null;
    }


    /**
     * The prefix is stripped before parsing, so the Jsoup document has no location.
     * getLessonDetail then sees an empty last path segment, leaves the lesson id empty and sets no
     * listen-to-all link.
     */
    public static Lesson getLessonDetail(String html) {
        Document document;
        try {
            String decode = URLDecoder.decode(html, "UTF-8");
            String s = decode.substring(9);//xóa source://  chỉ còn mỗi <html>...
            document = Jsoup.parse(s);
            return getLessonDetail(document);
        } catch (Exception e) {
            Logger.crashReport(e);
        }
        return null;
    }

    /**
     * Returns null both when the slider is missing and when parsing fails, so callers cannot tell
     * the two cases apart.
     */
    public static List<Lesson> getTopLesson(String baseLinkLanguage, String html) {
        Document document;
        try {
            String decode = URLDecoder.decode(html, "UTF-8");
            String s = decode.substring(9);//xóa source://  chỉ còn mỗi <html>...
            document = Jsoup.parse(s);
            Elements elements = document.select("#top-slide ul.slide div.slide-box");
            if (elements != null && elements.size() > 0) {
                List<Lesson> lessonList = new ArrayList<>();
                for (Element element : elements) {
                    Lesson lesson = new Lesson();
                    // Drops the href's leading character and appends the rest to the language
                    // base: base ".../en/" with "/lesson/5" gives ".../en/lesson/5".
                    String link = baseLinkLanguage + element.select("a").attr("href").substring(1);
                    lesson.setLink(link);

                    String imgLink = Constants.URL_ROOT +
                            element.select("a > img").attr("src");
                    lesson.setImgLink(imgLink);
                    String subject = element.select("section > h1").text();
                    lesson.setSubject(subject);
                    String title = element.select("section > div.le-intro > span").text();
                    lesson.setTitle(title);

                    // The description is the whole text of the first .le-intro, so it also
                    // contains the span text already taken as the title.
                    Elements div_le_info = element.select("section > div.le-intro").clone();
                    if (div_le_info != null && div_le_info.size() > 0) {
                        String description = div_le_info.get(0).text();
                        lesson.setDescription(description);
                    }
                    lessonList.add(lesson);
                }
                return lessonList;
            }
        } catch (Exception e) {
            Logger.crashReport(e);
        }
        return null;
    }

    /**
     * Returns null without #content. #con-title and #lead-box are read without null checks and
     * must exist.
     */
    public static SoundWord getSoundWord(Document document, Language language) {
        Element content = document.getElementById("content");
        if (content != null) {
            //title
            SoundWord soundWord = new SoundWord();
            String title = content.getElementById("con-title").text();
            soundWord.setTitle(title);
            String lead = content.getElementById("lead-box").text();
            soundWord.setDescription(lead);
            List<SoundWord.Explanation> explanationList;


            Elements listSound = content.select("div.tgl-list");//lấy danh sách các âm
            explanationList = new ArrayList<>();

            // At each position the alternation tries two digits before one. An id such as "tgl-07"
            // yields "07", while "a5b12" yields "5", the leftmost match.
            Pattern p = Pattern.compile("(\\d{2})|(\\d{1})");
            if (listSound != null) {
                for (int i = 0; i < listSound.size(); i++) {
                    Element listSoundElement = listSound.get(i);
                    SoundWord.Explanation explanation = soundWord.new Explanation();



                    String titleJP = listSoundElement.getElementsByClass("tgl-title").text();
                    explanation.setTitle(titleJP);
                    // Works on clones so that removing the nested children does not alter the
                    // parsed document. Only the first sw-ex's own text is kept as the explanation.
                    Elements children = listSoundElement.getElementsByClass("sw-ex").clone();
                    // select also tests the cloned roots themselves, so when sw-ex is a div it is
                    // the first match and its child elements are the ones removed.
                    Elements div = children.select("div");
                    Element d = div.get(0);
                    d.children().remove();
                    String explanationJP = children.get(0).text();
                    explanation.setExplanation(explanationJP);

                    String explanationSpeak = listSoundElement.getElementsByClass("sound-trigger").text();
                    explanation.setExplanationSpeak(explanationSpeak);
                    //mp3

                    String mp3Link;

                    Matcher m = p.matcher(listSoundElement.id());
                    // The sound-word link is set only when the element id contains a digit.
                    // Otherwise the explanation keeps no mp3 link.
                    if (m.find()) {
                        mp3Link = String.format(Locale.ENGLISH, Constants.URL_SOUND_WORD_LESSON,
                                language.getCode(), m.group(), language.getIso6391());
                        explanation.setMp3Link(mp3Link);
                    }

                    Elements listPicture = listSoundElement.select("ul.sw-illust-box li");//lấy danh sahcs ảnh trog mỗi phần âm
                    List<SoundWord.Item> soundItemList;
                    if (listPicture != null) {
                        soundItemList = new ArrayList<>();
                        for (int j = 0; j < listPicture.size(); j++) {
                            Element element = listPicture.get(j);
                            SoundWord.Item soundItem = soundWord.new Item();
                            String imgLink = Constants.URL_ROOT + element.select("img").attr("src");
                            soundItem.setImageLink(imgLink);

                            // Each picture reuses the same matched number with a 1-based picture
                            // index, so the third picture of section "07" is formatted with 07 and
                            // 3.
                            String mp3LinkTemp = String.format(Locale.ENGLISH,
                                    Constants.URL_SOUND_WORD_MP3,
                                    m.group(), j + 1);
                            soundItem.setMp3Link(mp3LinkTemp);
                            soundItemList.add(soundItem);
                        }
                        explanation.setItems(soundItemList);
                    }
                    String lessonText = listSoundElement.getElementsByClass("btn-m").text();
                    explanation.setLessonText(lessonText);
                    // Without a div.btn-m anchor this still stores URL_ROOT alone, because an
                    // absent attribute reads as an empty string.
                    String lessonLink = Constants.URL_ROOT + listSoundElement.select("div.btn-m > a").attr("href");
                    explanation.setLessonLink(lessonLink);
                    explanationList.add(explanation);

                }
                soundWord.setExplanationList(explanationList);

            }
            return soundWord;
        }
        return null;
    }

    /**
     * Only UnsupportedEncodingException is caught here. A too-short string or a missing required
     * id surfaces to the caller as a runtime exception.
     */
    public static SoundWord getSoundWord(String html, Language language) {
        Document document;

        try {

            String decode = URLDecoder.decode(html, "UTF-8");
            String s = decode.substring(9);//xóa source://  chỉ còn mỗi <html>...
            document = Jsoup.parse(s);
            return getSoundWord(document, language);
        } catch (UnsupportedEncodingException e) {
            Logger.crashReport(e);
        }
        return null;
    }

    /**
     * Returns null without #content. A missing #w-box still yields an object with only the title
     * set.
     */
    public static TeachUsTeacher getTeacheUsTeacherDocument(Document document, String baseLinkLanguage) {
        Element content = document.getElementById("content");
        if (content != null) {
            TeachUsTeacher teachUsTeacher = new TeachUsTeacher();
            String title = content.select("div#content > h1#con-title").text();
            teachUsTeacher.setTitle(title);

            Element wBox = content.getElementById("w-box");

            if (wBox != null) {

                String subject = wBox.select("div.le-list > h2.ttl-list").text();
                teachUsTeacher.setSubject(subject);

                Elements aRCList = wBox.select("div.le-list > ul.le-list-inner > li");
                if (aRCList != null && aRCList.size() > 0) {
                    List<TeachUsTeacher.ArchivedArticle> archivedArticleList = new ArrayList<>();
                    for (Element element : aRCList) {
                        TeachUsTeacher.ArchivedArticle archivedArticle = teachUsTeacher.new ArchivedArticle();

                        // Drops two leading characters, for example "./article/3" becomes
                        // "article/3", before appending to the language base.
                        String link = baseLinkLanguage
                                + element.select("a").attr("href").substring(2);
                        archivedArticle.setLink(link);
                        // The lesson name is the text of the anchor's first child element, read
                        // from a clone.
                        String lessName = element.select("a").get(0).children().clone().get(0).text();
                        archivedArticle.setLessonName(lessName);

                        // Removes the spans from a cloned copy so the title is the anchor text
                        // without the lesson name, and the parsed document keeps its spans.
                        Elements aa = element.select("a").clone();
                        aa.select("span").remove();//xóa span
                        String titleTemp = aa.get(0).text();
                        archivedArticle.setTitle(titleTemp);
                        archivedArticleList.add(archivedArticle);
                    }
                    teachUsTeacher.setArchivedArticles(archivedArticleList);
                }
            }
            return teachUsTeacher;
        }
        return null;
    }

    public static TeachUsTeacher getTeachUsTeacher(String baseLinkLanguage, String html) {
        Document document;

        try {
            String decode = URLDecoder.decode(html, "UTF-8");
            String s = decode.substring(9);//xóa source://  chỉ còn mỗi <html>...
            document = Jsoup.parse(s);
            return getTeacheUsTeacherDocument(document, baseLinkLanguage);
        } catch (UnsupportedEncodingException e) {
            Logger.crashReport(e);
        }
        return null;
    }

    /**
     * Parses and reads in one step, with no Document overload. It returns null when #content is
     * absent.
     */
    public static TeachUsTeacher.ArchivedArticle getArchivedArticleDetail(String html) {
        try {

            String decode = URLDecoder.decode(html, "UTF-8");
            String s = decode.substring(9);//xóa source://  chỉ còn mỗi <html>...
            Document document = Jsoup.parse(s);

            Element content = document.getElementById("content");

            if (content != null) {
                TeachUsTeacher teachUsTeacher = new TeachUsTeacher();
                TeachUsTeacher.ArchivedArticle archivedArticle = teachUsTeacher.new ArchivedArticle();

                Elements contents = content.select("div#w-box div#teacher-box");

                // Prefixes the host onto each image's src and sets width to 100% for the stored HTML.
                for (Element img : contents.select("img")) {
                    img.attr("src", Constants.URL_ROOT + img.attr("src")).
                            attr("width", "100%");
                }
                String c = contents.html();
                archivedArticle.setContents(c);
                String lessonText = content.getElementsByClass("btn-m").text();
                archivedArticle.setLessonText(lessonText);
                String lessonLink = Constants.URL_ROOT + content.select("div.btn-m > a").attr("href");
                archivedArticle.setLessonLink(lessonLink);
                return archivedArticle;
            }
        } catch (UnsupportedEncodingException e) {
            Logger.crashReport(e);
        }
        return null;
    }

    /**
     * Skips nav links whose href contains "contact" or "benefit"; every other header anchor
     * becomes a MenuNavi.
     */
    private static List<MenuNavi> getMenu(Document document, Refer refer) {
        List<MenuNavi> list = new ArrayList<>();
        if (document != null) {
            Element haedNav = document.getElementById("ej-haed-nav");
            if (haedNav != null) {
                Elements a = haedNav.select("nav > ul li a");
                for (Element e : a) {
                    String url = e.attr("href");
                    if (url != null && !url.contains("contact") && !url.contains("benefit")) {
                        MenuNavi menuNavi = new MenuNavi();
                        menuNavi.setUrl(e.attr("href"));
                        menuNavi.setTitle(e.text());
                        list.add(menuNavi);
                    }
                }
            }
        }

        // Deletes the stored menu before inserting, so a reload does not duplicate rows. This
        // happens only for a non-empty list, and only then is KEY_MENU_LOADED set.
        if (list.size() > 0) {
            DBManager dbManager = new DBManager();
            dbManager.deleteAllMenu();
            for (MenuNavi menuNavi : list) {
                dbManager.insert(menuNavi);
            }
            refer.setBoolean(Constants.KEY_MENU_LOADED, true);
        }
        return list;
    }

    /**
     * Groups words under their section heading in a HashMap. A repeated heading replaces the
     * earlier list, and section order is not kept.
     */
    public static Vocabulary getVocaburaryListDocs(Document document, String baseLinkLanguage) {
        if (document != null) {
            HashMap<String, List<Words>> wordsHashMap = new HashMap<>();
            Vocabulary vocabulary = new Vocabulary();
            String voTitle = document.select("div#lead-box div.lead-inner h2").text();
            vocabulary.setTitle(voTitle);

            Elements divLeList = document.select("div.le-list");

            if (divLeList != null) {

                for (Element divLeListElement : divLeList) {
                    String title = divLeListElement.select("h2.ttl-list").text();
                    Elements uleListInner = divLeListElement.select("ul.le-list-inner li");
                    if (uleListInner != null) {
                        List<Words> wordsList = new ArrayList<>();
                        for (Element uleListInnerElement : uleListInner) {
                            Words word = new Words();
                            word.setWord(uleListInnerElement.select("a").text());


                            // Same two-character trim as the archived-article links before
                            // prefixing the language base.
                            String link = baseLinkLanguage + uleListInnerElement.select("a").attr("href")
                                    .substring(2);
                            word.setLink(link);
                            wordsList.add(word);
                        }
                        wordsHashMap.put(title, wordsList);
                    }

                }
                vocabulary.setWords(wordsHashMap);
            }
            return vocabulary;
        }
        return null;
    }

    /**
     * Logs the stack trace and reports the crash for any exception, then returns null.
     */
    public static Vocabulary getVocabularyList(String baseLinkLanguage, String html) {
        Document document;

        try {


            String decode = URLDecoder.decode(html, "UTF-8");
            String s = decode.substring(9);//xóa source://  chỉ còn mỗi <html>...
            document = Jsoup.parse(s);
            return getVocaburaryListDocs(document, baseLinkLanguage);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.crashReport(e);
        }
        return null;
    }

    /**
     * Returns null for a null document or a missing #content. The mp3 link is taken as-is from the
     * audio src without adding URL_ROOT, unlike the lesson link.
     */
    public static Words getVocabularyDetailDocs(Document document) {
        if (document != null) {
            Element content = document.getElementById("content");
            if (content != null) {
                Words words = new Words();
                String wordTitle = content.select("div#vo-head-box h2").text();
                words.setWordFull(wordTitle);

                String mean = content.select("div#vo-head-box p").text();
                words.setMean(mean);

                Lesson lesson = new Lesson();

                String lessonTitle = content.select("h1#tab-title").text();
                lesson.setTitle(lessonTitle);

                String linkLesson = Constants.URL_ROOT + content.select("div.btn-m a").attr("href");
                lesson.setLink(linkLesson);

                String subject = content.select("div.btn-m a").text();
                lesson.setSubject(subject);

                words.setLesson(lesson);

                Scripts scripts = new Scripts();
                String scriptTitle = content.select("div#vo-phrases h3").text();
                scripts.setTitle(scriptTitle);

                String mp3Link = content.select("div#vo-head-box audio").attr("src");
                words.setMp3Link(mp3Link);

                Elements voPhrases = content.select("div#vo-phrases table.tabel-script tr");
                if (voPhrases != null & voPhrases.size() > 0) {
                    List<Conversation> conversations = new ArrayList<>();
                    for (int i = 0; i < voPhrases.size(); i++) {
                        // Same even/odd row pairing as the lesson scripts, except that each pair's
                        // audio link comes from the reading row's own audio tag.
                        if ((i & 1) == 1) {
                            Conversation conversation = new Conversation();
                            Element element = voPhrases.get(i - 1);
                            String cTitle = element.select("th").text();
                            String cContent = element.select("td").get(0).html();
                            String tJP = cTitle + ":" + cContent;
                            conversation.setTalkJP(tJP);
                            Element elementRead = voPhrases.get(i);
                            String cTitleRead = elementRead.select("th").text();
                            String cContentRead = elementRead.select("td").html();
                            String readway = cTitleRead + ":" + cContentRead;
                            conversation.setTalkReadWay(readway);
                            String mp3Voice = elementRead.select("audio").attr("src");// lấy mp3
                            conversation.setMp3Link(mp3Voice);
                            conversations.add(conversation);
                        }
                    }
                    scripts.setListConversations(conversations);
                }
                words.setScripts(scripts);
                return words;
            }
        }
        return null;
    }

    public static Words getVocabularyDetail(String html) {
        Document document;
        try {


            String decode = URLDecoder.decode(html, "UTF-8");
            String s = decode.substring(9);//xóa source://  chỉ còn mỗi <html>...
            document = Jsoup.parse(s);

            return getVocabularyDetailDocs(document);
        } catch (Exception e) {
            Logger.crashReport(e);
        }
        return null;
    }

    /**
     * Reports through the listener twice and in order: getTitle from inside getAudios, then
     * onLoadAudioFinish with the list. Nothing is reported for a null document.
     */
    public static void parseAudioList(Document docs, OnLoadAudioListener onLoadAudioListener) {
        if (docs != null) {
            List<Lesson> list = getAudios(docs, onLoadAudioListener);
            onLoadAudioListener.onLoadAudioFinish(list);
        }
    }

    public static void parseAudioList(String html, OnLoadAudioListener onLoadAudioListener) {
        try {
            // strip the "audio-source://" prefix
            String document = URLDecoder.decode(html, "UTF-8").substring(15);
            Document docs = Jsoup.parse(document);
            if (docs != null) {
                List<Lesson> list = getAudios(docs, onLoadAudioListener);
                onLoadAudioListener.onLoadAudioFinish(list);
            }
        } catch (UnsupportedEncodingException e) {
            Logger.crashReport(e);
        }

    }

    private static List<Lesson> getAudios(Document docs, OnLoadAudioListener onLoadAudioListener) {
        List<Lesson> list = new ArrayList<>();
        if (docs != null) {
            Element content = docs.getElementById("content");
            if (content != null) {
                String title = getAudioTitle(content);
                onLoadAudioListener.getTitle(title);
                // Ignores entries marked li.spNoDisplay. Each other entry is added even when
                // getLessonFromElement returns null, so the list may hold nulls.
                Elements dl_list = docs.select("ul.dl-list > li").not("li.spNoDisplay");
                if (dl_list != null) {
                    for (Element e : dl_list) {
                        Lesson lesson = getLessonFromElement(e);
                        list.add(lesson);
                    }
                }
            }
        }
        return list;
    }

    public static String getAudioTitle(Element content) {
        return content.select("div.w-cell > h2").text();

    }

    private static String getCopyRigth(Document docs) {
        return docs.select("div.gf-copyright > p.gf-copyright__text").text();
    }

    /**
     * Returns null when the entry has no a > dl. The title comes from the first dl only, while the
     * subject joins every dd's text with spaces.
     */
    private static Lesson getLessonFromElement(Element e) {
        Elements div = e.select("li > a > dl");
        if (div != null && div.size() > 0) {
            Lesson lesson = new Lesson();
            String title = div.get(0).select("dt").text();
            String subject = div.select("dd").text();

            String mp3LinkLesson = e.select("li > ul.clearfix > li.dl-mp3 > a").attr("href");
            String pdfLink = e.select("li > ul.clearfix > li.dl-pdf > a").attr("href");


            lesson.setTitle(title);
            lesson.setSubject(subject);
            // Prefixes URL_ROOT even when no mp3 or pdf anchor exists, in which case the stored
            // link is URL_ROOT alone.
            lesson.setMp3LessonAllLink(Constants.URL_ROOT + mp3LinkLesson);
            lesson.setPdfLink(Constants.URL_ROOT + pdfLink);
            return lesson;
        }
        return null;
    }
}
