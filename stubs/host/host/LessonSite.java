// Test stand-in for the lesson web site: a local HTTP server, reached through the JVM's HTTP proxy
// setting, that builds every lesson page in code from the small data file /site.json.
package host;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the lesson pages under {@code /lesson/<code>/} for any language code. Requests arrive
 * proxy style (absolute URI); only the path counts, the query is ignored and repeated slashes are
 * treated as one. Unknown paths, images and audio get a 404.
 */
public final class LessonSite {

    /** The host every served page pretends to come from. */
    public static final String ROOT = "http://www.nhk.or.jp";

    /**
     * Robolectric loads this class once per sandbox class loader, so "once per JVM" is tracked with
     * a system property, guarded by an interned string literal (one object for the whole JVM).
     */
    private static final Object JVM_LOCK = "host.LessonSite.lock";
    private static final String STARTED_PROPERTY = "host.LessonSite.port";

    private static final Pattern CODE_PATH = Pattern.compile("^/lesson/([A-Za-z0-9_-]+)(/.*)?$");
    private static final Pattern LESSON_PAGE = Pattern.compile("^learn/list/(\\d{1,3})\\.html$");
    private static final Pattern WORD_PAGE = Pattern.compile("^vocabulary/([A-Za-z0-9_-]+)\\.html$");
    private static final Pattern ARTICLE_PAGE = Pattern.compile("^teacher/(\\d{1,2})\\.html$");

    private static Site site;

    private LessonSite() {
    }

