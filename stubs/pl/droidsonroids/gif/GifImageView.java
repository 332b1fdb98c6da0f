// Stand-in for pl.droidsonroids.gif.GifImageView of android-gif-drawable: the served library
// decodes through a native Android library that can't load on the JVM, so this is a plain
// ImageView, without GIF animation.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
