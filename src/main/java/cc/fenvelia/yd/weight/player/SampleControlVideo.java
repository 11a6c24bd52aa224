/*
 * A video player view that adds nothing to the imported standard player; both constructors only
 * forward to it, so all behaviour is inherited.
 */
package cc.fenvelia.yd.weight.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 直播页的视频播放器
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
