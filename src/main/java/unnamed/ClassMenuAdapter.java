/*
 * A grid of menu tiles: each shows its icon, title and subtitle on its background colour; a tile
 * without an icon is a blank filler.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class ClassMenuAdapter extends BaseQuickAdapter<ClassMenuItem, BaseViewHolder> {
    public ClassMenuAdapter(Context context, List<ClassMenuItem> data) {
        super(R.layout.item_class_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassMenuItem item) {
        helper.itemView.setBackgroundColor(item.bgColor);
        helper.setText(R.id.tv_menu_title, item.title);
        helper.setText(R.id.tv_menu_subtitle, item.subtitle);
        helper.getView(R.id.iv_menu_icon).setVisibility(item.iconRes == 0 ? View.INVISIBLE : View.VISIBLE);
        if (item.iconRes != 0) helper.setImageResource(R.id.iv_menu_icon, item.iconRes);
    }
}
