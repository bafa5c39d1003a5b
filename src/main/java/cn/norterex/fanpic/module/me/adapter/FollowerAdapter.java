/*
 * Fills each follower row of a RecyclerView list: the adapter binds the row's views into its own
 * fields, loads the avatar, shows the nick name and a relative age such as "3小时前" computed by
 * getDatePoor, and styles the follow status. Tapping a row's follow area posts a
 * FollowerHandelEvent carrying the row position on the default EventBus, so any change to the list
 * is made by whichever subscriber receives that event.
 */
package cn.norterex.fanpic.module.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.event.FollowerHandelEvent;
import cn.norterex.fanpic.module.me.bean.Follower;
import cn.norterex.fanpic.util.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowerAdapter extends BaseRecycAdapter<Follower> {

    /**
     * These view fields are shared by every row: covert rebinds them to the current row's view
     * before use, so during that call they point only at the row being filled.
     */
    @BindView(R.id.civ_image)
    CircleImageView civImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;

    private Context mContext;

    public FollowerAdapter(Context mContext, List<Follower> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    protected void covert(final BaseViewHolder holder, Follower follower, final int position) {
        // Rebinding on each call is required because the fields hold whichever row was bound last;
        // without it the data would be written into another row's views.
        ButterKnife.bind(this, holder.getView());

        ImageLoader.show(mContext, follower.getHeadimg(), civImage);
        tvName.setText(follower.getNick());
        tvTime.setText(follower.getAddtime());
        tvTime.setText(getDatePoor(new Date(), new Date(follower.getAddtime())));

        // Followed users get the gray3 colour and the followed icon, others the theme colour and
        // the follow icon; both branches set all three so a recycled row never keeps its previous
        // state.
        if (follower.isFollow()) {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray3));
            tvStatus.setText("已关注");
            ivIcon.setImageResource(R.mipmap.ic_is_follow);
        } else {
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.theme));
            tvStatus.setText("关注");
            ivIcon.setImageResource(R.mipmap.ic_follow);
        }

        //关注按钮
        llFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this row was bound, so the subscriber must
                // look the follower up by that index.
                EventBus.getDefault().post(new FollowerHandelEvent(position));
            }
        });

    }


    /**
     * 计算两个日期相差时间
     *
     * @param nowDate   当前日期
     * @param startDate 起始日期
     * @return 相差时间描述
     */
    public static String getDatePoor(Date nowDate, Date startDate) {

        // Only whole units count because integer division drops remainders. For a diff of
        // 90,061,000 ms (1 day, 1 h, 1 min, 1 s) days is 1 and the result is "1天前"; for 3,720,000
        // ms days is 0 and hours is 1, giving "1小时前"; anything under 60,000 ms gives "刚刚".
        long diff = nowDate.getTime() - startDate.getTime();
        //计算出相差天数
        long days = diff / (1000 * 60 * 60 * 24);
        //计算出相差小时
        long m = diff % (1000 * 60 * 60 * 24);
        long hours = m / (1000 * 60 * 60);

        //计算出相差分钟数
        long m2 = m % (1000 * 60 * 60);
        long minutes = m2 / (1000 * 60);

        String time = null;
        if (days == 0 && hours == 0 && minutes == 0) {
            time = "刚刚";
        } else if (days == 0 && hours == 0) {
            time = minutes + "分前";
        } else if (days == 0) {
            time = hours + "小时前";
        } else {
            time = days + "天前";
        }
        return time;
    }


    @Override
    protected int getContentView(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_follower;
    }
}
