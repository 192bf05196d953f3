package com.google.firebase.components;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for Firebase's event bus, as far as q.java calls it: the entry's key is the handler
 * that receives the event.
 */
final class r {
    private r() {
    }

    @SuppressWarnings("unchecked")
    static void access$000(Map.Entry entry, c.c.c.e.a_2 event) {
        ((Consumer<c.c.c.e.a_2>) entry.getKey()).accept(event);
    }
}
