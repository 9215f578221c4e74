package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;

/**
 * Picture work for the slideshow: decoding, fitting and the slide picture itself.
 */
public class BitmapUtils {

    /**
     * Decodes a picture file, halved in size while it stays larger than twice the video size.
     */
    public static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The size is halved only while the halved size stays at least twice the video size. For a
        // video of W by H, a 4W by 4H picture gets sample 2 and is decoded at 2W by 2H.
        while (options.outWidth / (sample * 2) >= MyHelper.VIDEO_WIDTH * 2 && options.outHeight / (sample * 2) >= MyHelper.VIDEO_HEIGHT * 2) {
            sample *= 2;
        }
        // New options are needed here so that inJustDecodeBounds is false and this decode returns
        // pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales the bitmap to fit inside width by height, keeping its shape.
     */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        // The smaller ratio is used so that both sides fit. For example, 2000x1000 fitted into
        // 1000x1000 gives 0.5, which makes it 1000x500.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The minimum of 1 keeps a very thin picture from rounding to size 0, which
        // createScaledBitmap rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The width by height picture of a slide: the source blurred to cover the whole picture and
     * drawn with the opacity bgAlpha, darkened by dim (0 none, 1 black), and the fitted picture
     * centred over it.
     */
    public static Bitmap blend(Bitmap source, Bitmap scaled, int width, int height, float bgAlpha, float dim) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The black fill shows wherever the translucent background lets it through.
        canvas.drawColor(Color.BLACK);
        // Covering the picture from a tiny copy of the source gives a soft, blurred background.
        float cover = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        // The larger ratio makes the background cover both sides. Centring it then crops the
        // overflow evenly.
        int coverWidth = Math.max(1, Math.round(source.getWidth() * cover));
        int coverHeight = Math.max(1, Math.round(source.getHeight() * cover));
        // Scaling down to a 16th and back up gives the blur. For example, a width of 1080 becomes
        // 67 and then 1080 again.
        Bitmap tiny = Bitmap.createScaledBitmap(source, Math.max(1, coverWidth / 16), Math.max(1, coverHeight / 16), true);
        Bitmap background = Bitmap.createScaledBitmap(tiny, coverWidth, coverHeight, true);
        // The tiny copy is no longer needed once the background is made, so it is recycled at
        // once.
        tiny.recycle();
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // For example, a bgAlpha of 0.5 gives a paint alpha of 127.
        paint.setAlpha((int) (255 * bgAlpha));
        // When the cover is larger than the picture, the offsets are negative, which centres it.
        canvas.drawBitmap(background, (width - coverWidth) / 2f, (height - coverHeight) / 2f, paint);
        background.recycle();
        // The dim falls only on the background because the sharp picture is drawn after it. A dim
        // of 0.4 gives an alpha of 102.
        canvas.drawColor(Color.argb((int) (255 * dim), 0, 0, 0));
        // scaled should already fit inside width by height, as resize makes it, or its edges are
        // cropped.
        canvas.drawBitmap(scaled, (width - scaled.getWidth()) / 2f, (height - scaled.getHeight()) / 2f, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Scales the bitmap to exactly width by height.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Unlike resize, this ignores the picture's shape. The true flag filters the picture so it
        // scales smoothly.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
