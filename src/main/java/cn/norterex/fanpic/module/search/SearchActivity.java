/*
 * Runs the keyword search screen. Hot keywords from the stored app config and up to four recent
 * keywords appear as tappable grids. A query from the text box, a keyword tap or the keyboard
 * search key fetches pages of images into a three-column grid. The page, sort and searches fields
 * are shared state: each new query or sort change resets page to 0 and clears searches before
 * getData runs, while load-more raises page and appends. Recent keywords are kept as a JSON list
 * under the "keyWords" preference, and promoted entries from the "searchList" preference lead to
 * other screens.
 */
package cn.norterex.fanpic.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.NetWorkUtils;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.fanpic.BrowserActivity;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.adapter.KeyWordAdapter;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.bean.Config;
import cn.norterex.fanpic.event.SelectTabEvent;
import cn.norterex.fanpic.module.album.AlbumDetailActivity;
import cn.norterex.fanpic.module.head.HeadActivity;
import cn.norterex.fanpic.module.home.bean.HomeBase;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.recommend.RecommendActivity;
import cn.norterex.fanpic.module.search.adapter.SearchAdAdapter;
import cn.norterex.fanpic.module.search.adapter.SearchAdapter;
import cn.norterex.fanpic.module.wallpaper.WallpaperActivity;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;
import cn.norterex.fanpic.util.GsonUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity behind the search page. Its state lives in fields that onCreate wires once and that the
 * click handlers, the refresh listeners and getData then read and change.
 */
public class SearchActivity extends BaseActivity {

    /**
     * Adapter for the hot keywords grid. It is built over keyWords, which onCreate splits from the
     * config.
     */
    private KeyWordAdapter adapter;
    /**
     * Adapter for the recent keywords grid. It holds the keyWords2 list object, so that list must
     * be changed in place rather than replaced once the adapter exists.
     */
    private KeyWordAdapter adapter2;

