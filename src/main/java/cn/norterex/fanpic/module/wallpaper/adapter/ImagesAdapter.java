/*
 * Binds each Images item to a row with a title, a nine-grid of its two image URLs and a download
 * button. Tapping a grid image opens ChartDetailActivity with the tapped URL, its index and the
 * URL list. Tapping download requests storage write permission and, once granted, fetches both
 * images as bitmaps and saves them through SaveImgUtils, reporting the outcome in snackbars
 * anchored on the RecyclerView. The constructor also creates an interstitial ad whose listener
 * shows it once one is received.
 */
package cn.norterex.fanpic.module.wallpaper.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.core.okgo.callback.BitmapDialogCallback;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.base.Constant;
import cn.norterex.fanpic.module.chat.ChartDetailActivity;
import cn.norterex.fanpic.module.wallpaper.bean.Images;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.util.SaveImgUtils;
import cn.norterex.fanpic.widget.nineView.ItemImageClickListener;
import cn.norterex.fanpic.widget.nineView.NineGridImageView;
import cn.norterex.fanpic.widget.nineView.NineGridImageViewAdapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseRecycAdapter<Images> {

    /**
     * Rebound at the start of each covert call, so between calls these three fields hold the views
     * of the row bound last.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_download)
    Button btnDownload;
    @BindView(R.id.ngl_images)
    NineGridImageView nglImages;
    private Activity mContext;
    /**
     * Anchor view for every snackbar this adapter shows.
     */
    private RecyclerView mRvList;

    public ImagesAdapter(Activity context, List<Images> list, RecyclerView rvList) {
        super(context, list);
        mContext = context;
        mRvList = rvList;
        // The listener shows the ad once it is received and does nothing when no ad is available.
        iad = new InterstitialAD(mContext, Constant.AD_APPID, "YOUR_AD_POS_ID");
        iad.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onADReceive() {
                iad.show();
            }

            @Override
            public void onNoAD(AdError error) {
            }

        });
    }

    @Override
    protected void covert(BaseViewHolder holder, final Images data, int position) {
        // Must run first, because the view fields used below are reassigned to this row's views
        // here.
        ButterKnife.bind(this, holder.getView());
        tvTitle.setText("");
        // Always two URLs, image1 then image2, so grid indexes are 0 and 1.
        List<String> mUrlList = new ArrayList<>();
        mUrlList.add(data.getImage1());
        mUrlList.add(data.getImage2());

        // The same grid adapter serves every row; it only loads each URL into its ImageView.
        nglImages.setAdapter(mAdapter);

        // index picks the tapped URL out of the list the grid passes in, and that list goes on to
        // the detail screen as well.
        nglImages.setItemImageClickListener(new ItemImageClickListener<String>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                Intent intent = new Intent(mContext, ChartDetailActivity.class);
                intent.putExtra("url", list.get(index));
                intent.putExtra("number", index);
                intent.putExtra("list", (Serializable) list);
                mContext.startActivity(intent);
            }
        });
        nglImages.setImagesData(mUrlList, 6);

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestEach emits one Permission for each requested permission, here one, so
                // accept runs once per tap; both denial branches show the same message asking the
                // user to enable storage access in settings.
                new RxPermissions(mContext).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // Two independent requests; only the second one's save result
                                    // produces a success or failure snackbar.
                                    downLoad(data.getImage1(), 1);
                                    downLoad(data.getImage2(), 2);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtil.snackbar(mRvList, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");

                                } else {
                                    ToastUtil.snackbar(mRvList, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                }
                            }
                        });
            }
        });

    }

    /**
     * Fetches url as a Bitmap and saves it by passing the bitmap, "chat" and the url to
     * SaveImgUtils. index tells which of the pair this is: only index 2 reports the save result,
     * while a failed fetch reports failure for either. Example: if image1's fetch fails and image2
     * saves, the user sees a failure then a success snackbar.
     */
    public void downLoad(String url, final int index) {
        OkGo.<Bitmap>get(url)
                .execute(new BitmapDialogCallback(mContext) {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {

                        String path = SaveImgUtils.saveImage(mContext, response.body(), "chat", url);
                        if (index == 2) {
                            if (!path.equals("")) {
                                ToastUtil.snackbar(mRvList, "保存成功，快去看看吧~");
                            } else {
                                ToastUtil.snackbar(mRvList, "图片保存失败");
                            }
                        }


                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        ToastUtil.snackbar(mRvList, "图片保存失败");
                    }
                });
    }

    /**
     * Created once in the constructor and kept for the adapter's lifetime.
     */
    private InterstitialAD iad; // 插屏广告
    /**
     * Shared by all rows: it loads each URL with ImageLoader.show2, leaves its own click hook
     * empty so the listener set in covert handles taps, and returns true from the long-click hook.
     */
    private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            ImageLoader.show2(mContext, s, imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {

        }

        @Override
        protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<String> list) {
            return true;
        }

    };

    /**
     * Every row inflates item_images, whatever its view type.
     */
    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_images;
    }
}
