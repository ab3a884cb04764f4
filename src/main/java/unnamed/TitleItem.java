/*
 * A section title of the textbook shelf (row type 7). state: 0 plain, 2 with an edit button, 1
 * editing (the button ends it), 3 the edit button shown for the guide only.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TitleItem implements MultiItemEntity {
    private String title;
    private int state;

    public TitleItem(String title, int state) {
        this.title = title;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
