/*
 * Carries a theme's id, name, url and price. A theme is built either from a JSON object or from an
 * Android Parcel. It is written back to a Parcel in the same order it is read: int id, then name,
 * url and price. CREATOR is the Parcelable factory the platform looks up by that field name. Its
 * fromJson picks a localized name when a language code is given and otherwise falls back to the
 * plain name. All three strings are required to be non-null on every construction path, so a
 * parcel or JSON missing one fails rather than yielding a partial theme.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PublicTheme implements Parcelable {
    /**
     * Built through the marker constructor with null, which only delegates to the private
     * no-argument constructor.
     */
    public static final PublicThemeCreator CREATOR = new PublicThemeCreator(null);
    private final int id;
    private final String name;
    private final String price;
    private final String url;

    public static final class PublicThemeCreator implements Parcelable.Creator<PublicTheme> {
        private PublicThemeCreator() {
        }

        public PublicThemeCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public PublicTheme createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new PublicTheme(parcel);
        }

        @Override
        public PublicTheme[] newArray(int size) {
            return new PublicTheme[size];
        }

        /**
         * id, url and price are required: getInt and getString throw JSONException when their key
         * is missing. With a languageCode, name_local must exist as an object. optString then
         * returns null for an absent code, so a code with no entry falls back to name. A null
         * languageCode skips name_local entirely.
         */
        public final PublicTheme fromJson(JSONObject json, String languageCode) {
            try {
                Intrinsics.checkParameterIsNotNull(json, "json");
                int id = json.getInt("id");
                String name = languageCode != null ? json.getJSONObject("name_local").optString(languageCode, null) : null;
                if (name == null) {
                    name = json.getString("name");
                }
                String url = json.getString("url");
                String price = json.getString("price");
                if (name != null) {
                    Intrinsics.checkExpressionValueIsNotNull(url, "url");
                    Intrinsics.checkExpressionValueIsNotNull(price, "price");
                    return new PublicTheme(id, name, url, price);
                }
                Intrinsics.throwNpe();
                throw null;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Passes checked exceptions such as JSONException on without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public int hashCode() {
        // Produces id*31^3 + name*31^2 + url*31 + price in int arithmetic that wraps on overflow.
        // This matches equals, which compares the same four fields.
        int hashCode = this.id * 31;
        String str = this.name;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.url;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.price;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PublicTheme(id=" + this.id + ", name=" + this.name + ", url=" + this.url + ", price=" + this.price + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PublicTheme) {
                PublicTheme publicTheme = (PublicTheme) obj;
                return this.id == publicTheme.id && Intrinsics.areEqual(this.name, publicTheme.name)
                        && Intrinsics.areEqual(this.url, publicTheme.url) && Intrinsics.areEqual(this.price, publicTheme.price);
            }
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.url);
        parcel.writeString(this.price);
    }

    public PublicTheme(int id, String name, String url, String price) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(price, "price");
        this.id = id;
        this.name = name;
        this.url = url;
        this.price = price;
    }

    public PublicTheme(Parcel parcel) {
        // Java evaluates constructor arguments left to right. So readInt runs first, then the
        // three readRequiredString calls fill name, url and price in that order.
        this(checkParcel(parcel).readInt(), readRequiredString(parcel), readRequiredString(parcel), readRequiredString(parcel));
    }

    /**
     * this(...) must come first, so the parcel goes through checkParameterIsNotNull inside the first argument,
     * before any read.
     */
    private static Parcel checkParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return parcel;
    }

    // Reads the next string and fails when the parcel holds none
    private static String readRequiredString(Parcel parcel) {
        String value = parcel.readString();
        if (value == null) {
            // throwNpe throws a NullPointerException itself, so the following throw null is never
            // reached. It only marks that this branch cannot return.
            Intrinsics.throwNpe();
            throw null;
        }
        return value;
    }
}
