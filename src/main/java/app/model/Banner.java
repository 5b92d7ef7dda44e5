package app.model;

/**
 * One entry of "SLIDEME": the host is the banner image (without scheme) and the link the url it
 * opens.
 */
public class Banner implements java.io.Serializable {
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getHost() {
        return image;
    }

    public String getLink() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
