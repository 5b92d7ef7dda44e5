/*
 * Holds one channel's data as plain fields with a getter and setter each. It implements
 * java.io.Serializable so that lists of channels can travel in fragment arguments, as
 * ChannelListFragment does. LatestFragment sets only the id, title, rating, counter, thumbnail and
 * background, so on those objects the other strings stay null and both booleans stay false. Rating
 * and counter are kept as strings, just as read from the JSON.
 */
package app.model;

public class Channel implements java.io.Serializable {
    private int id;
    private String trailer;
    private String rating;
    private String subtitle;
    private String url;
    private String description;
    private String thumbnail;
    private String background;

    /**
     * Defaults to false until setGoogleLink is called.
     */
    private boolean googleLink;
    /**
     * Defaults to false until setLive is called.
     */
    private boolean live;
    /**
     * Text from the "Counter" key, not a number.
     */
    private String counter;
    private String channelTitle;

    public String getCounter() {
        return counter;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getRating() {
        return rating;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBackground() {
        return background;
    }

    public boolean isGoogleLink() {
        return googleLink;
    }

    public boolean isLive() {
        return live;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setRating(String rating){
        this.rating= rating;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setThumbnail(String thumb) {
        this.thumbnail = thumb;
    }

    public void setBackground(String back) {
        this.background = back;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setGoogleLink(boolean googleLink) {
        this.googleLink = googleLink;
    }
}
