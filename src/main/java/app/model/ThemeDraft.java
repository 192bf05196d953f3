/*
 * Mutable holder for a theme's id, name, url and version, created with the implicit no-argument
 * constructor. Every field starts at 0 or null and changes only through its setter, and no setter
 * validates its input.
 */
package app.model;

public final class ThemeDraft {
    private int id;
    private String name;
    private String url;
    private int version;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setDescription(String description) {
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
