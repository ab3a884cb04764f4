/*
 * The summary row of an explanation sheet: its text and whether a weak-point row stands above it.
 */
package unnamed;

public class ExplainSummary {
    private final String text;
    private final boolean haveWeaknessItem;

    public ExplainSummary(String text, boolean haveWeaknessItem) {
        this.text = text;
        this.haveWeaknessItem = haveWeaknessItem;
    }

    public String getText() { return text; }
    public boolean getHaveWeaknessItem() { return haveWeaknessItem; }
}
