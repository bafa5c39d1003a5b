/*
 * Shows each keyword string as a list row and hides the row when the string is empty. The base
 * adapter inflates item_key_word and calls covert for each position.
 */
package cn.norterex.fanpic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;

import java.util.List;

/**
 * <pre>
 *     desc   : 关键字适配器
 * </pre>
 */
public class KeyWordAdapter  extends BaseRecycAdapter<String> {

    @BindView(R.id.tv_key_word)
    TextView tvKeyWord;
    @BindView(R.id.ll_item)
    LinearLayout llItem;

    public KeyWordAdapter(Context mContext, List<String> keyWords) {
        super(mContext, keyWords);
    }

    @Override
    protected void covert(BaseViewHolder holder, String keyWord, int position) {
        // Binds the adapter's own fields to this row's views on every call, so tvKeyWord and
        // llItem point at the row being filled.
        ButterKnife.bind(this, holder.getView());
        // A null keyword would throw here. VISIBLE is set back in the other branch because a
        // recycled row may have been hidden earlier.
        if (keyWord.equals("")) {
            llItem.setVisibility(View.GONE);
        } else {
            llItem.setVisibility(View.VISIBLE);
            tvKeyWord.setText(keyWord);
        }
    }

    @Override
    protected int getContentView(int type) {
        return R.layout.item_key_word;
    }
}
