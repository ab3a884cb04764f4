/*
 * A practice row of the homework preview (type 1); its chapter id is the practice's kind key, the
 * first half of the basket's "key:elementId" entries.
 */
package unnamed;

public class ChapterItem extends GroupItem {
    public String getChapterId() {
        return getKey();
    }
}
