/*
 * The settings screen for one picture effect, chosen by `extra_picture_effect_name`. It sets the
 * user's pictures, a size level and a shape. `onCreate` restores the shape, size and saved
 * pictures, fills a horizontal slot list and wires the radio groups. A tap on a slot opens a
 * multi-image picker, whose result goes to `ResultDispatcher`. `onBitmapsLoaded` writes the
 * pictures and then calls `updateEffect`, which stores the size and shape and broadcasts the
 * effect item inside the package. `updateViews` redraws the preview and the slots.
 */
package com.liveeffectlib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.newtoncradle.NewtonCradleItem;
import com.liveeffectlib.particle.PictureParticleItem;
import com.model.x.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.listeners.DataParser;
import app.ui.ResultDispatcher;

/**
 * Sets up a picture effect (extra_picture_effect_name: picture paper, disc or bubbles, or the
 * Newton's cradle): the user's pictures (one per slot), their size and their shape. Leaving the
 * screen saves them where the effect reads them and hands the effect back to the editor.
 */
public class PictureEffectSettingActivity extends AppCompatActivity {
    /** The picture effects this screen sets up. */
    public static final ArrayList sEffectList = new ArrayList();

    static {
        // Effect names this screen knows; also the suffix of their preference keys and the
        // argument to the picture directory.
        sEffectList.add("picture_paper");
        sEffectList.add("picture_disc");
        sEffectList.add("picture_bubbles");
        sEffectList.add("newton_cradle");
    }

    /**
     * Shape codes, stored as an int under `pref_picture_effect_shape_<effect>` and used by
     * `applyShape`.
     */
    public static final int SHAPE_NONE = 0;
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_ROUNDED = 2;
    public static final int SHAPE_HEART = 3;

    /**
     * Effect name from the intent, defaulting to `picture_paper`. Every preference key and the
     * picture directory depend on it.
     */
    public String effectType;
    /**
     * The item to hand back. It is passed in, or built on the first `updateEffect`.
     */
    public JalraRoItem effectItem;
    /**
     * Pictures in slot order. The preview shows index 0.
     */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Half the screen width, for example 540 px on a 1080 px wide screen.
     */
    public int targetSize;
    /**
     * Both hold the adapter position of the last tapped slot.
     */
    public int selectedPosition;
    public int pickedIndex;
    /** The chosen shape (SHAPE_*). */
    public int effectIndex;
    /** The chosen size level: 0 small, 1 normal, 2 large. */
    public int effectValue = 1;
    /**
     * Lists the pictures plus one trailing add slot.
     */
    public SlotAdapter effectAdapter;
    public ActivityResultLauncher<String> pickImageLauncher;
    public ImageView previewView;

    /** The picture slots; the selected slot (selectedTag) is where picked pictures start. */
    public final class SlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The selected slot's position as text. It starts at "0" and is compared to each bound
         * position.
         */
        public String selectedTag = "0";

