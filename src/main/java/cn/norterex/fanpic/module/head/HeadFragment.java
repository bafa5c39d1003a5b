/*
 * Shows a three-column grid of images for one category id, taken from the fragment arguments,
 * loaded page by page from the server, with pull-to-refresh, load-more, a sort picker and a share
 * sheet. The images list is shared with the adapter: each path that changes it calls
 * notifyDataSetChanged afterwards. getData reads the page, size, sort and id fields at call time,
 * so refresh, load-more and the sort options set those fields first and then call it. Share
 * parameters are built once in onCreateView by initShare, and the share dialog later sends that
 * same object to whichever platform the user picks.
 */
package cn.norterex.fanpic.module.head;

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
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Config;
import cn.norterex.fanpic.event.SelectTabEvent;
import cn.norterex.fanpic.module.head.adapter.HeadAdapter;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;
import cn.norterex.fanpic.util.GsonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

public class HeadFragment extends BaseFragment {

    private LoadingLayout loadingLayout;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GridLayoutManager gridLayoutManager;
    private HeadAdapter adapter;
    private List<Image> images = new ArrayList<>();
    /**
     * Index of the last page requested. Refresh and each sort choice reset it to 0, and load-more
     * raises it by one.
     */
    private int page = 0;
    private int size = 48;
    /**
     * 0 until the user picks an option; the order dialog then sets 1, 2 or 3, which both the
     * request and setStatus read.
     */
    private int sort = 0;
    /**
     * Category id sent as subid. It is also part of the request tag, so requests from different
     * category fragments can be cancelled separately.
     */
    private int id;
    Unbinder unbinder;
    private BaseBottomDialog mOrderDialog;
    private BaseBottomDialog mShareDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments id stays 0.
            id = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must run after ButterKnife.bind, because refreshLayout is null until the binding assigns
        // it.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // With no network the error view shows at once, but getData below still runs. The retry
        // listener calls getData again, and a successful retry switches back to content.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        gridLayoutManager = new GridLayoutManager(mActivity, 3);
        // Every position gets span 1 from setSpanSize, so on a 3-column grid each row holds three
        // images.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });
        // The adapter is given the fragment's own list, so clearing or appending to images changes
        // what it shows once it is notified.
        adapter = new HeadAdapter(mActivity, images);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared before the request, so a failed refresh leaves page at 0 and
                // onError shows the empty view rather than stale items.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        // page is incremented first so the request asks for the next page, and a failed request
        // steps it back. With 48 per page, the third load-more requests pageindex 3.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        initShare();
        getData();
        return view;
    }

    private void getData() {
        // Requests pageindex page with pagesize 48 for subid id, in the current sort. Whichever
        // gesture started it, both refresh and load-more spinners are stopped on success and on
        // failure.
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL2)
                .tag("HeadFragment" + id)
                .params("type", "CategoryPaper")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("sort", sort)
                .params("subid", id)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        loadingLayout.showContent();
                        // Load-more is switched off when the server reports no further page, so
                        // page cannot pass the last one.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        // Appends rather than replaces; callers that want a fresh list clear
                        // images before calling getData.
                        images.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Only a failed first page shows the empty view. When a later page fails,
                        // the images already loaded stay visible and the next load-more asks for
                        // the same page again.
                        if (page == 0) {
                            loadingLayout.showEmpty();
                        } else {
                            page--;
                        }
                    }
                });
    }

    /**
     * 设置网格
     */
    private int setSpanSize(int position) {
        // Returns 1 for any position, so no item spans several columns.
        return 1;
    }

    // 分享参数配置
    private Platform.ShareParams sp;

    // 分享
    private void initShare() {
        // Reads the config JSON stored in preferences under Constant.CONFIG and builds the
        // ShareParams used by every platform button in the share dialog.
        Config config = GsonUtils.convertEntity(SPUtil.getInstance().getString(mActivity, Constant.CONFIG), Config.class);

        sp = new Platform.ShareParams();
        // A share_type of 1 shares a web page, and any other value shares the image.
        if (config.getConfig().getShare_type() == 1) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        sp.setImageUrl(config.getConfig().getShare_image());// 网络图片URL
        sp.setTitle(config.getConfig().getShare_title());
        sp.setTitleUrl(config.getConfig().getShare_url());
        // The share title doubles as the body text, and share_url fills the title, page and site
        // links.
        sp.setText(config.getConfig().getShare_title());
        sp.setUrl(config.getConfig().getShare_url());
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(config.getConfig().getShare_url());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels the in-flight requests tagged in getData, since their callbacks use
        // refreshLayout and loadingLayout after the bindings have been cleared.
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), "HeadFragment" + id);
    }

    @OnClick({R.id.ll_home, R.id.ll_order, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                // Posts the tab selection for tab 0 and then opens IndexActivity.
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.ll_order:
                mOrderDialog = BottomDialog.create(getFragmentManager())
                        .setLayoutRes(R.layout.popup_order)
                        .setCancelOutside(true)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                // These views only exist inside the order dialog, so they are
                                // stored in fields here before setStatus, which dereferences them.
                                tvNewest = v.findViewById(R.id.tv_newest);
                                tvHot = v.findViewById(R.id.tv_hot);
                                tvAll = v.findViewById(R.id.tv_all);
                                // Highlights the option that matches the current sort when the
                                // dialog opens; while sort is still 0, none is highlighted.
                                setStatus();
                                v.findViewById(R.id.tv_newest).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        // Each option resets paging, sets its sort code (newest 1,
                                        // hot 2, all 3), empties the grid and reloads from page 0.
                                        // setStatus then saves the new sort.
                                        page = 0;
                                        sort = 1;
                                        images.clear();
                                        adapter.notifyDataSetChanged();
                                        getData();
                                        setStatus();
                                    }
                                });

                                v.findViewById(R.id.tv_hot).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 2;
                                        images.clear();
                                        adapter.notifyDataSetChanged();
                                        getData();
                                        setStatus();
                                    }
                                });

                                v.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 3;
                                        images.clear();
                                        adapter.notifyDataSetChanged();
                                        getData();
                                        setStatus();
                                    }
                                });

                                // Tapping the dialog's outer container also dismisses it.
                                v.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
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
                mShareDialog = BottomDialog.create(getFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                // Each platform button looks up its ShareSDK platform, attaches
                                // the shared listener, sends the params from initShare and closes
                                // the dialog.
                                v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                        wechat.setPlatformActionListener(platformActionListener);
                                        wechat.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                                        wechatMoments.setPlatformActionListener(platformActionListener);
                                        wechatMoments.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                        qq.setPlatformActionListener(platformActionListener);
                                        qq.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                                        qzone.setPlatformActionListener(platformActionListener);
                                        qzone.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mShareDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setLayoutRes(R.layout.dialog_share)
                        .setDimAmount(0.1f)
                        .setCancelOutside(false)
                        .setTag("BottomDialog")
                        .show();
                break;
        }
    }

    /**
     * Assigned only in the order dialog's bindView, and read by setStatus.
     */
    TextView tvNewest;
    TextView tvHot;
    TextView tvAll;

    /**
     * Saves sort under "head_sort" in preferences. It then resets all three labels to gray3 and
     * colours only the one matching sort with the theme colour. For example, sort 2 highlights
     * tvHot, and sort 0 leaves all three gray.
     */
    public void setStatus() {
        SPUtil.getInstance().putInt(mActivity, "head_sort", sort);
        tvNewest.setTextColor(getResources().getColor(R.color.gray3));
        tvHot.setTextColor(getResources().getColor(R.color.gray3));
        tvAll.setTextColor(getResources().getColor(R.color.gray3));
        switch (sort) {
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

    /**
     * One listener is attached to all four platforms. Its callbacks are empty, so the outcome of a
     * share has no effect on this screen.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) { //分享成功
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) { //分享失败
        }

        @Override
        public void onCancel(Platform platform, int i) {    //分享取消
        }
    };
}
