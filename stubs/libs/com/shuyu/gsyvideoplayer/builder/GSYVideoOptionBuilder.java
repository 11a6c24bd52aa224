// Stand-in for GSYVideoOptionBuilder of GSYVideoPlayer (com.shuyu.gsyvideoplayer.builder), not served: the player's options;
// the app only names the type (PlayerView.getGSYVideoOptionBuilder).
package com.shuyu.gsyvideoplayer.builder;

public class GSYVideoOptionBuilder {
}
