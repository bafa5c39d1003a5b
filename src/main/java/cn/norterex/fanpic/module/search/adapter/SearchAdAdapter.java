/*
 * Fills each row of item_search_ad from a HomeBase.ListImgHomeBean, loading its image and showing
 * its name. For every row, covert first binds the adapter's own ivImage and tvName fields to that
 * row's view, so those fields point at whichever row was filled last.
 */
package cn.norterex.fanpic.module.search.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.home.bean.HomeBase;
import cn.norterex.fanpic.util.ImageLoader;

import java.util.List;

/**
 * 搜索页下方的推荐入口列表
 */
public class SearchAdAdapter extends BaseRecycAdapter<HomeBase.ListImgHomeBean> {

    private Activity mContext;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;

    public SearchAdAdapter(Activity context, List<HomeBase.ListImgHomeBean> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_search_ad;
    }

    @Override
    protected void covert(BaseViewHolder holder, HomeBase.ListImgHomeBean data, int position) {
        // Binding must come first; without it the fields would still point at the previous row, or
        // be null on the first row.
        ButterKnife.bind(this, holder.getView());

        ImageLoader.show(mContext, data.getImage_url(), ivImage);
        tvName.setText(data.getImage_name());
    }
}
