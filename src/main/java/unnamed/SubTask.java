/*
 * A part of an arranged practice as the basket panel knows it: its id is the id of the section
 * the part lies in.
 */
package unnamed;

public interface SubTask {
    String getId();
}
