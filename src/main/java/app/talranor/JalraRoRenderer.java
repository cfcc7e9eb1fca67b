/*
 * Plays a sequence of frames as a sticker that can be dragged, scaled, rotated and deleted on a
 * canvas. loadItem decodes the item's frames into a bitmap list and starts a scheduler that runs a
 * DispatchTask against this renderer. Each draw places the frame at frameIndex into one
 * StickerOverlay kept under key 0 of the sticker map, then draws every sticker in map order.
 * onTouchEvent works only while the controls are shown. It picks a sticker by its delete area,
 * rotate area or bounds, then moves it or scales and rotates it, writing the new centre back into
 * the item's position.
 */
package app.talranor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import app.clicks.DispatchTask;

import app.sticker.StickerOverlay;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.gif.GifItem;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.effects.BaseEffect;

/**
 * 窗口 gif 动态特效：逐帧绘制贴图，支持移动、缩放旋转和删除
 **/
public final class JalraRoRenderer extends BaseEffect {
    /**
     * Box size passed to place; set by onSurfaceChanged, or taken from defaultSize when a draw
     * comes first.
     */
    public int canvasWidth, canvasHeight;
    public GifItem item;
    public Context context;
    public boolean sized = false;
    //画布默认尺寸, 画布改变时按缩放比例更新
    public final double[] defaultSize = {600, 600};
    public StickerOverlay activeSticker, frameSticker;
    public float downX, downY, lastX, lastY;
    public boolean moved;
    //三个功能监听触摸坐标的触摸状态:旋转,移动,关闭（回收）
    private static final int ROTATE = 3;//旋转
    private static final int MOVE = 1;//移动
    private static final int CLOSE = 2;//关闭
    private static final int DEFAULT = 0;
    /**
     * Set on ACTION_DOWN and reset to DEFAULT on up or cancel; ACTION_MOVE acts only in MOVE or
     * ROTATE.
     */
    public int touchMode = DEFAULT;
    public boolean controlsHidden = true;//控件隐藏
    /**
     * Insertion order sets the draw order, so later stickers paint over earlier ones.
     */
    public final LinkedHashMap<Integer, StickerOverlay> stickers = new LinkedHashMap();
    public int frameIndex = 0;
    public final ArrayList<Bitmap> frames = new ArrayList<>();
    public long frameTime = -1;
    private ScheduledExecutorService scheduler;

