/*
 * A ViewPager subclass that only passes its context and attributes to the two standard ViewPager
 * constructors and adds no behaviour.
 */
package cn.norterex.fanpic.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 详情页左右翻页用的 ViewPager
 */
public class ViewPage extends ViewPager {

    public ViewPage(Context context) {
        super(context);
    }

    public ViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
