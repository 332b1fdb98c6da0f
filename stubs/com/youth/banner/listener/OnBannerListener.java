// Stand-in for com.youth.banner.listener.OnBannerListener of banner 1.4.10 (not served by Maven
// Central): told the 0-based position of a tapped banner image.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
