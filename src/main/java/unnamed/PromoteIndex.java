/*
 * Promotion state (no caller reads it).
 */
package unnamed;

public class PromoteIndex {
}
