/*
 * Collects HTTP header values by name, keeping every value added under the same name. toPairs
 * flattens them into name-value pairs.
 */
package app.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HttpHeaders {
    /**
     * LinkedHashMap keeps names in first-insertion order, so toPairs emits them in that order,
     * each name's values in the order they were added.
     */
    private final Map<String, List<String>> headers = new LinkedHashMap();

    public final void add(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Names are compared case-sensitively as map keys. A new name gets a fresh one-element
        // list, while a repeated name appends. For example, add("Accept", "a") then add("Accept",
        // "b") yields two pairs rather than an overwrite.
        List<String> list = (List) this.headers.get(key);
        if (list == null) {
            this.headers.put(key, CollectionsKt.mutableListOf(new String[]{value}));
        } else {
            list.add(value);
        }
    }

    public final List<Pair<String, String>> toPairs() {
        List<Pair<String, String>> pairs = new ArrayList();
        for (Map.Entry<String, List<String>> entry : this.headers.entrySet()) {
            Iterable<String> iterable = entry.getValue();
            if (iterable != null) {
                for (String value : iterable) {
                    pairs.add(new Pair(entry.getKey(), value));
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return pairs;
    }
}
