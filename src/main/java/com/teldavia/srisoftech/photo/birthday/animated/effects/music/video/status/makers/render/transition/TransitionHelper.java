package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;

/**
 * Draws the masks of the transitions from one slideshow picture to the next. A mask is clear
 * where the previous picture still shows and opaque where the next one shows; it covers more of
 * the picture with every frame and all of it on the last one.
 */
public class TransitionHelper {
    /**
     * Masks per transition; the last is held 8 more times, so a transition lasts 30 pictures.
     */
    public static final float frameCount = 22.0f;
    /**
     * Every render draws into this one bitmap and canvas, so call it from only one thread at a
     * time.
     */
    private static Bitmap mask;
    private static Canvas maskCanvas;
    /**
     * Anti-aliasing smooths the curved and diagonal edges. FADE changes this shared paint's alpha.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Makes ready the mask that the frames of the next transition are drawn into.
     */
    public static void prepare() {
        // The mask is created at the video size before the first frame is drawn.
        maskFor(MyHelper.VIDEO_WIDTH, MyHelper.VIDEO_HEIGHT);
    }

    private static Canvas maskFor(int width, int height) {
        // A new bitmap is made only when the mask is missing, recycled or a different size.
        // Otherwise the old one is reused.
        if (mask == null || mask.isRecycled() || mask.getWidth() != width || mask.getHeight() != height) {
            mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(mask);
        }
        // CLEAR wipes the previous frame, because each mask is drawn from nothing for its own
        // progress value.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // setColor also sets the alpha back to opaque, which undoes what FADE set on the shared
        // paint.
        paint.setColor(Color.BLACK);
        return maskCanvas;
    }

    public enum Transition {
        FADE {
            void draw(Canvas canvas, int w, int h, float p) {
                paint.setAlpha((int) (255 * p));
                canvas.drawRect(0, 0, w, h, paint);
            }
        },
        CIRCLE {
            void draw(Canvas canvas, int w, int h, float p) {
                // A radius of half the diagonal reaches the corners at p = 1. For example,
                // 1280x720 gives about 734.
                canvas.drawCircle(w / 2f, h / 2f, p * (float) Math.hypot(w, h) / 2f, paint);
            }
        },
        DIAGONAL {
            void draw(Canvas canvas, int w, int h, float p) {
                // A band from the top left corner whose edge reaches the far corner at the end.
                float d = p * (w + h);
                Path path = new Path();
                path.moveTo(0, 0);
                // The band's edge is the line x + y = d, so at d = w + h it passes the far corner
                // (w, h).
                path.lineTo(d, 0);
                path.lineTo(0, d);
                path.close();
                canvas.drawPath(path, paint);
            }
        },
        WIPE_LEFT {
            void draw(Canvas canvas, int w, int h, float p) {
                // The rectangle grows from the right edge, so the wipe moves leftward.
                canvas.drawRect(w - p * w, 0, w, h, paint);
            }
        },
        WIPE_RIGHT {
            void draw(Canvas canvas, int w, int h, float p) {
                canvas.drawRect(0, 0, p * w, h, paint);
            }
        },
        WIPE_UP {
            void draw(Canvas canvas, int w, int h, float p) {
                // The rectangle grows from the bottom edge upward.
                canvas.drawRect(0, h - p * h, w, h, paint);
            }
        },
        BLINDS {
            void draw(Canvas canvas, int w, int h, float p) {
                // There are 8 horizontal slats, each growing down from its own top. At h = 720 and
                // p = 0.5, each is 45 of its 90 px.
                float slat = h / 8f;
                for (int i = 0; i < 8; i++) {
                    canvas.drawRect(0, i * slat, w, i * slat + p * slat, paint);
                }
            }
        },
        BARS {
            void draw(Canvas canvas, int w, int h, float p) {
                // There are 10 vertical bars, each growing rightward from its left edge. At p = 1
                // they meet with no gap.
                float bar = w / 10f;
                for (int i = 0; i < 10; i++) {
                    canvas.drawRect(i * bar, 0, i * bar + p * bar, h, paint);
                }
            }
        },
        DIAMOND {
            void draw(Canvas canvas, int w, int h, float p) {
                // A diamond from the centre whose sides pass the corners at the end.
                float dx = p * w, dy = p * h;
                Path path = new Path();
                // At p = 1 the half diagonals are w and h, which puts each side through a corner;
                // the top right side passes (w, 0).
                path.moveTo(w / 2f, h / 2f - dy);
                path.lineTo(w / 2f + dx, h / 2f);
                path.lineTo(w / 2f, h / 2f + dy);
                path.lineTo(w / 2f - dx, h / 2f);
                path.close();
                canvas.drawPath(path, paint);
            }
        },
        CHECKER {
            void draw(Canvas canvas, int w, int h, float p) {
                // Squares of a 6 by 4 board grow from their centres.
                float cw = w / 6f, ch = h / 4f;
                for (int x = 0; x < 6; x++) {
                    for (int y = 0; y < 4; y++) {
                        // These are the cell centres. At p = 1 each square fills its cell exactly,
                        // so the whole board is covered.
                        float cx = (x + 0.5f) * cw, cy = (y + 0.5f) * ch;
                        canvas.drawRect(cx - p * cw / 2, cy - p * ch / 2, cx + p * cw / 2, cy + p * ch / 2, paint);
                    }
                }
            }
        };

        /**
         * p runs from 1/22 to 1. The paint arrives black and opaque, and each draw must cover more
         * as p grows.
         */
        abstract void draw(Canvas canvas, int w, int h, float p);

        /**
         * The mask of a frame of this transition; it is drawn into one shared bitmap, so it is
         * valid until the next call.
         */
        public Bitmap render(int width, int height, int frame) {
            Canvas canvas = maskFor(width, height);
            // Adding 1 makes frame 0 already show 1/22 of the next picture. Frame 21 reaches 1,
            // and the min holds every later frame at 1.
            draw(canvas, width, height, Math.min(1f, (frame + 1) / frameCount));
            // Every call returns the same bitmap, so copy it if it is needed after the next
            // render.
            return mask;
        }
    }
}
