/*
 * Holds the id 1 that the binder mapper translates to the name "item".
 */
package jp.ixvibex.minimemo.theme;

public class ThemeConstants {

  public static final int item;

  static {
    item = 1;
  }
}
