/*
 * The exam/competition basket: one row per chosen exercise package (its title), with edit and
 * delete buttons as clickable children.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class CompetitionBasketAdapter extends BaseQuickAdapter<ExercisePackage, BaseViewHolder> {
    public CompetitionBasketAdapter(List<ExercisePackage> data) {
        super(R.layout.item_basket, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExercisePackage item) {
        helper.setText(R.id.tv_name, item.getTitle()).addOnClickListener(R.id.tv_edit, R.id.iv_delete);
    }
}
