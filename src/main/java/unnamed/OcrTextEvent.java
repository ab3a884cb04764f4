/*
 * EventBus event: text read from a cropped picture, tagged with the intoType of the screen that
 * asked for it.
 */
package unnamed;

public class OcrTextEvent {
    private final String text;
    private final String tag;

    public OcrTextEvent(String text, String tag) {
        this.text = text;
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public String getTag() {
        return tag;
    }
}
