// Stand-in for OkGo 3's com.lzy.okgo.callback.BitmapCallback: the body decoded as a Bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        try {
            // Decodes at full size; OkGo's BitmapCallback can also scale to a maximum width and
            // height.
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap == null) throw new IllegalStateException("not an image: " + response.request().url());
            return bitmap;
        } finally {
            response.close();
        }
    }
}
