package jp.ixvibex.memostocker.main;

public final class NavConfigCallback implements b.n.v.b_2.c_2 {
    private final e.s.a.a_2 predicate;

    @Override
    public final boolean a() {
        Object result = predicate.b();
        // The predicate must return a Boolean: anything else throws ClassCastException, and null
        // throws NullPointerException.
        return ((Boolean)result).booleanValue();
    }

    public NavConfigCallback(e.s.a.a_2 predicate) {
        this.predicate = predicate;
    }
}
