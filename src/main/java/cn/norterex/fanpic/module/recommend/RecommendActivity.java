/*
 * Shows the daily recommended images as a paged list grouped by date, and each group has a sticky
 * header giving its day, Chinese month and year. getData requests one page, appends it to the flat
 * list of all loaded images, then regroups that whole list by date string into recommends, which
 * the adapter shows as one item per group. Pull-to-refresh resets page to 0 and clears both lists
 * before fetching; load-more raises page first, and onError lowers it again. Glide requests are
 * paused while the list is dragged or settling and resumed once it goes idle.
 */
package cn.norterex.fanpic.module.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.NetWorkUtils;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.recommend.adapter.RecommendAdapter;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;

import com.bumptech.glide.Glide;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecommendActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_page_name)
    TextView tvPageName;

    private RecommendAdapter adapter;
    private LoadingLayout loadingLayout;
    /**
     * One entry per date group, in the order the dates first appeared; the adapter holds this same
     * list, so it is cleared and refilled in place rather than replaced.
     */
    private List<List<Image>> recommends = new ArrayList<>();
    /**
     * Every image loaded so far across all pages; each regrouping starts from this list.
     */
    private List<Image> list = new ArrayList<>();

    /**
     * Zero-based page index sent as pageindex; a refresh resets it and a failed load-more undoes
     * its increment.
     */
    private int page = 0;
    private int size = 20;
    /**
     * Set when a drag or settle has paused Glide, so going idle resumes requests only if they were
     * paused.
     */
    private boolean sIsScrolling = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);

        tvPageName.setText("每日推荐");
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();

        // When offline at start the error page shows at once, but getData below still runs, and a
        // later success replaces the error page with the content.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }

        // Retry fetches the current page again.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });


        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        return "" + position;
                    }

                    @Override
                    public View getGroupView(int position) {
                        // A fresh header view is inflated on each call.
                        View view = getLayoutInflater().inflate(R.layout.layout_recomment, null, false);
                        try {
                            // The date of the group's first image is split on "-" into year, month
                            // and day parts: the large text shows the day part and the title reads
                            // "/" + Chinese month + "/" + year, so a month part of "05" gives
                            // "/五月/" before the year. A null date or one with fewer than three
                            // parts throws here and the header is left unfilled.
                            String[] split = recommends.get(position).get(0).getDate().split("-");
                            ((TextView) view.findViewById(R.id.tv_time)).setText(split[2]);
                            ((TextView) view.findViewById(R.id.tv_title)).setText("/" + getMonth(split[1]) + "/" + split[0]);
                        } catch (Exception e) {
                            // malformed date: header stays unfilled
                        }
                        return view;
                    }
                })
                .build();


        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.addItemDecoration(decoration);

        adapter = new RecommendAdapter(mActivity, recommends);
        rvList.setAdapter(adapter);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {

                        if (sIsScrolling) {
                            try {
                                Glide.with(mActivity).resumeRequests();
                            } catch (Exception e) {
                                // activity may already be destroyed
                            }
                        }
                        sIsScrolling = false;
                    }
                    break;
                    // Dragging and settling both pause Glide and mark the list as scrolling; loads
                    // queued in the meantime start when it goes idle.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        sIsScrolling = true;
                        Glide.with(mActivity).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        sIsScrolling = true;
                        Glide.with(mActivity).pauseRequests();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing both lists and notifying before the request empties the screen; if list
                // were not cleared, the new page 0 would be appended to the old data and every
                // item would appear twice.
                page = 0;
                recommends.clear();
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before the request so getData sends the next index; onError
                // lowers it again if the request fails.
                page++;
                getData();
            }
        });

        getData();

    }


    /**
     * 获取月份
     *
     * @param month 两位数字月份
     * @return 中文月份，无法识别时原样返回
     */
    private String getMonth(String month) {
        // Unknown strings, including a month without a leading zero such as "5", are returned
        // unchanged by the default branch.
        switch (month) {
            case "01": {
                month = "一月";
                break;
            }
            case "02": {
                month = "二月";
                break;
            }
            case "03": {
                month = "三月";
                break;
            }
            case "04": {
                month = "四月";
                break;
            }
            case "05": {
                month = "五月";
                break;
            }
            case "06": {
                month = "六月";
                break;
            }
            case "07": {
                month = "七月";
                break;
            }
            case "08": {
                month = "八月";
                break;
            }
            case "09": {
                month = "九月";
                break;
            }
            case "10": {
                month = "十月";
                break;
            }
            case "11": {
                month = "十一月";
                break;
            }
            case "12": {
                month = "十二月";
                break;
            }
            default:
                break;
        }
        return month;

    }

    /**
     * 获取数据
     */
    private void getData() {
        // Every request asks for size items at index page with type PaperDayList.
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL2)
                .params("type", "PaperDayList")
                .params("pageindex", page)
                .params("pagesize", size)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // Both finish calls run on every success because the same handler serves
                        // refresh and load-more.
                        loadingLayout.showContent();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // New items are appended to list and the groups are rebuilt from all of
                        // it, so a date that spans two pages ends up in one group rather than in
                        // two.
                        list.addAll(response.body().data.getDataList());
                        Map<String, List<Image>> maps = getListGroup(list);
                        // groups are rebuilt from the whole list
                        recommends.clear();
                        recommends.addAll(map2list(maps));
                        adapter.notifyDataSetChanged();

                        // Load-more stays enabled only while the server reports another page.
                        if (response.body().data.isHasNext()) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        // A failed first page ends the refresh and shows the error page (its
                        // retry asks again); a failed later page steps the page back.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            loadingLayout.showError();
                        } else {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * 按照时间分组
     *
     * @param list 图片列表
     * @return 日期到图片列表的映射
     */
    private static Map<String, List<Image>> getListGroup(List<Image> list) {

        // Keyed by the exact date string, groups in the order their first item arrived. Items with
        // the same date share one list in arrival order, and an empty input gives an empty map.
        Map<String, List<Image>> groupMap = new LinkedHashMap<String, List<Image>>();

        for (int i = 0; i < list.size(); i++) {
            Image item = list.get(i);
            // A null date forms its own group, since LinkedHashMap accepts a null key.
            if (!groupMap.containsKey(item.getDate())) {
                List<Image> list2 = new ArrayList<Image>();
                list2.add(item);
                groupMap.put(item.getDate(), list2);
            } else {
                groupMap.get(item.getDate()).add(item);
            }
        }
        return groupMap;
    }

    /**
     * Copies the map's values into a new outer list; the group lists inside it are the same ones
     * the map holds.
     */
    private List<List<Image>> map2list(Map<String, List<Image>> maps) {
        // Groups keep the order in which their dates first arrived.
        return new ArrayList<List<Image>>(maps.values());
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back arrow closes the activity.
        finish();
    }
}
