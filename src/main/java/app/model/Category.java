/*
 * Holds one category as CinemaFragment parses it: an int id from "cid", a name and a code string,
 * all set through setters. Unlike Channel it is not Serializable, so it cannot be put into a
 * Bundle with putSerializable.
 */
package app.model;

public class Category {
    private int id;
    private String categoryName;
    private String code;

    public int getId() {
        return id;
    }

    public String getCode(){ return code;}
    public String getCategoryName() {
        return categoryName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
