// Stand-in for com.youth.banner.loader.ImageLoader of banner 1.4.10 (not served by Maven Central):
// loads one banner image into the ImageView that Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
