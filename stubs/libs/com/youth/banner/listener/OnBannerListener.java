// Stand-in for OnBannerListener of Banner (com.youth.banner.listener), not served: a tap on a banner image.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
