/*
 * AppCompatImageView with no added behavior; its size comes entirely from the layout.
 */
package cn.norterex.fanpic.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 列表格子里的图片，宽高按布局里写的尺寸
 */
public class RatioImageView extends AppCompatImageView {

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
