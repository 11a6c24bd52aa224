/*
 * Wraps a live-playback player in a vertical-or-horizontal LinearLayout: the two-argument
 * constructor inflates the live layout into itself, looks up the embedded SampleControlVideo,
 * hides its title and back button, then calls the builder-mode hook. Callers reach the player
 * through getGSYVideoPlayer.
 */
package cc.fenvelia.yd.weight.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cc.fenvelia.yd.R;
import cc.fenvelia.yd.weight.player.OrientationUtils;
import cc.fenvelia.yd.weight.player.SampleControlVideo;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayerView extends LinearLayout {


    private SampleControlVideo detailPlayer;

    protected OrientationUtils orientationUtils;

    private Context context;

    public PlayerView(Context context) {
        // Passes null attributes so that all setup stays in the two-argument constructor.
        this(context, null);
    }


    /**
     * Needs detailPlayer already found in the inflated layout.
     */
    private void resolveNormalVideoUI() {
        //隐藏标题和返回按钮
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }


    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }


    public void initVideo() {
    }

    public void initVideoBuilderMode() {

    }

    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {

        return null;
    }

    public void stopPlay() {

    }
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views directly to this layout.
        inflate.inflate(R.layout.view_play_live,  this);
        detailPlayer = this.findViewById(R.id.video_view);
        // Runs only after findViewById so detailPlayer is set.
        resolveNormalVideoUI();

        initVideoBuilderMode();
    }


    public void onDestroy() {

    }
}
