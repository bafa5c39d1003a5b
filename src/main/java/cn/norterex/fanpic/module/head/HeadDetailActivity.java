/*
 * Shows a swipeable pager of head images passed in through the launching Intent, and acts on
 * whichever page is current. onCreate reads the title, opens the download-record DAO, prepares one
 * reusable share-parameter object and an interstitial ad, and then initview builds the pager from
 * the serialized image list and jumps to the starting page. The page listener keeps mposition in
 * step with the visible page. share, downLoad and love all read images.get(mposition), so each
 * action applies to the page shown when it runs. Clicks arrive through onViewClicked, which
 * dispatches by view id.
 */
package cn.norterex.fanpic.module.head;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norterex.core.okgo.callback.BitmapDialogCallback;
import cn.norterex.core.okgo.callback.JsonCallback;
import cn.norterex.core.okgo.model.BaseResponse;
import cn.norterex.core.util.SPUtil;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.fanpic.IndexActivity;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseActivity;
import cn.norterex.fanpic.base.BaseApp;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.dialog.LoginDialog;
import cn.norterex.fanpic.event.SelectTabEvent;
import cn.norterex.fanpic.greendao.DownloadRecord;
import cn.norterex.fanpic.greendao.DownloadRecordDao;
import cn.norterex.fanpic.module.head.adapter.HeadsAdapter;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.util.SaveImgUtils;
import cn.norterex.fanpic.widget.ViewPage;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 头像详情
 */
public class HeadDetailActivity extends BaseActivity {

    /**
     * Index of the page currently shown. It starts at 0, is changed only by onPageSelected, and is
     * the index every action uses into images.
     */
    private int mposition = 0;

    @BindView(R.id.pager)
    ViewPage pager;  //头像翻页
    @BindView(R.id.tv_number)
    TextView tvNumber;   //页码
    @BindView(R.id.tv_page_name)
    TextView tvPageName;  // 头像列表名称
    @BindView(R.id.ll_collect)
    LinearLayout llCollect; //收藏按钮
    @BindView(R.id.ll_tools)
    LinearLayout llTools;   // 底部操作菜单

    private String title;   //tvPageName 标题
    private String id;
    /**
     * Starting page from the Intent extra. It is -1 when the extra is absent, and then no initial
     * jump happens.
     */
    private int position;   //初始位置
    private BaseBottomDialog mShareDialog;
    private LoginDialog loginDialog;  //登录弹窗

