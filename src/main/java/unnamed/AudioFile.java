/*
 * The audio file held by an AudioHolder row of a topic.
 */
package unnamed;

public class AudioFile extends AudioItem {
}
