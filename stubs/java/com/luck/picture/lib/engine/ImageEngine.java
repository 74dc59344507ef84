// Stand-in for PictureSelector 2.x's image-loading engine interface, which the app's GlideEngine
// implements.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
