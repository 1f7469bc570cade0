package app.model;

/**
 * One choice of an advanced-search field: its id and its shown name.
 */
public class SettingDetailModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
