/*
 * The basket panel as the basket callbacks reach it: it drops a section row or empties itself.
 */
package unnamed;

public interface BasketPanel {
    void removeSection(SectionWrapper item, int position);

    void clearBasket();
}
