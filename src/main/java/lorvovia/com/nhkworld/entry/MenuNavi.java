package lorvovia.com.nhkworld.entry;

/**
 * One entry of the site's menu, stored in the MENU table and in the preferences as JSON.
 */
public class MenuNavi {
    private int id;
    private String code;
    private String title;
    private int icon;
    private String url;

    public void setId(int id) {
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

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
