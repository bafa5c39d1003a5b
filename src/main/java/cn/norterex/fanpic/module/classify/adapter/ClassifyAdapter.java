/*
 * Fills each row of a list with one Classify item, showing its big image through ImageLoader and
 * its name; every row uses the same item layout whatever the view type.
 */
package cn.norterex.fanpic.module.classify.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.classify.bean.Classify;
import cn.norterex.fanpic.util.ImageLoader;

import java.util.List;

public class ClassifyAdapter extends BaseRecycAdapter<Classify> {

    private Context mContext;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;

    public ClassifyAdapter(Context context, List<Classify> data) {
        super(context, data);
        mContext = context;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_classify;
    }

    @Override
    protected void covert(BaseViewHolder holder, Classify classify, int position) {
        // Points the annotated image and name fields at this holder's views on every call, so the
        // next two lines write into the row being bound rather than into an earlier one.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, classify.getBigimg(), ivImage);
        tvName.setText(classify.getSname());
    }
}
