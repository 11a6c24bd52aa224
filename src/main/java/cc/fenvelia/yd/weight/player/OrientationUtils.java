package cc.fenvelia.yd.weight.player;

/**
 * 视频播放器的横竖屏切换（PlayerView 只持有该引用）
 */
public class OrientationUtils {
}
