package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

/**
 * Captures an entry and its event so run can later pass both to r.access$000.
 */
final class q implements Runnable {
    private final Map.Entry entry;
    private final Event event;

    private q(Map.Entry entry, Event event) {
        this.entry = entry;
        this.event = event;
    }

    public static Runnable lambdaFactory$(Map.Entry entry, Event event) {
        return new q(entry, event);
    }

    @Override
    public void run() {
        r.access$000(this.entry, this.event);
    }
}
