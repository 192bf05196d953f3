package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

/**
 * Stand-in for the accessor of Firebase's event bus that q.java calls (the bus's own method is
 * synthetic, so source cannot name it): the entry's key is the handler that receives the event.
 */
final class r {
    private r() {
    }

    @SuppressWarnings("unchecked")
    static void access$000(Map.Entry entry, Event event) {
        ((EventHandler<Object>) entry.getKey()).handle(event);
    }
}
