package app.model;

/**
 * Holds one channel entry. Fields never set stay null, false or 0, and LatestFragment fills only
 * id, title, rating, counter, thumbnail and background.
 */
public class Channel implements java.io.Serializable {
    private int id;
    private String type;
    /**
     * Rating and counter are stored as the JSON strings they arrive as, not parsed to numbers.
     */
    private String rating;
    private String description;
    private String name;
    private String shortName;
    private String thumbnail;
    private String background;

    private boolean featured;
    private boolean visible;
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

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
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

    public boolean isFeatured() {
        return featured;
    }

    public boolean isVisible() {
        return visible;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }
}