    public JalraRoRenderer(Context context) {
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!sized) {
            canvasWidth = (int) defaultSize[0];
            canvasHeight = (int) defaultSize[1];
            sized = true;
        }
        if (frames.size() != 0) {
            // place runs on every draw. After the first call it only swaps the bitmap and sets
            // selected back to true, keeping the bounds and matrix.
            Bitmap bitmap = frames.get(frameIndex);
            if (frameSticker == null) {
                frameSticker = new StickerOverlay(context);
            }
            frameSticker.place(bitmap, canvasWidth, canvasHeight, item.position);
            // Putting key 0 again keeps the frame sticker in the map at its first draw position.
            stickers.put(0, frameSticker);
            activeSticker = frameSticker;
        }
        if (stickers != null && stickers.size() > 0) {
            for (int id : stickers.keySet()) {
                StickerOverlay sticker = stickers.get(id);
                if (sticker != null) {
                    sticker.drawControls(canvas, controlsHidden);
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
        sized = true;
        // defaultSize becomes a square whose side is the surface width times sizeScale; a width of
        // 1080 at 0.5 gives 540 by 540.
        if (item != null && item.sizeScale != 0) {
            defaultSize[1] = defaultSize[0] = canvasWidth * item.sizeScale;
        }
        Log.e("rin", "onSurfaceChanged: 宽" + width + " 高：" + canvasHeight);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onTouchEvent(MotionEvent event, int[] ids) {
        if (controlsHidden) return;
        int action = event.getAction();
        float x = event.getX(), y = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                boolean get = false;
                int ani_id = -1;
                // Each sticker is tested on its delete area first, then its rotate area, then its
                // bounds. The loop does not stop on a hit, so a later sticker that is also hit
                // takes over.
                for (int id : stickers.keySet()) {
                    StickerOverlay sticker = stickers.get(id);
                    if (sticker.deleteHitRect.contains(x, y)) {
                        ani_id = id;
                        activeSticker.hidden = true;
                        touchMode = CLOSE;
                    } else if (sticker.rotateHitRect.contains(x, y)) {
                        if (activeSticker != null) {
                            activeSticker.selected = false;
                        }
                        activeSticker = sticker;
                        activeSticker.selected = true;
                        touchMode = ROTATE;
                        lastX = x;
                        lastY = y;
                        get = true;
                    } else if (sticker.bounds.contains(x, y)) {
                        if (activeSticker != null) {
                            activeSticker.selected = false;
                        }
                        activeSticker = sticker;
                        activeSticker.selected = true;
                        touchMode = MOVE;
                        lastX = x;
                        lastY = y;
                        get = true;
                    }
                }
                // A touch that hits nothing, with no mode set, clears the selection.
                if (!get && activeSticker != null && touchMode == DEFAULT) {
                    activeSticker.selected = false;
                    activeSticker = null;
                }
                // Only ids above 0 are removed here, so a delete hit on the sticker under key 0
                // leaves it in the map.
                if (ani_id > 0 && touchMode == CLOSE) {
                    Log.e("rin", "handleTouchEvent: bank删除");
                    stickers.remove(ani_id);
                    touchMode = DEFAULT;
                }
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing while the active sticker is deselected hides the controls, and
                // onTouchEvent then ignores touches until they are shown again.
                if (activeSticker != null && !activeSticker.selected) {
                    activeSticker = null;
                    controlsHidden = true;
                }
                moved = false;
                touchMode = DEFAULT;
                return;
            case MotionEvent.ACTION_MOVE:
                float mov_x = Math.abs(x - downX),
                        mov_y = Math.abs(y - downY);
                // downX and downY follow every move, so moved turns true as soon as the pointer
                // changes position and stays true until the next up or cancel.
                if (mov_x > 0 || mov_y > 0) {
                    moved = true;
                    downX = x;
                    downY = y;
                }
                if (!moved) return;
                if (touchMode == MOVE) {
                    float dx = x - lastX, dy = y - lastY;
                    if (activeSticker != null) {
                        activeSticker.translate(dx, dy);
                        // 记录贴图中心点相对屏幕的比例
                        RectF bounds = activeSticker.bounds;
                        // The centre is stored as a screen fraction, the form place reads; a
                        // centre of (540, 960) on a 1080x1920 screen gives {0.5, 0.5}.
                        float left = bounds.left + bounds.width() / 2;
                        float top = bounds.top + bounds.height() / 2;
                        item.position = new float[]{
                                left / activeSticker.screenWidth,
                                top / activeSticker.screenHeight,
                        };
                    }
                } else if (touchMode == ROTATE) {
                    // The raw finger delta since the last handled event is passed on;
                    // scaleAndRotate adds it to the handle position.
                    float dx = (x - lastX), dy = (y - lastY);
                    if (activeSticker != null) {
                        activeSticker.scaleAndRotate(dx, dy);
                    }
                } else return;
                // lastX and lastY advance only after a move or rotate step, so the next delta is
                // measured from here.
                lastX = x;
                lastY = y;
                return;
        }
    }

    @Override
    public void release() {
        // shutdownNow stops further DispatchTask runs before the context and item are dropped.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        context = null;
        item = null;
    }

    public void loadItem(JalraRoItem item) {
        this.item = (GifItem) item;
        // Built-in items come either from an asset GIF or from drawable resource ids; other items
        // come from file paths.
        if (item.builtIn) {
            if (this.item.fromAssets) {
                String name = this.item.assetName;
                frames.clear();
                try {
                    // Every frame is decoded up front into its own bitmap, then the decoder is
                    // recycled. On IOException the stack trace is printed and frames keeps
                    // whatever was already added.
                    GifDrawable gifDecoder = new GifDrawable(context.getAssets().openFd(name));
                    int frameCount = gifDecoder.getNumberOfFrames();
                    for (int j = 0; j < frameCount; j++) {
                        frames.add(gifDecoder.seekToFrameAndGet(j));
                    }
                    gifDecoder.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                int[] res = this.item.frameResIds;
                frames.clear();
                for (int id : res) {
                    // Each decoded resource is copied to a mutable ARGB_8888 bitmap.
                    frames.add(BitmapFactory.decodeResource(context.getResources(), id).copy(Bitmap.Config.ARGB_8888, true));
                }
            }
        } else {
            String[] path = this.item.filePaths;
            if (path != null) {
                // A single path is read as an animated GIF; several paths are each decoded as one
                // still frame, in the given order.
                if (path.length == 1) {
                    String name = path[0];
                    try {
                        frames.clear();
                        GifDrawable gifDecoder = new GifDrawable(name);
                        int frameCount = gifDecoder.getNumberOfFrames();
                        for (int j = 0; j < frameCount; j++) {
                            Bitmap bitmap = gifDecoder.seekToFrameAndGet(j);
                            frames.add(bitmap);
                        }
                        gifDecoder.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (path.length > 0) {
                    frames.clear();
                    for (String s : path) {
                        frames.add(BitmapFactory.decodeFile(s));
                    }
                }
            }
        }
        // Each load starts a new single-thread scheduler that runs DispatchTask every frameDelay
        // milliseconds with no initial wait; an earlier scheduler is stopped first.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(new DispatchTask(this, 5), 0, this.item.frameDelay, TimeUnit.MILLISECONDS);
    }
}
