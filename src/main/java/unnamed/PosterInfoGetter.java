/*
 * Share-poster info (no caller reads it).
 */
package unnamed;

public class PosterInfoGetter {
}
