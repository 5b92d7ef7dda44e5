/*
 * Tag's constructor hands its name and value to setName and setValue.
 */
package app.model;

public class Tag {
    public void setValue(String value) {
    }

    public void setName(String name) {
    }

    public Tag(String name, String value) {
        setName(name);
        setValue(value);
    }
}
