/*
 * A content task that knows how many elements it holds in all.
 */
package unnamed;

public interface CountedTask {
    int getTotalCount();
}
