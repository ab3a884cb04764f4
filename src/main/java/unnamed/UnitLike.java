/*
 * A row of the textbook condition columns (course, stage, book, unit): anything with a name.
 */
package unnamed;

public interface UnitLike {
    String getName();
}
