/*
 * Lists LovesHead items using the item_recomment row layout, which holds a nested RecyclerView
 * bound to rvList. covert only binds the row's views into the adapter through ButterKnife. Nothing
 * from the LovesHead item is written to the row.
 */
package cn.norterex.fanpic.module.head.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.head.bean.LovesHead;

import java.util.List;

public class LovesHeadAdapter extends BaseRecycAdapter<LovesHead> {

    private Activity mContext;
    private ImageAdapter adapter;

    /**
     * The list goes only to the superclass; unlike the other adapters, this one keeps no reference
     * of its own.
     */
    public LovesHeadAdapter(Activity mContext, List<LovesHead> mDatas) {
        super(mContext, mDatas);
        this.mContext = mContext;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_recomment;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    protected void covert(BaseViewHolder holder, final LovesHead data, final int position) {
        ButterKnife.bind(this, holder.getView());
    }
}