        @Override
        public int getItemCount() {
            // One cell per picture plus the add cell, so an empty list still shows one add cell.
            return Math.max(1, bitmaps.size() + 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.picture_effect_slot_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.slot_image);
            // Cells past the pictures show the add image.
            if (position < bitmaps.size()) {
                image.setImageBitmap(bitmaps.get(position));
            } else {
                image.setImageResource(R.drawable.wallpaper_wall_add_image);
            }
            holder.itemView.setSelected(TextUtils.equals(selectedTag, String.valueOf(position)));
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at click time, because the bound position can shift after
                // later changes.
                selectedPosition = holder.getBindingAdapterPosition();
                pickedIndex = selectedPosition;
                pickImageLauncher.launch("image/*");
            });
        }
    }

    /** bitmap cut to shape (SHAPE_*), transparent outside it. */
    public static Bitmap applyShape(Context context, Bitmap bitmap, int shape) {
        // SHAPE_NONE and null return the same bitmap; any other shape returns a new one.
        if (bitmap == null || shape == SHAPE_NONE) {
            return bitmap;
        }
        if (shape == SHAPE_CIRCLE) {
            return DataParser.cropCircle(bitmap);
        }
        // Other shapes are drawn onto a square as wide as the shorter side. The shader clamps the
        // bitmap from its top-left corner. Example: an 800×600 bitmap gives a 600×600 result taken
        // from its left part.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        if (shape == SHAPE_ROUNDED) {
            // The corner radius is a fifth of the side, for example 120 px on a 600 px square.
            path.addRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, Path.Direction.CW);
        } else {
            float s = size;
            // The heart runs from a bottom point at 90% height up to a top dip at 25% height and
            // back, using two mirrored curves. Control points outside the square bend the lobes;
            // the result stays 600×600 or whatever the square is.
            path.moveTo(s / 2, s * 0.9f);
            path.cubicTo(-s * 0.2f, s * 0.45f, s * 0.15f, -s * 0.1f, s / 2, s * 0.25f);
            path.cubicTo(s * 0.85f, -s * 0.1f, s * 1.2f, s * 0.45f, s / 2, s * 0.9f);
            path.close();
        }
        canvas.drawPath(path, paint);
        return output;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_effect_setting_activity);
        effectType = getIntent().getStringExtra("extra_picture_effect_name");
        effectItem = getIntent().getParcelableExtra("extra_rgb_light_item");
        if (effectType == null) {
            effectType = "picture_paper";
        }
        targetSize = getResources().getDisplayMetrics().widthPixels / 2;
        // Uses the same key that `updateEffect` writes, so the shape saved last is restored.
        effectIndex = DataParser.getPrefs(this).getInt("pref_picture_effect_shape_" + effectType, SHAPE_NONE);
        effectValue = DataParser.getPictureSizeLevel(this, effectType);
        String[] saved = DataParser.getPicturePaths(this, effectType);
        if (saved != null) {
            for (String path : saved) {
                // Files that fail to decode are skipped, so the slots after them move up.
                Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        previewView = findViewById(R.id.preview);
        RecyclerView slots = findViewById(R.id.picture_slots);
        slots.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectAdapter = new SlotAdapter();
        slots.setAdapter(effectAdapter);
        // The picker returns several images, and `ResultDispatcher` takes them for this activity.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), (ActivityResultCallback) new ResultDispatcher(this, 0));
        RadioGroup sizeGroup = findViewById(R.id.size_group);
        // Any level other than 0 or 2 selects normal.
        sizeGroup.check(effectValue == 0 ? R.id.size_small : effectValue == 2 ? R.id.size_large : R.id.size_normal);
        sizeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            effectValue = checkedId == R.id.size_small ? 0 : checkedId == R.id.size_large ? 2 : 1;
            updateEffect();
        });
        RadioGroup shapeGroup = findViewById(R.id.shape_group);
        shapeGroup.check(effectIndex == SHAPE_CIRCLE ? R.id.shape_circle : effectIndex == SHAPE_ROUNDED ? R.id.shape_rounded : effectIndex == SHAPE_HEART ? R.id.shape_heart : R.id.shape_none);
        // A shape change also redraws the preview. A size change only calls `updateEffect`,
        // because the preview does not show size.
        shapeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            effectIndex = checkedId == R.id.shape_circle ? SHAPE_CIRCLE : checkedId == R.id.shape_rounded ? SHAPE_ROUNDED : checkedId == R.id.shape_heart ? SHAPE_HEART : SHAPE_NONE;
            updateEffect();
            updateViews();
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        updateViews();
    }

    /** After pictures were picked into bitmaps: they are kept for the effect. */
    public final void onBitmapsLoaded() {
        // Writes the files before announcing the effect, so they are in place when the broadcast
        // goes out.
        saveBitmaps();
        updateEffect();
    }

    public final void refreshViews() {
        updateViews();
    }

    /** Shows the first picture in the chosen shape and the slots. */
    public final void updateViews() {
        // The shape is applied to a copy each time; the stored bitmaps stay as picked.
        previewView.setImageBitmap(bitmaps.isEmpty() ? null : applyShape(this, bitmaps.get(0), effectIndex));
        effectAdapter.notifyDataSetChanged();
    }

    /** Saves the size and shape and hands the effect, as now set up, back to the editor. */
    public final void updateEffect() {
        DataParser.getPrefs(this).edit()
                .putInt("pref_picture_effect_size_level_" + effectType, effectValue)
                .putInt("pref_picture_effect_shape_" + effectType, effectIndex).apply();
        JalraRoItem item = effectItem;
        // Without an item from the intent, the Newton's cradle gets its own item type and every
        // other name gets a picture particle item. The built item is cached, so later calls send
        // the same object.
        if (item == null) {
            item = TextUtils.equals(effectType, "newton_cradle")
                    ? new NewtonCradleItem(effectType, R.drawable.ic_effect_newton_cradle, R.string.live_effect_newton_cradle)
                    : new PictureParticleItem(effectType, R.drawable.ic_effect_picture_paper, R.string.live_effect_picture_paper, effectType, 6);
            effectItem = item;
        }
        sendBroadcast(new Intent("action_change_live_effect_item").setPackage(getPackageName()).putExtra("extra_rgb_light_item", item));
    }

    /** Writes the pictures where DataParser.getPicturePaths finds them. */
    public final void saveBitmaps() {
        File dir = DataParser.getPictureDir(this, effectType);
        dir.mkdirs();
        for (int i = 0; i < bitmaps.size(); i++) {
            // Files are named 0.png, 1.png and so on in slot order. A failed write is logged and
            // the loop goes on to the next picture.
            try (FileOutputStream out = new FileOutputStream(new File(dir, i + ".png"))) {
                bitmaps.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The stored count is the number of bitmaps, even if a write failed.
        DataParser.putInt(DataParser.getPrefs(this), "pref_picture_effect_picture_number_" + effectType, bitmaps.size());
    }
}
