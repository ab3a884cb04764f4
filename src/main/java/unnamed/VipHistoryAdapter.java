/*
 * A student's purchase records: product, price and validity, and when it was paid.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class VipHistoryAdapter extends BaseQuickAdapter<VipRecord, BaseViewHolder> {

    public VipHistoryAdapter() {
        // Each record is bound into a row inflated from item_vip_record.
        super(R.layout.item_vip_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipRecord item) {
        // The price and validity share one line: price "30" with validity V shows as "¥30  有效期至
        // V". The pay time goes into its own view as received.
        helper.setText(R.id.tv_name, item.getProductName())
                .setText(R.id.tv_price, "¥" + item.getPrice() + "  有效期至 " + item.getValidity())
                .setText(R.id.tv_time, item.getPayTime());
    }
}
