/*
 * The home page's banner pages: each shows its banner picture (a path under the resource host or a
 * full url). The second argument says whether there are pages to cycle through; the BannerView
 * itself wraps from the last page back to the first, so the adapter needs no more for that.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {
    public BannerAdapter(List<BannerItem> data, boolean loop) {
        super(R.layout.banner_item_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerItem item) {
        ImageView image = helper.getView(R.id.iv_item);
        String url = item.getImageUrl();
        Glide.with(image).load(url == null || url.startsWith("http") ? url : AppConstant.RESOURCE_URL + url).placeholder(R.drawable.placeholder_image).into(image);
    }
}
