/*
 * Empty interface that declares no members.
 */
package jp.ixvibex.memostocker.marker;

public interface Marker {
}
