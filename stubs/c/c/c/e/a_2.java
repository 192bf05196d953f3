package c.c.c.e;

/**
 * Stand-in for the event type of Firebase's event bus, which q.java hands on.
 */
public class a_2 {
}