    /** Starts the server on 127.0.0.1 at the port in {@code http.proxyPort}; later calls do nothing. */
    public static synchronized void start() {
        synchronized (JVM_LOCK) {
            if (System.getProperty(STARTED_PROPERTY) != null) {
                return;
            }
            String portText = System.getProperty("http.proxyPort");
            if (portText == null || portText.trim().isEmpty()) {
                throw new IllegalStateException("System property http.proxyPort is not set");
            }
            final int port = Integer.parseInt(portText.trim());
            data();
            final IOException[] failure = new IOException[1];
            // Created from a daemon thread so the server's dispatcher thread is a daemon as well.
            Thread starter = new Thread(() -> {
                try {
                    HttpServer server = HttpServer.create(
                            new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                    ExecutorService executor = Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "lesson-site");
                        t.setDaemon(true);
                        return t;
                    });
                    server.setExecutor(executor);
                    server.createContext("/", LessonSite::handle);
                    server.start();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }, "lesson-site-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while starting the lesson site", e);
            }
            if (failure[0] != null) {
                throw new IllegalStateException("Cannot start the lesson site on port " + port, failure[0]);
            }
            System.setProperty(STARTED_PROPERTY, String.valueOf(port));
        }
    }

    // ---------------------------------------------------------------- request handling

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String html = path == null ? null : page(path.replaceAll("/{2,}", "/"));
            int status = html == null ? 404 : 200;
            if (html == null) {
                html = "<!DOCTYPE html><html><head><title>404 Not Found</title></head>"
                        + "<body><h1>Not Found</h1></body></html>";
            }
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The page for a normalised path, or null for a 404. */
    static String page(String path) {
        Matcher m = CODE_PATH.matcher(path);
        if (!m.matches() || m.group(1).equals("update")) {
            return null;
        }
        String code = m.group(1);
        String rest = m.group(2) == null ? "" : m.group(2).substring(1);
        switch (rest) {
            case "":
            case "index.html":
                return topPage(code);
            case "learn/list":
            case "learn/list/":
            case "learn/list/index.html":
                return lessonListPage(code);
            case "learn/themes":
            case "learn/themes/":
            case "learn/themes/index.html":
                return themesPage(code);
            case "vocabulary":
            case "vocabulary/":
            case "vocabulary/index.html":
                return vocabularyPage(code);
            case "teacher":
            case "teacher/":
            case "teacher/index.html":
                return teacherPage(code);
            case "soundwords":
            case "soundwords/":
            case "soundwords/index.html":
                return soundWordsPage(code);
            case "audio":
            case "audio/":
            case "audio/index.html":
                return audioPage(code);
            default:
                break;
        }
        Matcher lm = LESSON_PAGE.matcher(rest);
        if (lm.matches()) {
            Lesson lesson = lesson(Integer.parseInt(lm.group(1)));
            return lesson == null ? null : lessonPage(code, lesson);
        }
        Matcher wm = WORD_PAGE.matcher(rest);
        if (wm.matches()) {
            for (VocabularyGroup group : data().vocabulary) {
                for (Word word : group.words) {
                    if (word.id.equals(wm.group(1))) {
                        return wordPage(code, word);
                    }
                }
            }
            return null;
        }
        Matcher am = ARTICLE_PAGE.matcher(rest);
        if (am.matches()) {
            int id = Integer.parseInt(am.group(1));
            for (Article article : data().articles) {
                if (article.id == id) {
                    return articlePage(code, article);
                }
            }
            return null;
        }
        return null;
    }

    // ---------------------------------------------------------------- pages

    private static String topPage(String code) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"top-slide\"><ul class=\"slide\">");
        for (Lesson l : s.lessons) {
            b.append("<li><div class=\"slide-box\"><a href=\"./learn/list/").append(l.n).append(".html\">")
                    .append("<img src=\"").append(lessonImage(l)).append("\" alt=\"\"></a>")
                    .append("<section><h1>").append(esc(l.subject)).append("</h1>")
                    .append("<div class=\"le-intro\"><span>").append(esc(l.title)).append("</span> ")
                    .append(esc(l.desc)).append("</div></section></div></li>");
        }
        b.append("</ul></div><div id=\"content\"><div id=\"top-content-r\"></div></div>");
        return document(appTitle(code), code, b.toString());
    }

    private static String lessonListPage(String code) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><h1 id=\"con-title\">").append(esc(menuLabel(0)))
                .append("</h1><div id=\"w-box\"><ul class=\"le-list-all\">");
        for (Lesson l : s.lessons) {
            b.append("<li><a href=\"./").append(l.n).append(".html\"><img src=\"").append(lessonImage(l))
                    .append("\" alt=\"\"><h2>").append(esc(l.title)).append("</h2><p>").append(esc(l.desc))
                    .append("</p></a></li>");
        }
        b.append("</ul></div></div>");
        return document(menuLabel(0), code, b.toString());
    }

    private static String themesPage(String code) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><div id=\"w-box\"><div id=\"le-theme\">");
        for (Theme t : s.themes) {
            b.append("<div class=\"le-theme-list\"><h2><img src=\"").append(esc(t.img)).append("\" alt=\"\">")
                    .append(esc(t.title)).append("</h2><ul>");
            for (int n : t.lessons) {
                Lesson l = lesson(n);
                b.append("<li><a href=\"").append(lessonPath(code, n)).append("\">").append(esc(l.title))
                        .append("</a></li>");
            }
            b.append("</ul></div>");
        }
        b.append("</div></div></div>");
        return document("Themes", code, b.toString());
    }

    private static String lessonPage(String code, Lesson l) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><div id=\"w-box\">")
                .append("<h2 class=\"le-title\">").append(esc(l.title)).append("</h2>")
                .append("<div id=\"le-main\"><div id=\"le-desc\"><p>").append(esc(l.desc)).append("</p></div>")
                .append("<div id=\"key-phrase\"><h3>").append(esc(l.keyTitle)).append("</h3><p>")
                .append(esc(l.key)).append("</p></div></div>")
                .append("<div id=\"dl-box\"><ul>")
                .append("<li class=\"dl-mp3\"><a href=\"/lesson/update/mp3/le").append(l.n)
                .append("_lesson.mp3\">MP3</a></li>")
                .append("<li class=\"dl-pdf\"><a href=\"/lesson/update/pdf/le").append(l.n)
                .append(".pdf\">PDF</a></li></ul>")
                .append("<div class=\"sound-trigger\">").append(esc(l.mp3Text)).append("</div></div>")
                .append("<div id=\"le-scripts\"><h3>").append(esc(s.scriptTitle))
                .append("</h3><table class=\"tabel-script\">");
        for (List<String> line : l.script) {
            b.append("<tr><th>").append(esc(line.get(0))).append("</th><td>").append(esc(line.get(1)))
                    .append("</td></tr><tr><th>").append(esc(line.get(0))).append("</th><td>")
                    .append(esc(line.get(2))).append("</td></tr>");
        }
        b.append("</table></div>")
                .append("<div id=\"le-grammar\"><h3>").append(esc(l.grammarTitle)).append("</h3>")
                .append("<div id=\"grammar\">").append(l.grammar).append("</div></div>")
                .append("</div></div>");
        return document(l.title, code, b.toString());
    }

    private static String vocabularyPage(String code) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><div id=\"lead-box\"><div class=\"lead-inner\"><h2>")
                .append(esc(s.vocabularyTitle)).append("</h2></div></div><div id=\"w-box\">");
        for (VocabularyGroup g : s.vocabulary) {
            b.append("<div class=\"le-list\"><h2 class=\"ttl-list\">").append(esc(g.heading))
                    .append("</h2><ul class=\"le-list-inner\">");
            for (Word w : g.words) {
                b.append("<li><a href=\"./").append(esc(w.id)).append(".html\">").append(esc(w.word))
                        .append("</a></li>");
            }
            b.append("</ul></div>");
        }
        b.append("</div></div>");
        return document(s.vocabularyTitle, code, b.toString());
    }

    private static String wordPage(String code, Word w) {
        Site s = data();
        Lesson l = lesson(w.lesson);
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><h1 id=\"tab-title\">").append(esc(l.title)).append("</h1>")
                .append("<div id=\"vo-head-box\"><h2>").append(esc(w.full)).append("</h2><p>")
                .append(esc(w.mean)).append("</p><audio src=\"").append(ROOT)
                .append("/lesson/update/mp3/vo_").append(esc(w.id)).append(".mp3\"></audio></div>")
                .append("<div id=\"vo-phrases\"><h3>").append(esc(s.phrasesTitle))
                .append("</h3><table class=\"tabel-script\">");
        for (int i = 0; i < w.phrases.size(); i++) {
            List<String> p = w.phrases.get(i);
            String label = String.valueOf(i + 1);
            b.append("<tr><th>").append(label).append("</th><td>").append(esc(p.get(0)))
                    .append("</td></tr><tr><th>").append(label).append("</th><td>").append(esc(p.get(1)))
                    .append("<audio src=\"").append(ROOT).append("/lesson/update/mp3/vo_").append(esc(w.id))
                    .append("_").append(i + 1).append(".mp3\"></audio></td></tr>");
        }
        b.append("</table></div>")
                .append("<div class=\"btn-m\"><a href=\"").append(lessonPath(code, l.n)).append("\">")
                .append(esc(lessonLabel(l.n))).append("</a></div></div>");
        return document(w.full, code, b.toString());
    }

    private static String teacherPage(String code) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><h1 id=\"con-title\">").append(esc(s.teacherTitle)).append("</h1>")
                .append("<div id=\"w-box\"><div class=\"le-list\"><h2 class=\"ttl-list\">")
                .append(esc(s.teacherSubject)).append("</h2><ul class=\"le-list-inner\">");
        for (Article a : s.articles) {
            b.append("<li><a href=\"./").append(a.id).append(".html\"><span>Lesson ").append(a.lesson)
                    .append("</span>").append(esc(a.title)).append("</a></li>");
        }
        b.append("</ul></div></div></div>");
        return document(s.teacherTitle, code, b.toString());
    }

    private static String articlePage(String code, Article a) {
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><h1 id=\"con-title\">").append(esc(a.title)).append("</h1>")
                .append("<div id=\"w-box\"><div id=\"teacher-box\">").append(a.html).append("</div>")
                .append("<div class=\"btn-m\"><a href=\"").append(lessonPath(code, a.lesson)).append("\">")
                .append(esc(lessonLabel(a.lesson))).append("</a></div></div></div>");
        return document(a.title, code, b.toString());
    }

    private static String soundWordsPage(String code) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><h1 id=\"con-title\">").append(esc(s.soundTitle)).append("</h1>")
                .append("<div id=\"lead-box\"><p>").append(esc(s.soundLead)).append("</p></div>");
        for (SoundWordItem w : s.soundWords) {
            b.append("<div class=\"tgl-list\" id=\"").append(esc(w.id)).append("\">")
                    .append("<h2 class=\"tgl-title\">").append(esc(w.title)).append("</h2>")
                    // The example sits in a nested div, which the parser strips from the explanation.
                    .append("<div class=\"sw-ex\">").append(esc(w.ex))
                    .append("<div class=\"sw-ex-speak\"><p class=\"sound-trigger\">").append(esc(w.speak))
                    .append("</p></div></div><ul class=\"sw-illust-box\">");
            for (String pic : w.pics) {
                b.append("<li><img src=\"").append(esc(pic)).append("\" alt=\"\"></li>");
            }
            b.append("</ul><div class=\"btn-m\"><a href=\"").append(lessonPath(code, w.lesson)).append("\">")
                    .append(esc(lessonLabel(w.lesson))).append("</a></div></div>");
        }
        b.append("</div>");
        return document(s.soundTitle, code, b.toString());
    }

    private static String audioPage(String code) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<div id=\"content\"><div class=\"w-cell\"><h2>").append(esc(s.audioTitle)).append("</h2>")
                .append("<ul class=\"dl-list\">");
        for (Lesson l : s.lessons) {
            b.append("<li><a href=\"").append(lessonPath(code, l.n)).append("\"><dl><dt>").append(esc(l.title))
                    .append("</dt><dd>").append(esc(l.subject)).append("</dd></dl></a>")
                    .append("<ul class=\"clearfix\"><li class=\"dl-mp3\"><a href=\"/lesson/update/mp3/le")
                    .append(l.n).append("_all.mp3\">MP3</a></li><li class=\"dl-pdf\"><a href=\"/lesson/update/pdf/le")
                    .append(l.n).append(".pdf\">PDF</a></li></ul></li>");
        }
        // An extra entry that the app skips.
        b.append("<li class=\"spNoDisplay\"><a href=\"/lesson/update/zip/all.zip\"><dl><dt>All lessons</dt>")
                .append("<dd>One archive</dd></dl></a><ul class=\"clearfix\"><li class=\"dl-mp3\">")
                .append("<a href=\"/lesson/update/zip/all.zip\">ZIP</a></li></ul></li>");
        b.append("</ul></div></div>");
        return document(s.audioTitle, code, b.toString());
    }

    // ---------------------------------------------------------------- shared parts

    /** A whole page with the logo, language title, menu and footer of its language. */
    private static String document(String title, String code, String body) {
        Site s = data();
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"UTF-8\"><title>")
                .append(esc(title)).append("</title></head><body>");
        b.append("<div id=\"ej-haed\"><div id=\"ej-logo\"><a href=\"/lesson/").append(esc(code))
                .append("/\"><h2>").append(esc(appTitle(code))).append("</h2></a></div>")
                .append("<div id=\"select-tgl\"><h3>").append(esc(languageTitle(code))).append("</h3></div>")
                .append("<div id=\"ej-haed-nav\"><nav><ul>");
        for (MenuEntry e : s.menu) {
            b.append("<li><a href=\"").append(esc(e.href.replace("{code}", code))).append("\">")
                    .append(esc(e.label)).append("</a></li>");
        }
        b.append("</ul></nav></div></div>");
        b.append(body);
        b.append("<div id=\"ej-foot\"><div class=\"gf-copyright\"><p class=\"gf-copyright__text\">")
                .append(esc(s.copyright)).append("</p></div></div></body></html>");
        return b.toString();
    }

    private static String appTitle(String code) {
        return data().siteTitle + " (" + code + ")";
    }

    private static String languageTitle(String code) {
        for (Language l : data().languages) {
            if (l.code.equals(code)) {
                return l.own;
            }
        }
        return code;
    }

    private static String menuLabel(int index) {
        return data().menu.get(index).label;
    }

    private static String lessonLabel(int n) {
        return String.format(Locale.ENGLISH, data().lessonLabel, n);
    }

    private static String lessonPath(String code, int n) {
        return "/lesson/" + esc(code) + "/learn/list/" + n + ".html";
    }

    private static String lessonImage(Lesson l) {
        return "/lesson/update/jpg/le" + l.n + "_mp_01.jpg";
    }

    private static Lesson lesson(int n) {
        for (Lesson l : data().lessons) {
            if (l.n == n) {
                return l;
            }
        }
        return null;
    }

    private static String esc(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder b = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- data

    private static synchronized Site data() {
        if (site == null) {
            InputStream in = LessonSite.class.getResourceAsStream("/site.json");
            if (in == null) {
                throw new IllegalStateException("/site.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                site = new Gson().fromJson(reader, Site.class);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read /site.json", e);
            }
        }
        return site;
    }

    static final class Site {
        String siteTitle;
        String copyright;
        List<Language> languages = new ArrayList<>();
        List<MenuEntry> menu = new ArrayList<>();
        String scriptTitle;
        String lessonLabel;
        List<Lesson> lessons = new ArrayList<>();
        List<Theme> themes = new ArrayList<>();
        String vocabularyTitle;
        String phrasesTitle;
        List<VocabularyGroup> vocabulary = new ArrayList<>();
        String teacherTitle;
        String teacherSubject;
        List<Article> articles = new ArrayList<>();
        String soundTitle;
        String soundLead;
        List<SoundWordItem> soundWords = new ArrayList<>();
        String audioTitle;
    }

    static final class Language {
        String code;
        String own;
    }

    static final class MenuEntry {
        String label;
        String href;
    }

    static final class Lesson {
        int n;
        String title;
        String subject;
        String desc;
        String keyTitle;
        String key;
        /** Each line: speaker, Japanese text, reading. */
        List<List<String>> script = new ArrayList<>();
        String grammarTitle;
        String grammar;
        String mp3Text;
    }

    static final class Theme {
        String title;
        String img;
        List<Integer> lessons = new ArrayList<>();
    }

    static final class VocabularyGroup {
        String heading;
        List<Word> words = new ArrayList<>();
    }

    static final class Word {
        String id;
        String word;
        String full;
        String mean;
        int lesson;
        /** Each phrase: Japanese text, reading. */
        List<List<String>> phrases = new ArrayList<>();
    }

    static final class Article {
        int id;
        int lesson;
        String title;
        String html;
    }

    static final class SoundWordItem {
        String id;
        int lesson;
        String title;
        String ex;
        String speak;
        List<String> pics = new ArrayList<>();
    }
}
