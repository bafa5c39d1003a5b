/*
 * Shows a vertically swiped list of video wallpapers, taken from the starting Intent, and plays
 * only the current page through one IjkVideoView that is moved into whichever page the swipe
 * settles on. mCurrentItem is the shared index that the download, set-up, favourite, share, tag
 * and statistics actions all read, so each one acts on the item at that index when it runs. Each
 * page change refreshes the set-wallpaper icon from local type-3 DownloadRecord rows and asks the
 * server for the item's details. Selecting the last page requests the next server page and appends
 * its items and views. Setting a wallpaper needs the video on disk, so a download runs first when
 * no record with an existing file is found.
 */
package cn.norterex.fanpic.module.dynamic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.FileCallback;
import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.core.widget.LoadDialog;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.dialog.SetupDialog;
import cn.norterex.fanpic.event.DoubleClickEvent;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.dynamic.adapter.DouYinAdapter;
import cn.norterex.fanpic.module.dynamic.bean.DynamicInfo;
import cn.norterex.fanpic.module.dynamic.bean.DynamicWallpaper;
import cn.norterex.fanpic.module.locker.LockerActivity;
import cn.norterex.fanpic.module.me.LoginActivity;
import cn.norterex.fanpic.module.wallpaper.bean.CommonData;
import cn.norterex.fanpic.service.VideoWallpaper;
import cn.norterex.fanpic.util.GsonUtils;
import cn.norterex.fanpic.util.MD5Utils;
import cn.norterex.fanpic.util.MTools;
import cn.norterex.fanpic.widget.DouYinController;
import cn.norterex.fanpic.widget.VerticalViewPager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicWallpaperActivity extends AppCompatActivity {

    @BindView(R.id.iv_setup)
    ImageView ivSetup;
    @BindView(R.id.verticalviewpager)
    VerticalViewPager mVerticalViewpager;
    @BindView(R.id.iv_setup_wallpaper)
    ImageView ivSetupWallpaper;
    @BindView(R.id.ll_setup)
    LinearLayout llSetup;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_love)
    LinearLayout llLove;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_mute)
    ImageView ivMute;

    /**
     * The single player reused for every page; startPlay detaches it from its old container before
     * adding it to the current page, because a View can have only one parent.
     */
    private IjkVideoView mIjkVideoView;
    /**
     * Receives the local path of the downloaded video in setWallpaper.
     */
    private VideoWallpaper mVideoWallpaper;

    private DouYinAdapter mDouYinAdapter;
    /**
     * Kept index-aligned with mViews: every item appended here gets exactly one inflated page view
     * appended there in the same order, so a pager index addresses both lists. onCreate replaces
     * this initial empty list with the one from the Intent.
     */
    private List<DynamicWallpaper> mList = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    private DouYinController mDouYinController;

    /**
     * Index of the selected page, set in onPageSelected; it starts at the Intent's position.
     */
    private int mCurrentItem;
    /**
     * Start index from the Intent, 0 when the extra is absent.
     */
    private int position;
    /**
     * Index of the page whose container holds the player; when it equals mCurrentItem, a settled
     * scroll does not restart playback.
     */
    private int mPlayingPosition;

    private long max_cursor = 0;
    /**
     * Server page index sent as pageindex; it is incremented before each getData call and
     * decremented again when that request fails.
     */
    private int page = 0;
    private int groupid;
    private int sort;

    private int size = 30;//加载条数
    /**
     * Built once in onCreate as a web-page share; share() overwrites its title, image, text and
     * URL fields for the current item on each call.
     */
    private Platform.ShareParams sp;
    private BaseBottomDialog mSetupDialog, mShareDialog;

    private LoadDialog dialog, shareDialog;
    private SetupDialog setupDialog;

    private Activity mActivity;
    ImageView mCover;
    private boolean toSetWallpaper = false;//是否从动态壁纸跳转到系统壁纸，如果是返回时将背景音乐设为默认状态
    private DownloadRecordDao downloadRecordDao;
    private File mFile1;
    /**
     * Latest server details for the current item, replaced by each getDetail response and null
     * until the first response arrives; love() keeps its collection flag in step after a favourite
     * request.
     */
    private DynamicInfo dynamicInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_wallpaper);
        // Binding must come before any use of the @BindView fields, including the header texts set
        // below.
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy and lets DoubleClickEvent posts
        // reach doubleClickEvent.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).transparentStatusBar().init();
        dialog = new LoadDialog(this, true, "视频下载中...");
        shareDialog = new LoadDialog(this, true, "分享中...");
        mActivity = this;
        downloadRecordDao = BaseApp.instance.getDaoSession().getDownloadRecordDao();
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // The list must be non-empty and contain index position, because the header fields below
        // read mList.get(position) directly.
        mList = (List<DynamicWallpaper>) getIntent().getSerializableExtra(
                "dynamicWallpaper");
        page = getIntent().getIntExtra("page", 0);
        groupid = getIntent().getIntExtra("groupid", 0);
        sort = getIntent().getIntExtra("sort", 0);
        position = getIntent().getIntExtra("position", 0);
        max_cursor = mList.size();
        mCurrentItem = position;
        // The player and its controller must exist before getImageData, whose page listener and
        // posted startPlay both use them; the looping config makes each video repeat.
        mIjkVideoView = new IjkVideoView(this);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mDouYinController = new DouYinController(this);
        mIjkVideoView.setVideoController(mDouYinController);
        // Inflates one page per item, sets the adapter and start page, and posts the first
        // startPlay.
        getImageData();

        mVideoWallpaper = new VideoWallpaper();

        // The header is filled at once from the Intent's item; getDetail overwrites it when the
        // server answers. An empty tag hides the tag view.
        if (!mList.get(position).getTag().equals("")) tvTag.setText(mList.get(position).getTag());
        else tvTag.setVisibility(View.GONE);
        tvTitle.setText(mList.get(position).getStitle());
        tvPlay.setText("" + MTools.formatNumber(mList.get(position).getPlaynum()));
        tvTime.setText(mList.get(position).getVtime());
        tvLove.setText("" + MTools.formatNumber(mList.get(position).getCollectnum()));
        tvShare.setText("" + MTools.formatNumber(mList.get(position).getSharenum()));

        // A type-3 DownloadRecord for this resource id selects the finished icon; only the
        // record's presence is checked here, not whether its file still exists.
        List<DownloadRecord> downloadRecords = downloadRecordDao.queryBuilder()
                .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(position).getId()))
                .where(DownloadRecordDao.Properties.Type.eq(3)).list();
        if (downloadRecords.size() > 0) {
            ivSetupWallpaper.setImageResource(R.mipmap.ic_set_wallpaper_finish_new);
        } else {
            ivSetupWallpaper.setImageResource(R.mipmap.ic_set_wallpaper_new);
        }

        // Fetches server details for the start item, since the page listener is attached after the
        // start page is set and does not fire for it.
        getDetail();

        // The tag is read at click time from mCurrentItem, so the list opened follows the page on
        // screen, not the start position.
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, DynamicListActivity.class);
                intent.putExtra("tag", mList.get(mCurrentItem).getTag());
                startActivity(intent);
            }
        });
    }

    /**
     * 下载
     */
    private void download(final int type) {
        // type 1 opens the set-up choice after a successful download; type 0 only downloads. A
        // record whose file is still on disk ends the method early with a toast and a media-scan
        // broadcast, and no request is made.
        final List<DownloadRecord> downloadRecords = downloadRecordDao.queryBuilder()
                .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(mCurrentItem).getId()))
                .where(DownloadRecordDao.Properties.Type.eq(3)).list();
        if (downloadRecords.size() > 0) {
            File file = new File(downloadRecords.get(0).getLocalPath());
            if (file.exists()) {
                ToastUtil.show(mActivity, "视频已下载");
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return;
            }
        }
        // The progress dialog stays up until onSuccess or onError dismisses it.
        dialog.show();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "情侣壁纸精灵/动态壁纸/";
        File file = new File(absolutePath);
        if (!file.exists()) file.mkdir();

        // The file name is the MD5 encoding of the video URL plus .mp4, so the same URL always
        // yields the same file name.
        final String fileName = MD5Utils.encode(mList.get(mCurrentItem).getImg_mp4()) + ".mp4";
        // The record describes the video being downloaded, even if the user swipes on meanwhile.
        final DynamicWallpaper item = mList.get(mCurrentItem);
        OkGo.<File>get(mList.get(mCurrentItem).getImg_mp4())
                .execute(new FileCallback(absolutePath, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // A record found earlier, whose file had gone missing, is reused so
                        // insertOrReplace updates that row instead of adding a second row for the
                        // same resource; a new record gets type 3 and the item id.
                        DownloadRecord wallpaper = new DownloadRecord();
                        if (downloadRecords.size() > 0) {
                            wallpaper = downloadRecords.get(0);
                        } else {
                            wallpaper.setType(3);
                            wallpaper.setResourceId(item.getId());
                        }
                        wallpaper.setUrl(item.getImg_home());
                        wallpaper.setLocalPath(response.body().getAbsolutePath());
                        wallpaper.setCreateTime(System.currentTimeMillis());

                        wallpaper.setImageurl(item.getImg_mp4());
                        wallpaper.setTitle(item.getStitle());
                        wallpaper.setTag(item.getTag());
                        wallpaper.setVtime(item.getVtime());

                        // The row is written before the toast and the media scan so the video
                        // counts as downloaded for any later lookup.
                        downloadRecordDao.insertOrReplace(wallpaper);
                        ToastUtil.show(mActivity, "下载成功");
                        dialog.dismiss();
                        // Reports the download to the server through statistics, which reads
                        // mCurrentItem when it runs.
                        statistics("down");
                        // The media-scan broadcast makes the saved file visible to gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(response.body().getAbsolutePath()))));
                        // Only download(1) chains into the set-up dialog, now that the file
                        // exists.
                        if (type == 1) {
                            setupWallpaper();
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Progress is currentSize over totalSize times 100, truncated by the int
                        // cast; for example 3,500,000 of 10,000,000 bytes gives 35.0 and shows
                        // 35%. Once both sizes match the label returns to its normal text.
                        tvDownload.setText((int) (Double.valueOf(progress.currentSize) / Double.valueOf(progress.totalSize) * 100) + "%");
                        if (progress.currentSize == progress.totalSize) {
                            tvDownload.setText("下载壁纸");
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // On failure no record is written, so the next attempt downloads again.
                        dialog.dismiss();
                        ToastUtil.show(mActivity, "下载失败");
                    }
                });
    }

    /**
     * 设置壁纸
     */
    public void setWallpaper() {
        List<DownloadRecord> downloadRecords = downloadRecordDao.queryBuilder()
                .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(mCurrentItem).getId()))
                .where(DownloadRecordDao.Properties.Type.eq(3)).list();
        // With a recorded file that still exists the wallpaper is set directly. Otherwise
        // download(1) fetches it first and then opens the set-up choice instead.
        if (downloadRecords.size() > 0 && new File(downloadRecords.get(0).getLocalPath()).exists()) {
            mVideoWallpaper.setToWallPaper(mActivity, downloadRecords.get(0).getLocalPath());
            // Marks that the system wallpaper flow was opened, so the next onResume calls
            // cancelSilence and stores the isSilence preference.
            toSetWallpaper = true;
        } else {
            download(1);
        }
    }

    /**
     * 设置静音播放
     */
    public void setSilence() {
        VideoWallpaper.setVoiceSilence(this);
    }

    /**
     * 设置正常播放
     */
    public void cancelSilence() {
        VideoWallpaper.setVoiceNormal(this);
    }

    /**
     * 开始播放视频
     */
    private void startPlay() {
        // Requires mViews to have an entry at mCurrentItem; that page view supplies both the
        // player container and the cover image.
        View itemView = mViews.get(mCurrentItem);
        FrameLayout frameLayout = itemView.findViewById(R.id.container);
        mCover = itemView.findViewById(R.id.cover_img);
        mDouYinController.setSelect(false);
        // The cover loaded by Glide becomes the controller's thumbnail; a cover that has not
        // finished loading leaves the thumbnail as it was.
        if (mCover != null && mCover.getDrawable() != null) {
            mDouYinController.getThumb().setImageDrawable(mCover.getDrawable());
        }
        // addView would throw while the player still has a parent; removeAllViews empties the
        // whole previous container, not only the player.
        ViewParent parent = mIjkVideoView.getParent();
        if (parent != null) {
            ViewGroup vp = (ViewGroup) parent;
            vp.removeAllViews();
        }
        // BaseApp.getProxy maps the remote mp4 URL to the URL that is actually given to the
        // player.
        String proxyUrl = BaseApp.getProxy(getApplicationContext()).getProxyUrl(mList.get(mCurrentItem).getImg_mp4());
        frameLayout.addView(mIjkVideoView);
        mIjkVideoView.setUrl(proxyUrl);
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
        mIjkVideoView.start();
        // Recorded so onPageScrollStateChanged can tell when the player is already on the selected
        // page.
        mPlayingPosition = mCurrentItem;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops while the screen is hidden, and the controller's play icon is hidden with
        // it.
        mIjkVideoView.pause();
        if (mDouYinController != null) {
            mDouYinController.getIvPlay().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player; resume and pause are called even when no page has started
        // playing yet.
        mIjkVideoView.resume();
        if (mDouYinController != null) {
            mDouYinController.setSelect(false);
        }
        // The flag is consumed here and cleared on every resume, so sound is restored once per
        // return from the wallpaper flow.
        if (toSetWallpaper) {
            cancelSilence();
            SPUtil.getInstance().putBoolean(mActivity, "isSilence", true);
        }
        toSetWallpaper = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//表示回调在主线程执行
    public void doubleClickEvent(DoubleClickEvent event) {
        if (checkLogin()) {
            return;
        }
        // dynamicInfo comes from the most recent getDetail response; before one has arrived there
        // is nothing to go by.
        if (dynamicInfo != null && dynamicInfo.getIscollection() == 0) {
            love();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with onCreate's register; releasing frees the single player used by
        // all pages.
        EventBus.getDefault().unregister(this);
        mIjkVideoView.release();
    }

    /**
     * 设置数据
     */
    public void getImageData() {
        // One page is inflated per item before the adapter is set, so the adapter starts with
        // exactly mList.size() pages; Glide loads the covers with the application context.
        for (DynamicWallpaper bean : mList) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_video_item, null);
            mCover = view.findViewById(R.id.cover_img);
            Glide.with(BaseApp.getApplication())
                    .load(bean.getImg_home())
                    .into(mCover);
            mViews.add(view);
        }
        mDouYinAdapter = new DouYinAdapter(mViews);
        mVerticalViewpager.setAdapter(mDouYinAdapter);
        //判断是否有位置传递过来
        if (position != -1) {
            mVerticalViewpager.setCurrentItem(position);
        }
        // Attached after setCurrentItem, so the start page is handled by onCreate's getDetail and
        // the posted startPlay rather than by this listener.
        mVerticalViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                mCurrentItem = i;
                mIjkVideoView.pause();
                // Selecting the last index, for example index 29 of a 30-item list, increments
                // page and requests more; the new items arrive later and are appended, so the
                // pager grows while the current page is shown.
                if (mCurrentItem == mList.size() - 1) {
                    ToastUtil.show(mActivity, "加载中，请稍后");
                    page++;
                    getData();
                }
                // Same type-3 record lookup as in onCreate, for the newly selected item.
                List<DownloadRecord> downloadRecords = downloadRecordDao.queryBuilder()
                        .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(i).getId()))
                        .where(DownloadRecordDao.Properties.Type.eq(3)).list();
                if (downloadRecords.size() > 0) {
                    ivSetupWallpaper.setImageResource(R.mipmap.ic_set_wallpaper_finish_new);
                } else {
                    ivSetupWallpaper.setImageResource(R.mipmap.ic_set_wallpaper_new);
                }
                // The mute icon is reset to the sound-on image on every page change.
                ivMute.setImageResource(R.mipmap.ic_voice);
                getDetail();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Nothing is restarted when the swipe settles back on the page that is already
                // playing.
                if (mPlayingPosition == mCurrentItem) return;
                // The player is only moved once the swipe has settled, not on every intermediate
                // page.
                if (i == ViewPager.SCROLL_STATE_IDLE) {
                    // The player is released and detached before startPlay attaches it to the new
                    // page's container and starts the new URL.
                    mIjkVideoView.release();
                    ViewParent parent = mIjkVideoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(mIjkVideoView);
                    }
                    startPlay();
                }
            }
        });
        // Deferred through the pager's message queue, so the first playback starts after onCreate
        // has returned rather than inside it.
        mVerticalViewpager.post(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        });
    }

    private void getData() {
        // Requests the next page of this group with the same sort used by the list that opened
        // this screen; page and size give the server's offset and count.
        OkGo.<BaseResponse<CommonData<DynamicWallpaper>>>get(Constant.BASE_URL2)
                .params("type", "GroupDynamic")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("groupid", groupid)
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<DynamicWallpaper>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        // An empty page changes nothing, and page keeps its incremented value.
                        if (response.body().data.getDataList().size() > 0) {
                            // mList and mViews receive the same items in the same order, keeping
                            // their indices aligned; notifyDataSetChanged then lets the pager show
                            // the new pages.
                            mList.addAll(response.body().data.getDataList());
                            for (DynamicWallpaper bean : response.body().data.getDataList()) {
                                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_video_item, null);
                                mCover = view.findViewById(R.id.cover_img);
                                Glide.with(BaseApp.getApplication()).load(bean.getImg_home()).into(mCover);
                                mViews.add(view);
                            }
                            mDouYinAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        super.onError(response);
                        // The next request asks for the failed page again.
                        page--;
                    }
                });
    }

    private void getDetail() {
        // Reads the item at mCurrentItem when the request is built; uid is "0" when no user is
        // logged in.
        OkGo.<BaseResponse<DynamicInfo>>post(Constant.BASE_URL2)
                .params("type", "DynamicInfo")
                .params("did", mList.get(mCurrentItem).getId())
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<DynamicInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DynamicInfo>> response) {
                        dynamicInfo = response.body().data;
                        // Iscollection 1 shows the red heart; any other value shows the plain
                        // heart.
                        if (response.body().data.getIscollection() == 1) {
                            ivLove.setImageResource(R.mipmap.ic_love_red_new);
                        } else {
                            ivLove.setImageResource(R.mipmap.ic_love_new);
                        }
                        // Visibility is restored first because an earlier item with an empty tag
                        // may have hidden the view.
                        tvTag.setVisibility(View.VISIBLE);
                        if (!response.body().data.getTag().equals("")) tvTag.setText(response.body().data.getTag());
                        else tvTag.setVisibility(View.GONE);
                        tvTitle.setText(response.body().data.getStitle());
                        tvPlay.setText("" + MTools.formatNumber(response.body().data.getPlaynum()));
                        tvTime.setText(response.body().data.getVtime());
                        tvLove.setText("" + MTools.formatNumber(response.body().data.getCollectnum()));
                        tvShare.setText("" + MTools.formatNumber(response.body().data.getSharenum()));
                    }

                    @Override
                    public void onError(Response<BaseResponse<DynamicInfo>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Bound by the same ButterKnife.bind call in onCreate as the fields declared at the top,
     * although declared after the methods.
     */
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    /**
     * Shared by all four share targets; every outcome dismisses the progress dialog, and only
     * completion shows a success toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            shareDialog.dismiss();
            ToastUtil.show(mActivity, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            shareDialog.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            shareDialog.dismiss();
        }
    };

    /**
     * 分享
     */
    private void share() {
        // The share statistic is sent when the sheet opens, before any platform is chosen or any
        // share completes.
        statistics("share");
        String name;
        // An empty title falls back to the app name, which is used both as the share title and as
        // its text.
        if (!"".equals(mList.get(mCurrentItem).getStitle())) {
            name = mList.get(mCurrentItem).getStitle();
        } else {
            name = getResources().getString(R.string.app_name);
        }
        sp.setTitle(name);
        sp.setImageUrl(mList.get(mCurrentItem).getImg_home());
        // The same URL, built from a fixed address and the item id, is used as the page, site and
        // title URL.
        String shareurl = "http://share.example/video.aspx?id=" + mList.get(mCurrentItem).getId();
        sp.setUrl(shareurl);
        sp.setText(name);
        sp.setSiteUrl(shareurl);
        sp.setTitleUrl(shareurl);
        sp.setSite(getResources().getString(R.string.app_name));
        // Each platform button shows the progress dialog, shares the prepared sp on that platform
        // with the shared listener, and closes the sheet; setCancelOutside(false) keeps the sheet
        // open on outside taps.
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shareDialog.show();
                                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                                plat.setPlatformActionListener(platformActionListener);
                                plat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shareDialog.show();
                                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                                plat.setPlatformActionListener(platformActionListener);
                                plat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shareDialog.show();
                                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                                plat.setPlatformActionListener(platformActionListener);
                                plat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                shareDialog.show();
                                Platform plat = ShareSDK.getPlatform(QZone.NAME);
                                plat.setPlatformActionListener(platformActionListener);
                                plat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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
    }

    /**
     * 收藏
     */
    private void love() {
        // stype 3 with paraid as the item id; the response is a plain string parsed here with
        // GsonUtils rather than a typed callback.
        OkGo.<String>get(Constant.BASE_URL2)
                .params("type", "AddFavorite")
                .params("stype", 3)
                .params("uid", getUid())
                .params("paraid", mList.get(mCurrentItem).getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body changes nothing. Code 1 shows the red heart and sets the
                        // collection flag to 1; any other code shows the plain heart and sets it
                        // to 0.
                        if (response.body().length() > 0) {
                            BaseResponse baseResponse = GsonUtils.convertEntity(response.body(), BaseResponse.class);
                            if (baseResponse.code == 1) {
                                ivLove.setImageResource(R.mipmap.ic_love_red_new);
                                ToastUtil.show(mActivity, "收藏成功");
                                if (dynamicInfo != null) dynamicInfo.setIscollection(1);
                            } else {
                                ivLove.setImageResource(R.mipmap.ic_love_new);
                                ToastUtil.show(mActivity, "取消收藏成功");
                                if (dynamicInfo != null) dynamicInfo.setIscollection(0);
                            }
                        }
                    }
                });
    }

    /**
     * 统计
     */
    private void statistics(String type) {
        // Sends statype ("down" or "share" in this class) for the item at mCurrentItem when
        // called; the response is ignored.
        OkGo.<BaseResponse<Object>>get(Constant.BASE_URL2)
                .params("type", "DynamicSta")
                .params("statype", type)
                .params("did", mList.get(mCurrentItem).getId())//动态壁纸id
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_setup, R.id.ll_setup, R.id.ll_download, R.id.ll_love, R.id.ll_share, R.id.iv_mute})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_mute:
                // isMute is read after setMute so the icon follows the player's state after the
                // call.
                mIjkVideoView.setMute();
                if (mIjkVideoView.isMute()) {
                    ivMute.setImageResource(R.mipmap.ic_voice_off);
                } else {
                    ivMute.setImageResource(R.mipmap.ic_voice);
                }
                break;
            case R.id.iv_setup:
                startActivity(new Intent(mActivity, WallpaperSetupActivity.class));
                break;
            case R.id.ll_setup:
                // Same check as setWallpaper, but an existing file opens the
                // lock-screen/home-screen choice instead of setting the wallpaper at once.
                List<DownloadRecord> downloadRecords = downloadRecordDao.queryBuilder()
                        .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(mCurrentItem).getId()))
                        .where(DownloadRecordDao.Properties.Type.eq(3)).list();
                if (downloadRecords.size() > 0 && new File(downloadRecords.get(0).getLocalPath()).exists()) {
                    setupWallpaper();
                } else {
                    download(1);
                }
                break;
            case R.id.ll_download:
                download(0);
                break;
            case R.id.ll_love:
                // Favouriting needs a logged-in user; checkLogin opens the login screen and stops
                // here otherwise.
                if (checkLogin()) return;
                love();
                break;
            case R.id.ll_share:
                share();
                break;
        }
    }

    /**
     * 点击设置壁纸
     */
    private void setupWallpaper() {
        // Offers lock screen, home screen or cancel; each option closes the sheet, and
        // setCancelOutside(false) keeps it open on outside taps.
        mSetupDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.popup_wallpaper)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.tv_lock).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // While the ShowSetUpDialog preference is true, its default,
                                // SetupDialog is shown first and its confirm button runs setLock;
                                // otherwise setLock runs at once.
                                if (SPUtil.getInstance().getBoolean(mActivity, "ShowSetUpDialog", true)) {
                                    setupDialog = new SetupDialog(mActivity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //添加锁屏并且设置url
                                            setLock();
                                            setupDialog.dismiss();
                                        }
                                    });
                                    setupDialog.show();
                                } else {
                                    setLock();
                                }
                                mSetupDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_main).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // setWallpaper repeats the record lookup and downloads again if
                                // the file has gone.
                                setWallpaper();
                                mSetupDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mSetupDialog.dismiss();

                            }
                        });
                    }
                })
                .setDimAmount(0.1f)
                .setCancelOutside(false)
                .setTag("SetupDialog")
                .show();
    }

    /**
     * 设为锁屏
     */
    private void setLock() {
        // The URL is stored before LockerActivity starts, and closeLock is cleared; the lock
        // service is started only when the running-service check does not find it.
        SPUtil.getInstance().putString(mActivity, "lockVideoUrl", mList.get(mCurrentItem).getImg_mp4());
        startActivity(new Intent(mActivity, LockerActivity.class));
        SPUtil.getInstance().putBoolean(mActivity, "closeLock", false);
        if (!isServiceRunning()) BaseApp.getApplication().setLockService();
    }

    /**
     * 监测Service 是否正在运行
     */
    private boolean isServiceRunning() {
        //获取系统的所有正在运行的Service
        ActivityManager manager =
                (ActivityManager) getSystemService(
                        Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry; on Android 8.0 and later this call returns only
        // the calling app's own services.
        List<ActivityManager.RunningServiceInfo> info =
                manager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo aInfo : info) {
            // Matches by the fully qualified class name given as a string.
            if ("cn.norterex.fanpic.service.LockerService".equals
                    (aInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public boolean checkLogin() {
        // "0" is getUid's default, meaning no user id is stored; callers return early when this
        // method returns true.
        if (getUid().equals("0")) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return true;
        }
        return false;
    }

    public String getUid() {
        // Reads the user id from the USER_INFO preferences, defaulting to "0".
        return SPUtil.getInstance(Constant.USER_INFO).getString(this, Constant.UID, "0");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
