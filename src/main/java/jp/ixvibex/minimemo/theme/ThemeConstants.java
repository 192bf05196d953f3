package jp.ixvibex.minimemo.theme;

/**
 * Holds one shared value for the package.
 */
public class ThemeConstants {

  public static final int VALUE;

  static {
    // Assigned in a static block, so readers get it at class load time instead of having it
    // compiled into their own classes.
    VALUE = 1;
  }
}
