/*
 * Shows each recommended group of images as a row holding a three-column grid that does not scroll
 * vertically, and opens the wallpaper detail screen when a cell is tapped. For every row, covert
 * binds the row's views, builds a nested ImageAdapter over that row's image list, and sets a click
 * listener that sends the tapped index and the row's list to the detail activity, then posts a
 * close event on the event bus.
 */
package cn.norterex.fanpic.module.recommend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.event.CloseWallpaperDetailEvent;
import cn.norterex.fanpic.module.image.adapter.ImageAdapter;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendAdapter extends BaseRecycAdapter<List<Image>> {

    private Activity mContext;
    /**
     * Replaced on every covert call, so it only ever holds the adapter of the row bound most
     * recently.
     */
    private ImageAdapter adapter;

    /**
     * Rebound from each holder's view in covert, so it points at the row currently being bound.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;


    public RecommendAdapter(Activity context, List<List<Image>> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_recomment;
    }

    @Override
    protected void covert(BaseViewHolder holder, final List<Image> data, int position) {
        ButterKnife.bind(this, holder.getView());
        adapter = new ImageAdapter(mContext, data, "");
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off for the inner grid.
                return false;
            }
        });
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int clickPosition) {
                Intent intent = new Intent(mContext, WallpaperDetailActivity.class);
                intent.putExtra("position", clickPosition);
                // The tapped index travels with the row's full list, so the detail screen receives
                // every image of that row.
                intent.putExtra("wallpaper", (Serializable) data);
                mContext.startActivity(intent);
                EventBus.getDefault().post(new CloseWallpaperDetailEvent());
            }
        });

    }


}
