/*
 * A content screen that sets up its own title bar.
 */
package unnamed;

import com.aries.ui.view.title.TitleBarView;

public interface TitleBarListener {
    void setTitleBar(TitleBarView titleBar);
}