    /**
     * Wraps the results grid rvList2 so it can switch between error, empty and content views.
     */
    private LoadingLayout loadingLayout;

    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;
    @BindView(R.id.rv_list3)
    RecyclerView rvList3;
    @BindView(R.id.ll_keyword)
    LinearLayout llKeyword;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.rv_new_list)
    RecyclerView rvNewList;
    @BindView(R.id.ll_new_keyword)
    LinearLayout llNewKeyword;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Hot keywords. This is the fixed-size list from Arrays.asList, and nothing in this class adds
     * to it.
     */
    private List<String> keyWords = new ArrayList<>();
    /**
     * Recent keywords, newest first. setLatelySearch refills it with up to four entries, and the
     * delete button empties it.
     */
    private List<String> keyWords2 = new ArrayList<>();
    /**
     * All results loaded so far for the current query. SearchAdapter displays it, and the whole
     * list goes to the detail screen on a tap.
     */
    private List<Image> searches = new ArrayList<>();

    private SearchAdapter searchAdapter;
    private SearchAdAdapter searchAdAdapter;

    /**
     * Zero-based page index sent as pageindex. 0 means a first page, so getData ends a
     * pull-to-refresh; any other value means a load-more.
     */
    private int page = 0;

    /**
     * Page size sent as pagesize with every request.
     */
    private int size = 24;

    /**
     * Sort code sent with every request. 1, 2 and 3 match the newest, hot and all choices in the
     * order dialog, and setStatus highlights the matching text view.
     */
    private int sort = 1;

    private BaseBottomDialog mOrderDialog;

    /**
     * These three views are assigned only inside the order dialog's bindView, so setStatus may run
     * only after that point.
     */
    TextView tvNewest;
    TextView tvHot;
    TextView tvAll;

    private BaseBottomDialog mShareDialog;
    /**
     * Share settings built once by initShare and reused by every platform button in the share
     * dialog.
     */
    private Platform.ShareParams sp;

    /**
     * Promoted entries read from the "searchList" preference. Each one is routed by its link type
     * in clickHandel.
     */
    private List<HomeBase.ListImgHomeBean> searchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        // The wrap happens right after binding, so the error or empty views later cover only the
        // results grid and not the keyword panels.
        loadingLayout = LoadingLayout.wrap(rvList2);

        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            // With no network at start, the error view is shown over the results area before any
            // request is made.
            loadingLayout.showError();
        }

        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The app config is read from preferences as JSON under Constant.CONFIG. Its
        // comma-separated hot key string yields the hot keywords, so "a,b,c" gives three cells.
        Config config = GsonUtils.convertEntity(SPUtil.getInstance().getString(mActivity,
                Constant.CONFIG), Config.class);
        keyWords = Arrays.asList(config.getConfig().getHotkey().split(","));
        adapter = new KeyWordAdapter(this, keyWords);
        // Four columns, and vertical scrolling is turned off, so the grid sits in the keyword
        // panel without its own scrolling.
        rvList.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList.setAdapter(adapter);


        String s = SPUtil.getInstance().getString(mActivity, "keyWords");
        // An empty stored value means there are no recent keywords, so the recent panel keeps its
        // layout default. Parse errors are swallowed, which leaves keyWords2 as the empty list.
        if (!s.equals("")) {
            try {
                // keyWords2 is reassigned here only, before adapter2 is created. Later updates
                // clear and refill this same list object so the adapter keeps seeing it.
                keyWords2 = GsonUtils.convertEntities(s, String.class);
                llNewKeyword.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        adapter2 = new KeyWordAdapter(this, keyWords2);
        rvNewList.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvNewList.setAdapter(adapter2);
        // Fills the box, puts the cursor after the keyword and starts a new search right away.
        // Unlike toSearch, this does not record the keyword.
        adapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                etKeyword.setText(keyWords.get(position));
                etKeyword.setSelection(keyWords.get(position).length());
                page = 0;
                searches.clear();
                getData(keyWords.get(position));
                llKeyword.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
            }
        });

        adapter2.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                etKeyword.setText(keyWords2.get(position));
                etKeyword.setSelection(keyWords2.get(position).length());
                page = 0;
                searches.clear();
                getData(keyWords2.get(position));
                llKeyword.setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
            }
        });

        // The results adapter shares the searches list, so the add and clear calls elsewhere only
        // need a notifyDataSetChanged to show up.
        searchAdapter = new SearchAdapter(this, searches);
        rvList2.setLayoutManager(new GridLayoutManager(this, 3));
        rvList2.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The detail screen gets the tapped index along with the whole loaded list, so it
                // can page through the same results. The name extra is empty.
                Intent intent = new Intent(mActivity, WallpaperDetailActivity.class);
                intent.putExtra("position", position);
                // The cast is needed because putExtra takes a Serializable; the list is an
                // ArrayList, which is one.
                intent.putExtra("wallpaper", (Serializable) searches);
                intent.putExtra("name", "");
                mActivity.startActivity(intent);
            }
        });

        // Only afterTextChanged does any work. It shows the clear icon while the box holds text
        // and hides it when the box is empty.
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etKeyword.getText().toString().length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }
        });

        // The promoted list is read from its own preference key. It is shown in a vertical list
        // that does not scroll on its own.
        searchList = GsonUtils.convertEntities(SPUtil.getInstance().getString(mActivity,
                "searchList"), HomeBase.ListImgHomeBean.class);
        searchAdAdapter = new SearchAdAdapter(mActivity,searchList);
        rvList3.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvList3.setAdapter(searchAdAdapter);
        searchAdAdapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickHandel(searchList.get(position));
            }
        });

        // Pull-to-refresh restarts the current query from page 0 with the text now in the box,
        // keeping the current sort.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 0;
                searches.clear();
                searchAdapter.notifyDataSetChanged();
                getData(etKeyword.getText().toString());
            }
        });

        // Load-more raises page before the request. If that request fails, onError steps page back
        // again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                getData(etKeyword.getText().toString());
            }
        });

        initShare();

        // The keyboard's search action runs the same path as the search button. Other actions
        // return false so the system handles them.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Routes a promoted entry by link type. Types 1 and 3 open the browser with linkpara as the
     * URL and image_name as the title. Type 2 opens an album by id, and type 5 opens a named app
     * screen. Any other type does nothing.
     */
    private void clickHandel(HomeBase.ListImgHomeBean data) {
        switch (data.getLinktype()) {
            case 1:
                Intent intent = new Intent(mActivity, BrowserActivity.class);
                intent.putExtra("url", data.getLinkpara());
                intent.putExtra("title", data.getImage_name());
                startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(mActivity, AlbumDetailActivity.class);
                // image_pos is parsed as the album id. If it is not a number, id stays null and is
                // still put into the intent.
                Integer id = null;
                try {
                    id = Integer.valueOf(data.getImage_pos());
                } catch (NumberFormatException e) {
                }
                intent2.putExtra("id", id);
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(mActivity, BrowserActivity.class);
                intent3.putExtra("url", data.getLinkpara());
                intent3.putExtra("title", data.getImage_name());
                startActivity(intent3);
                break;
            case 5:
                menuHandel(data.getLinkpara());
                break;
        }
    }

    /**
     * Maps a screen name to an activity. "mainpaper" and "chatbg" both open WallpaperActivity,
     * with different name and type extras ("paper" and "chatbg"). "headlist" opens the avatar
     * list, and "dayhot" opens the recommend screen.
     */
    private void menuHandel(String linkpara) {
        Intent intent = new Intent();
        switch (linkpara) {
            case "mainpaper":
                intent.setClass(mActivity, WallpaperActivity.class);
                intent.putExtra("name", "主题壁纸");
                intent.putExtra("type", "paper");
                break;
            case "chatbg":
                intent.setClass(mActivity, WallpaperActivity.class);
                intent.putExtra("name", "聊天背景");
                intent.putExtra("type", "chatbg");
                break;
            case "headlist":
                intent.setClass(mActivity, HeadActivity.class);
                break;
            case "dayhot":
                intent.setClass(mActivity, RecommendActivity.class);
                break;
        }
        // Any other name sets no screen, so nothing is opened.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    /**
     * Requests one page for the keyword, using the current page, size, sort and user id. Results
     * are appended to searches, so callers must clear searches and reset page first for a new
     * query.
     */
    private void getData(String keywords) {
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL2)
                .params("type", "KeySearch")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("key", keywords)
                .params("uid", getUid())
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // page is read when the response arrives. On page 0 this ends the refresh,
                        // and an empty first page shows the empty view.
                        if (page == 0) {
                            refreshLayout.finishRefresh();
                            if (response.body().data.getDataList().size() == 0) {
                                loadingLayout.showEmpty();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Any non-empty page brings back the content view, even after an earlier
                        // empty or error view.
                        if (response.body().data.getDataList().size() > 0) {
                            loadingLayout.showContent();
                        }
                        searches.addAll(response.body().data.getDataList());
                        searchAdapter.notifyDataSetChanged();
                        // The hasNext flag from the server turns load-more on or off. On the last
                        // page, further pull-ups do nothing.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                    }


                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        // A failed first page ends the refresh and shows the empty view. A failed
                        // later page ends the load-more and steps the page back, so the loaded
                        // items stay and the next load-more asks for the same page.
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
     * Used by the search button and the keyboard action. It switches from the keyword panels to
     * the result list and clears the old results before reading the box. An empty box therefore
     * leaves an empty result list and a prompt instead of a request.
     */
    private void toSearch() {
        page = 0;
        llKeyword.setVisibility(View.GONE);
        rlList.setVisibility(View.VISIBLE);
        searches.clear();
        searchAdapter.notifyDataSetChanged();
        String keyword = etKeyword.getText().toString();
        if (keyword.equals("")) {
            ToastUtil.snackbar(rvList, "请输入关键词");
            return;
        }
        // The keyword is recorded before the request is sent, whether or not the request succeeds.
        setLatelySearch(keyword);
        getData(keyword);
    }

    /**
     * One handler for the bar buttons, the back, search and clear buttons, and the delete icon of
     * the recent list. It dispatches by the view's id.
     */
    @OnClick({R.id.ll_order, R.id.ll_home, R.id.ll_share, R.id.iv_back, R.id.tv_search,
            R.id.iv_clean, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_order:
                // The order dialog is built each time it opens. bindView assigns the three text
                // views and colours the current choice before the click handlers are set.
                mOrderDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.popup_order)
                        .setCancelOutside(true)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                tvNewest = v.findViewById(R.id.tv_newest);
                                tvHot = v.findViewById(R.id.tv_hot);
                                tvAll = v.findViewById(R.id.tv_all);
                                setStatus();
                                v.findViewById(R.id.tv_newest).setOnClickListener(new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Choosing an order dismisses the dialog, stores the new
                                        // sort code, and restarts the same keyword from page 0.
                                        // The hot and all handlers below do the same with 2 and 3.
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 1;
                                        searches.clear();
                                        searchAdapter.notifyDataSetChanged();
                                        getData(etKeyword.getText().toString());
                                    }
                                });
                                v.findViewById(R.id.tv_hot).setOnClickListener(new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 2;
                                        searches.clear();
                                        searchAdapter.notifyDataSetChanged();
                                        getData(etKeyword.getText().toString());
                                    }
                                });
                                v.findViewById(R.id.tv_all).setOnClickListener(new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 3;
                                        searches.clear();
                                        searchAdapter.notifyDataSetChanged();
                                        getData(etKeyword.getText().toString());
                                    }
                                });
                                // A tap on the dialog's outer layout just closes it.
                                v.findViewById(R.id.ll_popup).setOnClickListener(new View
                                        .OnClickListener() {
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
            case R.id.ll_home:
                // Posts the tab selection for index 0 before starting IndexActivity, so a receiver
                // can switch tabs when the home screen comes up.
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.ll_share:
                // Each share button passes the same prepared ShareParams to its platform, then
                // closes the dialog. Outside taps do not cancel this dialog.
                mShareDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                v.findViewById(R.id.ll_wechat).setOnClickListener(new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                                        wx.setPlatformActionListener(platformActionListener);
                                        wx.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                                        wechat.setPlatformActionListener(platformActionListener);
                                        wechat.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.ll_qq).setOnClickListener(new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                        qq.setPlatformActionListener(platformActionListener);
                                        qq.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.ll_qzone).setOnClickListener(new View
                                        .OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                                        qzone.setPlatformActionListener(platformActionListener);
                                        qzone.share(sp);
                                        mShareDialog.dismiss();
                                    }
                                });
                                v.findViewById(R.id.tv_cancel).setOnClickListener(new View
                                        .OnClickListener() {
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
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                toSearch();
                break;
            case R.id.iv_clean:
                // Clearing the box also goes back to the keyword panels and drops the loaded
                // results. The text change hides the clear icon through the watcher.
                etKeyword.setText("");
                llKeyword.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                searches.clear();
                searchAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_delete:
                // Clears the stored recent list and empties keyWords2 in place. adapter2 holds
                // that list, so it refreshes without being rebuilt.
                SPUtil.getInstance().putString(mActivity, "keyWords", "");
                keyWords2.clear();
                adapter2.notifyDataSetChanged();
                llNewKeyword.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // Keeps the four most recent keywords, newest first, skipping ones already stored
    private void setLatelySearch(String input) {
        // The stored JSON is parsed into a list. A missing or unparsable value leaves it empty.
        List<String> list = new ArrayList<>();
        String s = SPUtil.getInstance().getString(mActivity, "keyWords");

        if (!s.equals("")) {
            try {
                list = GsonUtils.convertEntities(s, String.class);

                // Pads the parsed list to four entries with blanks. This is done before the
                // duplicate check, so that check runs over four slots.
                for (int i = 0; i < 4; i++) {
                    if (list.size() < 4) {
                        list.add("");
                    }
                }
                // A keyword already among the stored entries ends the method early. The list is
                // not rewritten or reordered, and keyWords2 is not refreshed.
                for (String str : list) {
                    if (str.equals(input)) {
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }

        // Padding again covers the case where nothing was stored or parsing failed, so indexes 0
        // to 3 exist for the shift below.
        for (int i = 0; i < 4; i++) {
            if (list.size() < 4) {
                list.add("");
            }
        }
        // The shift runs from the back so that no slot is overwritten before it is copied. The old
        // fourth entry is dropped. Example: with ["a","b","",""] stored and input "c", the result
        // is ["c","a","b",""].
        list.set(3, list.get(2));
        list.set(2, list.get(1));
        list.set(1, list.get(0));
        list.set(0, input);

        Gson gson = new Gson();
        // The full list, blanks included, is saved as JSON, so later calls always parse at least
        // four entries.
        SPUtil.getInstance().putString(mActivity, "keyWords", gson.toJson(list));

        // keyWords2 is refilled in place for adapter2, and the recent panel is shown.
        keyWords2.clear();
        keyWords2.addAll(list);
        adapter2.notifyDataSetChanged();
        llNewKeyword.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the ShareParams from the stored config. A share_type of 1 shares a web page; any
     * other value shares an image.
     */
    private void initShare() {
        Config config = GsonUtils.convertEntity(SPUtil.getInstance().getString(this, Constant
                .CONFIG), Config.class);

        sp = new Platform.ShareParams();
        if (config.getConfig().getShare_type() == 1) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        sp.setImageUrl(config.getConfig().getShare_image());

        sp.setTitle(config.getConfig().getShare_title());
        // The share URL also serves as the link on the title and on the site entry. The site name
        // is the app name from resources.
        sp.setTitleUrl(config.getConfig().getShare_url()); // 标题的超链接
        sp.setText(config.getConfig().getShare_title());
        sp.setUrl(config.getConfig().getShare_url());
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(config.getConfig().getShare_url());
    }

    /**
     * The listener given to every platform before sharing. Its callbacks are empty, so the results
     * of a share are not acted on.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * Resets all three order choices to gray, then colours the one matching sort in the theme
     * colour. A sort value outside 1 to 3 leaves all three gray.
     */
    public void setStatus() {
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
}
