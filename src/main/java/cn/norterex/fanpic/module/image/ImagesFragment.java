/*
 * Shows a three-column grid of one category's images. They are fetched page by page from
 * Constant.BASE_URL2 using the category id from the fragment arguments, a page size of 30 and the
 * chosen sort. page, sort and the images list are shared state: refresh and every sort choice
 * reset page to 0 and clear images, and load-more advances page. onSuccess appends each response
 * to the list the adapter shows, and that same list is handed to the detail screens. The bottom
 * buttons post SelectTabEvent and open IndexActivity, open a sort dialog, or post TabShareEvent
 * for the hosting activity.
 */
package cn.norterex.fanpic.module.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.NetWorkUtils;
import cn.norterex.core.util.SPUtil;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseFragment;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.event.SelectTabEvent;
import cn.norterex.fanpic.event.TabShareEvent;
import cn.norterex.fanpic.module.head.HeadDetailActivity;
import cn.norterex.fanpic.module.image.adapter.ImageAdapter;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

public class ImagesFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ImageAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private List<Image> images = new ArrayList<>();
    /**
     * Zero-based index sent as pageindex. onSuccess and onError treat 0 as the first page.
     */
    private int page = 0;
    private int size = 30;
    private int id;//当前栏目id
    /**
     * Stays 0 until a sort option is picked. The dialog sets 1 (tv_newest), 2 (tv_hot) or 3
     * (tv_all), and setStatus highlights no option for 0.
     */
    private int sort = 0;
    private BaseBottomDialog mOrderDialog;
    /**
     * Assigned only when the sort dialog binds its view. setStatus needs them, so it is only
     * called from inside that dialog.
     */
    TextView tvNewest;
    TextView tvHot;
    TextView tvAll;
    private LoadingLayout loadingLayout;
    private String name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id stays 0 and name stays null. ImageTabActivity supplies both for
        // each fragment it creates.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            name = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_images, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Loading, error, empty and content states replace the refresh layout's area, starting
        // with loading.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        //无网络处理
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        gridLayoutManager = new GridLayoutManager(mActivity, 3);
        // Every position spans 1 of the 3 columns, so each image takes one cell and each row holds
        // three.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return setSpanSize(i);
            }
        });
        // images is passed to the adapter and changed in place afterwards, and each change is
        // followed by notifyDataSetChanged.
        adapter = new ImageAdapter(mActivity, images, name);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Pages named "头像" or "表情" open HeadDetailActivity with the list under "images".
                // Any other name opens WallpaperDetailActivity with it under "wallpaper". Both
                // receive the whole list loaded so far, plus the tapped position.
                if (name.equals("头像") || name.equals("表情")) {
                    Intent intent = new Intent(getContext(), HeadDetailActivity.class);
                    intent.putExtra("images", (Serializable) images);
                    intent.putExtra("name", name);
                    intent.putExtra("position", position);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), WallpaperDetailActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("wallpaper", (Serializable) images);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the list and setting page to 0 before the request makes onSuccess take
                // the first-page path and finish the refresh.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, and onSuccess appends the result to images;
                // a failed request steps it back.
                page++;
                getData();
            }
        });
        getData();
        return v;
    }


    private void getData() {
        // Every ImagesFragment uses the same tag, so cancelTag in any one instance's onDestroyView
        // cancels the requests of all instances.
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL2)
                .tag("ImagesFragment")
                .params("type", "CategoryPaper")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("subid", id)
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // Example: a first page with 30 items and hasNext true shows the content
                        // and enables load-more. A later page with 12 items and hasNext false
                        // brings the list to 42 and disables load-more. An empty first page shows
                        // the empty view and returns before the list or load-more is touched.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            if (response.body().data.getDataList().size() == 0) {
                                loadingLayout.showEmpty();
                                return;
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        loadingLayout.showContent();
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());//是否开启缓冲更多
                        images.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        // A failed later page keeps the items already shown, and the next load-more
                        // asks for it again. Only a failed first page switches to the empty view.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showEmpty();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Always 1, used by the span lookup in onCreateView.
     */
    private int setSpanSize(int position) {
        return 1;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvList and refreshLayout and detaches the three button listeners, as set up in
        // ImagesFragment_ViewBinding.
        unbinder.unbind();
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "ImagesFragment");
    }

    @OnClick({R.id.ll_home, R.id.ll_order, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.ll_order:
                // Each tap on the sort button builds a new dialog. bindView fetches the three
                // option views before calling setStatus so that the current sort is highlighted.
                mOrderDialog = BottomDialog.create(getFragmentManager())
                        .setLayoutRes(R.layout.popup_order)
                        .setCancelOutside(true)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                tvNewest = v.findViewById(R.id.tv_newest);
                                tvHot = v.findViewById(R.id.tv_hot);
                                tvAll = v.findViewById(R.id.tv_all);
                                setStatus();
                                // Each option closes the dialog, sets its sort value, goes back to
                                // page 0, empties the grid and fetches again, then calls setStatus
                                // to save the new value.
                                v.findViewById(R.id.tv_newest).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort=1;
                                        images.clear();
                                        adapter.notifyDataSetChanged();
                                        getData();
                                        setStatus();
                                    }
                                });
                                v.findViewById(R.id.tv_hot).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort=2;
                                        images.clear();
                                        adapter.notifyDataSetChanged();
                                        getData();
                                        setStatus();
                                    }
                                });
                                v.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort=3;
                                        images.clear();
                                        adapter.notifyDataSetChanged();
                                        getData();
                                        setStatus();
                                    }
                                });
                                // Tapping the dialog's outer area closes it without changing the
                                // sort.
                                v.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mOrderDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setDimAmount(0.1f)
                        .setCancelOutside(true)
                        .setTag("SetupDialog")
                        .show();
                break;
            case R.id.ll_share:
                // ImageTabActivity handles this event by showing its share dialog.
                EventBus.getDefault().post(new TabShareEvent());
                break;
        }

    }

    /**
     * 设置排序按钮状态
     */
    public void setStatus() {
        //保存当前选择的排序状态
        SPUtil.getInstance().putInt(mActivity, "image_sort", sort);
        // The save above runs on every call, including when the dialog merely opens. All three
        // options are reset to gray3 first, so only the current sort's option takes the theme
        // color; 0, or any value outside 1–3, leaves all three gray.
        tvNewest.setTextColor(getResources().getColor(R.color.gray3));
        tvHot.setTextColor(getResources().getColor(R.color.gray3));
        tvAll.setTextColor(getResources().getColor(R.color.gray3));
        switch (sort) {
            case 0:
                break;
            case 1:
                tvNewest.setTextColor(getResources().getColor(R.color.theme));
                break;
            case 2:
                tvHot.setTextColor(getResources().getColor(R.color.theme));
                break;
            case 3:
                tvAll.setTextColor(getResources().getColor(R.color.theme));
                break;
        }
    }
}
