// Stand-in for the JiaoZi video player library (cn.jzvd, the app's fork): only what the app calls.
package cn.jzvd;

/**
 * The URL and title a player was set up with. The app holds one URL per player.
 */
public class JZDataSource {
    private Object url;
    public String title;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public boolean containsTheUrl(Object object) {
        return object != null && object.equals(url);
    }

    public Object getCurrentUrl() {
        return url;
    }
}
