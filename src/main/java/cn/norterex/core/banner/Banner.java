/*
 * Shows a list of images in a ViewPager that fills the frame and flips to the next page on a
 * timer. The setters only store values and return this for chaining. start() then builds a fresh
 * adapter and schedules task on handler. task keeps reposting itself while there is more than one
 * image, and the pager's adapter reads images and imageLoader each time it creates a page. A click
 * on a page reports its index to the optional listener.
 */
package cn.norterex.core.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.norterex.core.banner.listener.OnBannerListener;
import cn.norterex.core.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 显示图片，每隔 delayTime 毫秒自动翻到下一张，点击回调位置。
 */
public class Banner extends FrameLayout {

    private ViewPager viewPager;
    private ImageLoader imageLoader;
    /**
     * Holds a copy of the list passed to setImages, so later changes to the caller's list do not
     * affect the pages; getCount and instantiateItem both read it.
     */
    private List<?> images = new ArrayList<>();
    /**
     * Milliseconds before the first flip after start and between later flips; the default is 3000.
     */
    private int delayTime = 3000;
    private OnBannerListener listener;
    /**
     * Created without a looper argument, so it posts task to the looper of the thread that built
     * the Banner.
     */
    private Handler handler = new Handler();

    // 自动翻页
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 image the task returns without reposting, so the loop stops until start
            // runs again. With 3 images, page 2 goes to (2 + 1) % 3 = 0, which wraps back to the
            // first page.
            int count = images.size();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                // Reposting itself is what keeps the loop running; start and onDetachedFromWindow
                // are the places that remove it.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = new ArrayList<>(images);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按当前设置显示图片并开始自动翻页（可重复调用）
     */
    public Banner start() {
        // Removing any pending task first lets start be called repeatedly while keeping a single
        // loop, instead of stacking loops that would each flip pages.
        handler.removeCallbacks(task);
        // A new adapter makes the pager rebuild every page from the current images list.
        viewPager.setAdapter(new BannerAdapter());
        handler.postDelayed(task, delayTime);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the flip loop once the view leaves the window, so no further flips are posted for
        // it.
        handler.removeCallbacks(task);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // imageLoader must be set before start, because every page calls it; it receives the
            // element of images at this position exactly as passed to setImages.
            imageLoader.displayImage(getContext(), images.get(position), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is the page index, which is also the element's index in the
                        // images list.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            // The ImageView itself serves as the page key, which is why isViewFromObject compares
            // by identity and destroyItem can remove it directly.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
