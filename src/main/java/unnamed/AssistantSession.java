/*
 * Session of the assistant web entry: the page to open and its lifetime in seconds.
 */
package unnamed;

public class AssistantSession {
    public String entryUrl;
    public int expiresIn;
}
