/*
 * Lists locally stored download records of one type in a three-column grid and opens the matching
 * detail screen on a tap. onCreate reads the type argument. onCreateView binds the layout, queries
 * the greenDAO DownloadRecord table for that type, newest first, and hands the result to
 * DownloadAdapter. It then copies the same records into Image or DynamicWallpaper objects. On a
 * tap, that whole list and the tapped position go to WallpaperDetailActivity, HeadDetailActivity
 * or DynamicWallpaperActivity. Records are read only when the view is created, so new downloads
 * appear only after the view is rebuilt.
 */
package cn.norterex.fanpic.module.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.norterex.core.page.LoadingLayout;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.download.adapter.DownloadAdapter;
import cn.norterex.fanpic.module.dynamic.DynamicWallpaperActivity;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;

import com.apkfuns.logutils.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, so the two calls must
     * stay paired.
     */
    Unbinder unbinder;
    private LoadingLayout loadingLayout;
    /**
     * Stays 0 when no arguments are set, and getInt also gives 0 for a missing key. Type 0 then
     * queries for Type 0 and matches no click branch, so a tap opens nothing.
     */
    private int type;
    /**
     * Replaced by the query result in onCreateView; the adapter receives that same list object.
     */
    private List<DownloadRecord> downloadRecords = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    private List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();

    private DownloadRecordDao downloadRecordDao;
    private DownloadAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        downloadRecordDao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        // list() runs the query at once on the calling thread and returns every match, with the
        // newest CreateTime first.
        downloadRecords = downloadRecordDao.queryBuilder()
                .where(DownloadRecordDao.Properties.Type.eq(type))
                .orderDesc(DownloadRecordDao.Properties.CreateTime)
                .list();
        LogUtils.e(downloadRecords);
        // With no records the empty view is shown, but the adapter and grid are still set up below
        // with the empty list.
        if (downloadRecords.size() == 0) {
            loadingLayout.showEmpty();
        }
        adapter = new DownloadAdapter(mActivity, downloadRecords, type);
        // Three columns: position 4, for instance, sits in row 2, column 2.
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);
        // Types 1 and 2 become Image objects and any other type becomes DynamicWallpaper. Both
        // lists are rebuilt here and keep the order and size of downloadRecords, so one grid
        // position indexes either list.
        images.clear();
        dynamicWallpapers.clear();
        if (type == 1 || type == 2) {
            for (int i = 0; i < downloadRecords.size(); i++) {
                DownloadRecord record = downloadRecords.get(i);
                images.add(new Image(record.getResourceId(), record.getTitle(), record.getUrl(), record.getImageurl(), record.getTag(), "", record.getUid(), record.getNick(), record.getHeadimg(), ""));
            }
        } else {
            for (int i = 0; i < downloadRecords.size(); i++) {
                DownloadRecord record = downloadRecords.get(i);
                // getUrl fills both the second and the fourth constructor argument, and
                // getImageurl fills the third.
                dynamicWallpapers.add(new DynamicWallpaper(record.getResourceId(), record.getUrl(), record.getImageurl(), record.getUrl(), record.getTitle(), record.getTag(), record.getVtime()));
            }
        }
        // Only types 1, 2 and 3 open a screen. The wallpaper and avatar screens both read the
        // images list, but under different extra keys, "wallpaper" and "images".
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (type == 1) {
                    Intent intent = new Intent(getContext(), WallpaperDetailActivity.class);
                    intent.putExtra("position", pos);
                    // The Serializable cast works because images is never reassigned and stays the
                    // ArrayList created with the field.
                    intent.putExtra("wallpaper", (Serializable) images);
                    intent.putExtra("name", "");
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(getContext(), HeadDetailActivity.class);
                    intent.putExtra("position", pos);
                    intent.putExtra("images", (Serializable) images);
                    intent.putExtra("name", "");
                    startActivity(intent);
                } else if (type == 3) {
                    // page, groupid and sort are fixed at 0 here, while DynamicListActivity sends
                    // its own values under the same keys.
                    Intent intent = new Intent(mActivity, DynamicWallpaperActivity.class);
                    intent.putExtra("dynamicWallpaper", (Serializable) dynamicWallpapers);
                    intent.putExtra("position", pos);
                    intent.putExtra("page", 0);//页数
                    intent.putExtra("groupid", 0);//分类
                    intent.putExtra("sort", 0);
                    startActivity(intent);
                }
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so nothing may use refreshLayout or rvList after this.
        unbinder.unbind();
    }
}
