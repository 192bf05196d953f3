/*
 * Immutable value for a theme, holding an id and four strings: name, url, price and file. The
 * constructor rejects any of the strings when null. Equality compares all five fields, and
 * hashCode chains them with a multiplier of 31, so equal themes hash equally. price has no getter,
 * but it still takes part in both equals and hashCode.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadedTheme {
    private final String file;
    private final int id;
    private final String name;
    private final String price;
    private final String url;

    public DownloadedTheme(int id, String name, String url, String price, String file) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(file, "file");
        this.id = id;
        this.name = name;
        this.url = url;
        this.price = price;
        this.file = file;
    }

    public final String getFile() {
        return this.file;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Starts from id*31, then for each string adds its hash (0 if null) and multiplies by 31,
        // except after the last field, file. The result is id*31^4 + name*31^3 + url*31^2 +
        // price*31 + file, computed in int arithmetic that wraps on overflow. For example, id 2
        // alone contributes 2*923521 = 1847042.
        int hashCode = this.id * 31;
        String str = this.name;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.url;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.price;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.file;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DownloadedTheme(id=" + this.id + ", name=" + this.name + ", url=" + this.url + ", price=" + this.price + ", file=" + this.file + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DownloadedTheme) {
                DownloadedTheme downloadedTheme = (DownloadedTheme) obj;
                // Returns true at once for the same reference. Otherwise it requires a
                // DownloadedTheme whose id matches and whose strings are equal under
                // Intrinsics.areEqual.
                return this.id == downloadedTheme.id && Intrinsics.areEqual(this.name, downloadedTheme.name)
                        && Intrinsics.areEqual(this.url, downloadedTheme.url) && Intrinsics.areEqual(this.price, downloadedTheme.price)
                        && Intrinsics.areEqual(this.file, downloadedTheme.file);
            }
            return false;
        }
        return true;
    }
}
