package com.google.firebase.components;

import java.util.Map;

/**
 * Captures an entry and its holder so run can later pass both to r.access$000.
 */
final class q implements Runnable {
    private final Map.Entry e;
    private final c.c.c.e.a_2 f;

    private q(Map.Entry entry, c.c.c.e.a_2 holder) {
        this.e = entry;
        this.f = holder;
    }

    public static Runnable a(Map.Entry entry, c.c.c.e.a_2 holder) {
        return new q(entry, holder);
    }

    @Override
    public void run() {
        r.access$000(this.e, this.f);
    }
}
