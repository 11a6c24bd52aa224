/*
 * Subclasses the JzvdStd player without adding behaviour, providing only the code and
 * XML-inflation constructors.
 */
package cc.fenvelia.yd.weight.customJzvd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 商品详情中的视频播放器
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
