/*
 * Lists comments with avatar, nickname, content, time and like count, using the item_comment
 * layout. Tapping a row's like area sends a praise request with that comment's id and the stored
 * user id. On success, the returned count is written into the shared list at the row's position
 * and the list is redrawn. mList is the same list handed to the base adapter, so both see the
 * update.
 */
package cn.norterex.fanpic.module.album.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.album.bean.Comment;
import cn.norterex.fanpic.util.ImageLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseRecycAdapter<Comment> {
    private Activity mContext;
    /**
     * Kept so the praise callback can replace the item at a position after the request returns.
     */
    private List<Comment> mList;

    public CommentAdapter(Activity context, List<Comment> list) {
        super(context, list);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_comment;
    }

    @BindView(R.id.civ_head_img)
    CircleImageView civHeadImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_love)
    LinearLayout llLove;

    @Override
    protected void covert(BaseViewHolder viewHolder, final Comment item, final int position) {
        // The view fields live on the adapter, so each bind points them at this row before any
        // text or image is set.
        ButterKnife.bind(this, viewHolder.getView());

        ImageLoader.show(mContext, item.getHeadimg(), civHeadImg);
        tvName.setText(item.getNick());
        tvContent.setText(item.getContent());
        tvTime.setText(item.getAddtime());
        // The empty-string concatenation turns the count into text; passing an int straight to
        // setText would be read as a resource id.
        tvLove.setText("" + item.getLikecount());

        // The listener captures this bind's position and comment id; a recycled row gets a new
        // listener the next time it is bound.
        llLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                love(position, item.getCommentid());
            }
        });
    }

    // 评论点赞
    private void love(final int position, int commentid) {
        // The reply's data is taken as the comment's new like count. A failed request changes
        // nothing beyond the base callback's error handling.
        OkGo.<BaseResponse<Integer>>get(Constant.BASE_URL2)
                .params("type", "CommentPraise")
                .params("commentid", commentid)
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        // Uses the position captured when the row was bound and reads the item
                        // from mList at that index when the reply arrives.
                        Comment item = mList.get(position);
                        // The server's count replaces the local one rather than being added to it.
                        item.setLikecount(response.body().data);
                        mList.set(position, item);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Integer>> response) {
                        super.onError(response);
                    }
                });
    }

    public String getUid() {
        // Reads the uid from the USER_INFO preferences, falling back to "0" when none is stored.
        return SPUtil.getInstance(Constant.USER_INFO).getString(mContext, Constant.UID, "0");
    }

}
