/*
 * Connects a HomeFragment to the views inside its inflated layout using ButterKnife's helpers. The
 * constructor looks up each required view by id, casts it and stores it in a field on the
 * fragment. For eleven clickable views it installs a debouncing listener, and every one of those
 * listeners forwards to the fragment's single onViewClicked method. Each clickable view is also
 * kept in a field of this class. unbind() later uses those fields to detach the listeners and to
 * clear the fragment's view fields, and it may be called only once per binding.
 */
package cn.norterex.fanpic.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norterex.core.banner.Banner;
import cn.norterex.fanpic.R;
import cn.norterex.fanpic.widget.CornersLinearLayout;
import cn.norterex.fanpic.widget.JudgeNestedScrollView;
import cn.norterex.fanpic.widget.RecImageView;
import cn.norterex.fanpic.widget.UPMarqueeView;
import cn.norterex.fanpic.widget.nineView.NineGridImageView;

/**
 * Holds the bound fragment until unbind() clears it. The view fields below exist only so unbind()
 * can reach each clickable view and remove its listener.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewShare;

  private View viewToTop;

  private View viewMore;

  private View viewAdIcon;

  private View viewSearch;

  private View viewWallpaper;

  private View viewChat;

  private View viewHead;

  private View viewRecommend;

  private View viewLlMore;

  private View viewRefresh;

  /**
   * Must run on the UI thread after the layout is inflated. Any id that is missing from source, or
   * a view of the wrong type, makes the Utils lookup throw. The quoted description string is what
   * appears in that error.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.bBanner = Utils.findRequiredViewAsType(source, R.id.b_banner, "field 'bBanner'", Banner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    // The share view needs both a fragment field and a click listener, so it is found once as a
    // plain View and cast separately. This way the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewShare = view;
    // The debouncing listener drops further clicks until a re-enable has been posted to the main
    // thread, so a fast double tap reaches onViewClicked once. All clicks go to the same method,
    // so the fragment must tell the sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tablayout2 = Utils.findRequiredViewAsType(source, R.id.tablayout2, "field 'tablayout2'", TabLayout.class);
    target.nglImages = Utils.findRequiredViewAsType(source, R.id.ngl_images, "field 'nglImages'", NineGridImageView.class);
    target.rivBanner1 = Utils.findRequiredViewAsType(source, R.id.riv_banner1, "field 'rivBanner1'", RecImageView.class);
    target.rivBanner2 = Utils.findRequiredViewAsType(source, R.id.riv_banner2, "field 'rivBanner2'", RecImageView.class);
    target.cllBox = Utils.findRequiredViewAsType(source, R.id.cll_box, "field 'cllBox'", CornersLinearLayout.class);
    target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
    target.tvWallpaper = Utils.findRequiredViewAsType(source, R.id.tv_wallpaper, "field 'tvWallpaper'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    // Same find, cast and listener pattern as the share view, applied to the to-top button.
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    viewToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad_icon, "field 'ivAdIcon' and method 'onViewClicked'");
    target.ivAdIcon = Utils.castView(view, R.id.iv_ad_icon, "field 'ivAdIcon'", ImageView.class);
    viewAdIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.llHotBox = Utils.findRequiredViewAsType(source, R.id.ll_hot_box, "field 'llHotBox'", LinearLayout.class);
    target.upvNotice = Utils.findRequiredViewAsType(source, R.id.upv_notice, "field 'upvNotice'", UPMarqueeView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    // The next seven views only trigger clicks and get no fragment field. The local field is the
    // only reference kept, so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallpaper, "method 'onViewClicked'");
    viewWallpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onViewClicked'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recommend, "method 'onViewClicked'");
    viewRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onViewClicked'");
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws, because target is cleared before any
    // other cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from keeping the destroyed view hierarchy alive
    // after its view is gone.
    target.bBanner = null;
    target.toolbar = null;
    target.viewPager = null;
    target.scrollView = null;
    target.ivShare = null;
    target.tablayout = null;
    target.tablayout2 = null;
    target.nglImages = null;
    target.rivBanner1 = null;
    target.rivBanner2 = null;
    target.cllBox = null;
    target.ivWallpaper = null;
    target.tvWallpaper = null;
    target.ivChat = null;
    target.tvChat = null;
    target.ivHead = null;
    target.tvHead = null;
    target.ivRecommend = null;
    target.tvRecommend = null;
    target.ivToTop = null;
    target.ivMore = null;
    target.ivAdIcon = null;
    target.llHot = null;
    target.llHotBox = null;
    target.upvNotice = null;
    target.llNotice = null;

    // Each listener captures the fragment, so detaching it breaks the path from the views back to
    // the fragment. The field is then nulled as well.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewToTop.setOnClickListener(null);
    viewToTop = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewAdIcon.setOnClickListener(null);
    viewAdIcon = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewWallpaper.setOnClickListener(null);
    viewWallpaper = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewRecommend.setOnClickListener(null);
    viewRecommend = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
