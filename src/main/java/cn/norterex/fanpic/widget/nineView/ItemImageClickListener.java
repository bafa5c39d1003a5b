package cn.norterex.fanpic.widget.nineView;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片点击
 */
public interface ItemImageClickListener<T> {

    /**
     * @param index 点击的位置
     * @param list  全部图片数据（ArrayList）
     */
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
