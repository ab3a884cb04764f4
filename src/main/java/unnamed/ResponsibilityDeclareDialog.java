/*
 * The responsibility declaration of the about page: the statement and a button that closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public class ResponsibilityDeclareDialog extends AlertDialog {
    public ResponsibilityDeclareDialog(Context context) {
        super(context);
        setTitle("责任声明");
        setMessage("本应用提供的练习与测评内容仅供教学参考；学生的个人信息与作答数据仅用于教学服务，未经许可不向第三方提供。");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