    private List<Image> images;
    private HeadsAdapter mAdapter;
    private DownloadRecordDao downloadRecordDao;
    /**
     * Created once and reused for every share; share() overwrites its type and image URL each time
     * before showing the panel.
     */
    private Platform.ShareParams sp;
    private boolean showAd;
    private InterstitialAD iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_detail);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("name");
        tvPageName.setText(title);

        loginDialog = new LoginDialog(mActivity);

        downloadRecordDao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        sp = new Platform.ShareParams();
        showAd = SPUtil.getInstance().getBoolean(mActivity, Constant.ARTICLE_HEAD_AD, true);

        /**
         * 创建InterstitialAD对象
         * 参数1：上下文对象，例如：Activity
         * 参数2：AppID
         * 参数3：广告ID
         */
        iad = new InterstitialAD(this, Constant.AD_APPID, "YOUR_AD_POS_ID");
        // As soon as an ad has been received it is shown at once; a failed load does nothing, so
        // the screen carries on without an ad.
        iad.setADListener(new AbstractInterstitialADListener(){
            @Override
            public void onNoAD(AdError adError) {
            }

            @Override
            public void onADReceive() {
                iad.show();
            }
        });

        initview();
    }

    private void initview() {
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);
        images = (List<Image>) getIntent().getSerializableExtra("images");
        // Integer addition binds before the string concatenation, so position 2 with 10 images
        // displays "3/10", and a missing position extra displays "0/10". images must be non-null
        // here, since size() is called on it directly.
        tvNumber.setText(position+1 + "/" + images.size());  // 总页数
        mAdapter = new HeadsAdapter(getSupportFragmentManager(), images);
        pager.setAdapter(mAdapter);

        /** 设置滑动监听 */
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Records the new page first so later actions target it, then refreshes the
                // counter; for example, index 4 of 10 shows "5/10". The size guard affects only
                // the label.
                mposition = i;
                if (images != null && images.size() > 0)
                    tvNumber.setText((mposition + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 初始时，滑动指定位置
        if (position != -1) {
            // The listener is attached before this jump, so a selection change reported by the
            // pager also moves mposition to the starting page. Position 0 needs no change, because
            // mposition already starts at 0.
            pager.setCurrentItem(position);
        }
    }


    /**
     * All six bound views end up here; iv_share and ll_share both open the same share panel.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.ll_collect, R.id.ll_download, R.id.ll_home, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  // 后退
                finish();
                break;
            case R.id.iv_share: // 分享
                share();
                break;
            case R.id.ll_collect: // 收藏
                // Favoriting is skipped when checkLogin() returns true, so love() runs only when
                // it returns false.
                if (checkLogin())
                    return;
                love();
                break;
            case R.id.ll_download:
                /**
                 * 保存头像前进行动态授权
                 **/
                RxPermissions permissions = new RxPermissions(this);
                // requestEach emits one Permission per requested permission, here only
                // WRITE_EXTERNAL_STORAGE, and the download starts only when it is granted. A
                // denial shows the same snackbar pointing to settings, whether or not the system
                // would still show a rationale.
                permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            downLoad();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                        } else {
                            ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                        }
                    }
                });
                break;
            case R.id.ll_home:  // 主页
                // Posts tab index 0 on the default EventBus, then starts IndexActivity.
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.ll_share:  // 分享
                share();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        /** 初始化分享参数 */
        sp.setShareType(Platform.SHARE_IMAGE); //分享类型：图片
        // The URL is taken from the page current when the panel opens, not when a platform is
        // later picked.
        sp.setImageUrl(images.get(mposition).getImageurl()); //分享网络图片

        /** 弹出分享面板 */
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        /** 分享到微信好友 */
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each platform button follows the same order: show the progress
                                // dialog, attach platformActionListener so the dialog is closed on
                                // any outcome, share sp, then close the bottom sheet.
                                showProgressDialog("分享中...");

                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                                wechat.share(sp);

                                mShareDialog.dismiss();
                            }
                        });
                        /** 分享到朋友圈 */
                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("分享中...");

                                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                                wechatMoments.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                                wechatMoments.share(sp);

                                mShareDialog.dismiss();
                            }
                        });
                        /** 分享到QQ好友 */
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("分享中...");

                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                                qq.share(sp);

                                mShareDialog.dismiss();
                            }
                        });
                        /** 分享到QQ空间 */
                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog("分享中...");

                                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                                qZone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
                                qZone.share(sp);

                                mShareDialog.dismiss();
                            }
                        });
                        /** 取消 */
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the panel without sharing; because of
                                // setCancelOutside(false) below, touching outside the panel does
                                // not close it.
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
     * Shared by all four platform buttons. Every outcome dismisses the progress dialog opened by
     * the button, but only onComplete shows a message; errors and cancellations end with no
     * message.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> platDB) {
            dismissProgressDialog();
            ToastUtil.snackbar(llTools, "分享成功，么么哒~");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            dismissProgressDialog();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            dismissProgressDialog();
        }
    };

    /**
     * 下载头像
     */
    public void downLoad() {
        // Looks for an earlier record of this image with type 2, the same type this method writes.
        // If one exists and its file is still on disk, the path is passed to
        // SaveImgUtils.refreshPath and success is reported without any network request.
        List<DownloadRecord> ds = downloadRecordDao.queryBuilder().where(DownloadRecordDao.Properties.ResourceId.eq(images.get(mposition).getId()))
                .where(DownloadRecordDao.Properties.Type.eq(2)).list();
        if (ds.size() > 0) {
            DownloadRecord d = ds.get(0);
            File f = new File(d.getLocalPath());
            LogUtils.e(d.getLocalPath());
            if (f.exists()) {
                SaveImgUtils.refreshPath(mActivity, d.getLocalPath());
                ToastUtil.snackbar(llTools, "头像保存成功，快去换头像吧~");
                return;
            }
        }
        // Otherwise the image is fetched as a Bitmap through a BitmapDialogCallback built with the
        // activity, and on success it is saved under "head" using its URL.
        OkGo.<Bitmap>get(images.get(mposition).getImageurl())
                .execute(new BitmapDialogCallback(mActivity) {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        String localPath = SaveImgUtils.saveImage(mActivity, response.body(), "head", images.get(mposition).getImageurl());

                        // An empty path from saveImage means the save failed, so no record is
                        // written and a failure snackbar is shown.
                        if (!localPath.equals("")) {  //表示保存成功
                            ToastUtil.snackbar(llTools, "头像保存成功，快去换头像吧~");
                            // 记录下载信息
                            DownloadRecord d = new DownloadRecord();
                            // The lookup is repeated so that an existing row for this image, such
                            // as one whose file was deleted, is reused and updated by
                            // insertOrReplace instead of a second row being added. A new record
                            // gets type 2 and the resource id, so the lookup at the top of
                            // downLoad finds it next time.
                            List<DownloadRecord> ds = downloadRecordDao.queryBuilder().where(DownloadRecordDao.Properties.ResourceId.eq(images.get(mposition).getId()))
                                    .where(DownloadRecordDao.Properties.Type.eq(2)).list();
                            if (ds.size() > 0) {
                                d = ds.get(0);
                            } else {
                                d.setType(2);
                                d.setResourceId(images.get(mposition).getId());
                            }
                            d.setUrl(images.get(mposition).getImageurl());
                            d.setLocalPath(localPath);
                            d.setCreateTime(System.currentTimeMillis());

                            d.setImageurl(images.get(mposition).getImageurl());
                            d.setTitle(images.get(mposition).getTitle());
                            d.setTag(images.get(mposition).getTag());
                            d.setUid(images.get(mposition).getUid());
                            d.setNick(images.get(mposition).getNick());
                            d.setHeadimg(images.get(mposition).getHeadimg());

                            downloadRecordDao.insertOrReplace(d);
                        } else {
                            ToastUtil.snackbar(llTools, "图片保存失败");
                        }
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        // The callback's own error handling runs first, then the failure is
                        // reported in a snackbar.
                        super.onError(response);
                        ToastUtil.snackbar(llTools, "图片保存失败");
                    }
                });

    }


    /**
     * 收藏头像
     */
    public void love() {
        // Sends a GET to Constant.BASE_URL2 with action AddFavorite, stype 4, the uid from
        // getUid() and the current image's id as paraid. Only onSuccess is overridden, and it
        // shows a toast.
        OkGo.<BaseResponse<Object>>get(Constant.BASE_URL2)
                .params("type", "AddFavorite")
                .params("stype", 4)
                .params("uid", getUid())
                .params("paraid", images.get(mposition).getId()).execute(new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {
                ToastUtil.show(mActivity,"收藏成功");
            }
        });
    }



}
