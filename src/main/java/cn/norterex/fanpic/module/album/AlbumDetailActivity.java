/*
 * Shows one article chosen by id: a header (title, author avatar and nick, read and comment
 * counts, body text), a three-column image grid and a paged comment list, with a favourite toggle.
 * onCreate reads the id, wraps the refresh layout in a loading layout and sets up both lists, then
 * starts getData and getComments; retry reruns both. getData fills the header and replaces the
 * images, while getComments appends one page per pull-up. The favourite button calls love, and the
 * server's reply decides which icon is shown.
 */
package cn.norterex.fanpic.module.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.page.LoadingLayout;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.album.adapter.AlbumImageAdapter;
import cn.norterex.fanpic.module.album.adapter.CommentAdapter;
import cn.norterex.fanpic.module.album.bean.AlbumDetail;
import cn.norterex.fanpic.module.album.bean.Comment;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;
import cn.norterex.fanpic.util.GsonUtils;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.util.MTools;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情：标题、作者、正文、图片和评论，可收藏
 */
public class AlbumDetailActivity extends BaseActivity {

    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.rv_comments)
    RecyclerView rvComments;

    /**
     * Sent as id in the article and comment requests and as paraid when favouriting.
     */
    private int id;
    /**
     * Set in getData's success callback, the same place images are filled, so an image tap always
     * finds it set.
     */
    private AlbumDetail.ArticleBean article;
    /**
     * Passed whole to the wallpaper detail screen, so its order must match the grid's positions.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Shared with commentAdapter; pages are appended to it and this class never clears it.
     */
    private List<Comment> comments = new ArrayList<>();
    private AlbumImageAdapter imageAdapter;
    private CommentAdapter commentAdapter;
    private LoadingLayout loadingLayout;

    /**
     * Starts at 0 for the first request and is raised by one before each load-more request.
     */
    private int page = 0;//pageindex
    private int size = 20;//pagesize

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);

        // 调用方传 int 或 Integer，也可能是 null
        Object extra = getIntent().getExtras().get("id");
        // A null or non-Integer extra leaves id at its default 0.
        if (extra instanceof Integer) {
            id = (Integer) extra;
        }

        // Starts in the loading state and stays there until getData switches it to content or
        // error.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Retry reloads both the article and the comment page that page currently points at.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
                getComments();
            }
        });

        imageAdapter = new AlbumImageAdapter(mActivity, images);
        rvImages.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Nested scrolling is disabled on both lists so they do not take part in nested scrolling
        // with their parent.
        rvImages.setNestedScrollingEnabled(false);
        rvImages.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseRecycAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Sends the tapped index with the full image list; ArrayList is Serializable, and
                // each Image must be serializable too when the intent is written.
                Intent intent = new Intent(mActivity, WallpaperDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("wallpaper", (Serializable) images);
                intent.putExtra("name", article.getStitle());
                startActivity(intent);
            }
        });

        commentAdapter = new CommentAdapter(mActivity, comments);
        rvComments.setLayoutManager(new LinearLayoutManager(mActivity));
        rvComments.setNestedScrollingEnabled(false);
        rvComments.setAdapter(commentAdapter);

        // 只上拉加载更多评论
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request, so getComments reads the next index: after the first
                // load it sends pageindex 1.
                page++;
                getComments();
            }
        });

        // The two requests run independently and may finish in either order: one touches only the
        // header and images, the other only the comments.
        getData();
        getComments();
    }

    private void getData() {
        OkGo.<BaseResponse<AlbumDetail>>get(Constant.BASE_URL2)
                .params("type", "ArticleInfo")
                .params("id", id)
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<AlbumDetail>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<AlbumDetail>> response) {
                        loadingLayout.showContent();
                        article = response.body().data.getArticle();
                        tvTitle.setText(article.getStitle());
                        ImageLoader.show(mActivity, article.getHeadimg(), civHead);
                        tvNick.setText(article.getNick());
                        // The read count goes through formatNumber2, while the comment count is
                        // shown as the raw number.
                        tvCount.setText("阅读 " + MTools.formatNumber2(article.getClcnum()) + "    评论 " + article.getCommentnum());
                        tvContent.setText(article.getScontent());
                        // The favourite icon becomes visible only once the article is known;
                        // iscollection 1 shows the red icon, and any other value shows the plain
                        // one.
                        ivCollect.setVisibility(View.VISIBLE);
                        if (article.getIscollection() == 1) {
                            ivCollect.setImageResource(R.mipmap.ic_love_red);
                        } else {
                            ivCollect.setImageResource(R.mipmap.ic_love);
                        }
                        // Cleared and refilled in place instead of reassigned, because
                        // imageAdapter holds this same list object.
                        images.clear();
                        images.addAll(response.body().data.getPaperinfo().getDataList());
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<AlbumDetail>> response) {
                        super.onError(response);
                        // Only an article failure switches to the error view; a comment failure
                        // just stops the load-more spinner.
                        loadingLayout.showError();
                    }
                });
    }

    // 评论列表，按页追加
    private void getComments() {
        OkGo.<BaseResponse<CommonData<Comment>>>get(Constant.BASE_URL2)
                .params("type", "CommentList")
                .params("id", id)
                .params("uid", getUid())
                .params("pageindex", page)
                .params("pagesize", size)
                .execute(new JsonCallback<BaseResponse<CommonData<Comment>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Comment>>> response) {
                        refreshLayout.finishLoadMore();
                        // Load-more stays enabled only while the server reports a next page; a
                        // false hasNext on page 2 stops further pulls.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        // Each page goes after those already shown; e.g. with size 20, two loaded
                        // pages give up to 40 comments.
                        comments.addAll(response.body().data.getDataList());
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Comment>>> response) {
                        super.onError(response);
                        // The spinner is stopped on failure too, otherwise the layout would stay
                        // in its loading-more state.
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    // 收藏专辑 stype=1，再点一次取消
    private void love() {
        // The reply is taken as a raw string and parsed here, so an empty body is skipped before
        // any JSON parsing.
        OkGo.<String>get(Constant.BASE_URL2)
                .params("type", "AddFavorite")
                .params("stype", 1)
                .params("uid", getUid())
                .params("paraid", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.body().length() > 0) {
                            BaseResponse baseResponse = GsonUtils.convertEntity(response.body(), BaseResponse.class);
                            // The server decides the new state: code 1 means favourited, and any
                            // other code is treated as removed. The local flag follows so that
                            // later reads match the icon.
                            if (baseResponse.code == 1) {
                                ivCollect.setImageResource(R.mipmap.ic_love_red);
                                ToastUtil.show(mActivity, "收藏成功");
                                article.setIscollection(1);
                            } else {
                                ivCollect.setImageResource(R.mipmap.ic_love);
                                ToastUtil.show(mActivity, "取消收藏成功");
                                article.setIscollection(0);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_collect})
    public void onViewClicked(View view) {
        // Both buttons share one handler, chosen by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_collect:
                // love runs only when checkLogin returns false.
                if (!checkLogin()) {
                    love();
                }
                break;
        }
    }
}
