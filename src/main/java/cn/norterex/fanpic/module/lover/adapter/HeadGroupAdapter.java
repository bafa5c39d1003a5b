/*
 * Draws one avatar-group row: background image, head image, name and signature, all taken from the
 * HeadGroup inside a GroupData. Views are bound to adapter fields anew on each row.
 */
package cn.norterex.fanpic.module.lover.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.head.bean.GroupData;
import cn.norterex.fanpic.module.head.bean.HeadGroup;
import cn.norterex.fanpic.util.ImageLoader;

import java.util.List;

/**
 * 头像组一行：背景图、人物头像、名称和签名
 */
public class HeadGroupAdapter extends BaseRecycAdapter<GroupData> {

    private Activity mContext;

    public HeadGroupAdapter(Activity mContext, List<GroupData> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_head_group;
    }

    /**
     * These four fields are shared by all rows and rebound before each row is drawn.
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    @Override
    protected void covert(BaseViewHolder holder, GroupData data, int position) {
        // Binding comes first so the four fields refer to this row's views rather than the last
        // row drawn.
        ButterKnife.bind(this, holder.getView());
        // Every row the fragment adds carries a HeadGroup, so this value is always set for those
        // rows.
        HeadGroup headGroup = data.getHeadGroup();
        ImageLoader.show(mContext, headGroup.getImgurl(), ivBg);
        ImageLoader.show(mContext, headGroup.getHeadurl(), ivHead);
        tvName.setText(headGroup.getTname());
        tvSign.setText(headGroup.getTsign());
    }
}
