/*
 * Binds each WallpaperGroup to a two-image list row. Both image URLs are shown, and tapping either
 * image opens WallpaperDetailActivity at that index. The download button asks for storage write
 * permission, then fetches and saves both images. covert binds the row's views into the adapter's
 * own fields with ButterKnife, so rivImage1, rivImage2 and btnDownload refer to the most recently
 * bound row. downLoad announces success only through the second image's callback, while a failure
 * of either image shows its own message.
 */
package cn.norterex.fanpic.module.wallpaper.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norterex.core.okgo.callback.BitmapDialogCallback;
import cn.norterex.core.util.ToastUtil;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.base.BaseRecycAdapter;
import cn.norterex.fanpic.base.BaseViewHolder;
import cn.norterex.fanpic.module.image.bean.Image;
import cn.norterex.fanpic.module.wallpaper.WallpaperDetailActivity;
import cn.norterex.fanpic.module.wallpaper.bean.WallpaperGroup;
import cn.norterex.fanpic.util.ImageLoader;
import cn.norterex.fanpic.util.SaveImgUtils;
import cn.norterex.fanpic.widget.RatioImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallpaperGroupAdapter extends BaseRecycAdapter<WallpaperGroup> {

    @BindView(R.id.riv_image1)
    RatioImageView rivImage1;
    @BindView(R.id.riv_image2)
    RatioImageView rivImage2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_download)
    Button btnDownload;
    /**
     * Typed as Activity because it is handed to RxPermissions, the download callback and
     * ImageLoader.
     */
    private Activity mContext;

    public WallpaperGroupAdapter(Activity mContext, List<WallpaperGroup> mlist) {
        super(mContext, mlist);
        this.mContext = mContext;
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_wallper_group;
    }

    @Override
    protected void covert(BaseViewHolder holder, final WallpaperGroup data, int position) {
        // Rebinding on every row points the view fields at this holder's views before they are
        // used below.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getImage1(), rivImage1);
        ImageLoader.show(mContext, data.getImage2(), rivImage2);

        // Each URL serves as both full image and thumbnail, and the list order fixes the index
        // passed to toDetail: 0 for image1 and 1 for image2.
        final List<Image> images = new ArrayList<>();
        Image img1 = new Image();
        img1.setImageurl(data.getImage1());
        img1.setThumbimage(data.getImage1());
        images.add(img1);

        Image img2 = new Image();
        img2.setImageurl(data.getImage2());
        img2.setThumbimage(data.getImage2());
        images.add(img2);

        rivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(mContext, images, 0);
            }
        });
        rivImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(mContext, images, 1);
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEach emits one Permission per requested permission, so accept runs once
                // here. It captures data, so both URLs come from this row's group.
                new RxPermissions(mContext)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // Image1 is saved with index 1 and image2 with index 2. Only
                                    // the index 2 callback reports success, so the pair produces a
                                    // single success message.
                                    downLoad(data.getImage1(), 1);
                                    downLoad(data.getImage2(), 2);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtil.snackbar(btnDownload, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                } else {
                                    ToastUtil.snackbar(btnDownload, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Fetches url as a Bitmap with OkGo and saves it through SaveImgUtils. index only decides
     * whether a successful save is announced.
     */
    public void downLoad(final String url, final int index) {
        OkGo.<Bitmap>get(url)
                .execute(new BitmapDialogCallback(mContext) {

                    @Override
                    public void onSuccess(Response<Bitmap> response) {

                        // An empty result string marks a failed save, and any other value counts
                        // as success.
                        String result = SaveImgUtils.saveImage(mContext, response.body(), "chat", url);

                        if (index == 2) {
                            if (!result.equals("")) {
                                ToastUtil.snackbar(btnDownload, "保存成功，快去看看吧~");
                            } else {
                                ToastUtil.snackbar(btnDownload, "图片保存失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        // Calling super keeps the base callback's own error handling before the
                        // failure message is shown.
                        super.onError(response);
                        ToastUtil.snackbar(btnDownload, "图片保存失败");
                    }
                });
    }

    /**
     * 封装的跳转方法
     *
     * @param context
     */
    private void toDetail(Context context, List<Image> images, int currentPosition) {
        // The detail screen gets the whole two-image list plus the tapped position, so it can
        // start at image 0 or 1. images is an ArrayList, which is Serializable, so the cast holds.
        Intent intent = new Intent(context, WallpaperDetailActivity.class);
        intent.putExtra("position", currentPosition);
        intent.putExtra("wallpaper", (Serializable) images);
        intent.putExtra("name", "");
        context.startActivity(intent);
    }

}
