/*
 * Draws a folder's first items as a grid of icons on a rounded panel and turns taps on the panel
 * into item launches or folder opening. bind stores the folder icon and info, picks the grid style
 * from the folder's row span, and reads a saved panel colour and an optional saved background bean
 * from shared preferences. setFolderBg loads a picture through Glide, and its target stores the
 * result and redraws. onDraw paints either the clipped picture or the coloured rounded rectangle,
 * then lays out the icon cells and records their rectangles, which onTouchEvent hit-tests on
 * finger up, so item taps only work after a draw that follows bind.
 */
package com.jallevia.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cool.launcher.folder.FolderExpandBgBean;
import com.google.gson.Gson;
import com.lib.request.Request;

import java.util.ArrayList;

/**
 * A folder shown opened on the desktop: its first items as a grid on a rounded panel (2x2 cells
 * for style 0, 3x1 for style 1). A tap on an item launches it; a tap elsewhere opens the folder.
 */
public class FolderExpandLayout extends FrameLayout {
    /** 0: the 2x2 panel with 3x3 icons; 1: the 3x1 panel with 4 icons. */
    public int expandStyle;
    private FolderIcon mFolderIcon;
    private FolderInfo mInfo;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final RectF mBgRect = new RectF();
    /**
     * Rebuilt on every draw with one rectangle per drawn item, in content order, so index i here
     * matches index i of mInfo.contents; onTouchEvent relies on that.
     */
    private final ArrayList<Rect> mIconRects = new ArrayList<Rect>();
    /**
     * Set by BackgroundTarget when a picture arrives; while non-null it replaces the coloured
     * panel in onDraw.
     */
    private Drawable mBackground;

    public FolderExpandLayout(Context context) {
        this(context, null);
    }

    public FolderExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this neither the panel nor the icons would
        // be painted.
        setWillNotDraw(false);
        mBgPaint.setColor(0x99ffffff);
    }

    public void bind(FolderIcon icon, FolderInfo info) {
        mFolderIcon = icon;
        mInfo = info;
        // A folder taller than one row, such as the 2x2 span from expandFolder(0), gets the 3x3
        // grid; a single row (3x1) gets the four-across strip.
        expandStyle = info.spanY > 1 ? 0 : 1;
        // The key truncates the id to int, the same key setCustomColor writes; the default equals
        // the constructor's colour.
        int color = getContext().getSharedPreferences(prefs.PrefsManager.getPreferencesName(getContext()), Context.MODE_PRIVATE)
                .getInt("folder_expand_bg_color_" + (int) info.id, 0x99ffffff);
        mBgPaint.setColor(color);
        // A saved background bean is applied after the colour, so once its picture loads it covers
        // the colour.
        String json = getContext().getSharedPreferences("folder_expand_pref", Context.MODE_PRIVATE)
                .getString("folder_bg_" + info.id, null);
        if (json != null) {
            try {
                // Malformed JSON makes Gson throw a RuntimeException; the catch keeps the panel on
                // its colour instead of failing the bind.
                setFolderBg(new Gson().fromJson(json, FolderExpandBgBean.class));
            } catch (RuntimeException e) {
                mBackground = null;
            }
        }
        invalidate();
    }

    /** Paints the panel in color instead of its background image. */
    public void setCustomColor(int color) {
        // Dropping the picture first makes onDraw fall back to the colour.
        mBackground = null;
        mBgPaint.setColor(color);
        // Without a bound folder there is no id for the key, so the colour is shown but not saved.
        if (mInfo != null) {
            prefs.PrefsManager.getInstance(getContext()).commitInt(color,
                    prefs.PrefsManager.getPreferencesName(getContext()), "folder_expand_bg_color_" + (int) mInfo.id);
        }
        invalidate();
    }

    /** Loads the background image of bean that fits this panel's shape. */
    public void setFolderBg(FolderExpandBgBean bean) {
        // expandStyle must already be set, as bind does before calling here; with no name or no
        // local file the method returns and the current background stays.
        String name = expandStyle == 0 ? bean.getPreview2() : bean.getPreview1();
        // The names are images inside the previewUrl zip, which the picker's previews unpacked.
        java.io.File file = name == null ? null : Request.Companion.findLocalFile(getContext(), name, bean.getPreviewUrl());
        if (file == null) {
            return;
        }
        // The load is asynchronous; nothing changes on screen until BackgroundTarget receives the
        // picture.
        Glide.with(getContext()).asDrawable().load(file).into(new BackgroundTarget(this));
    }

    /** Receives the loaded background image. */
    private static final class BackgroundTarget extends CustomTarget<Drawable> {
        private final FolderExpandLayout mLayout;

        BackgroundTarget(FolderExpandLayout layout) {
            mLayout = layout;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            mLayout.mBackground = resource;
            mLayout.invalidate();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            // Glide clears the drawable here, so the reference is dropped and onDraw stops using
            // it.
            mLayout.mBackground = null;
        }
    }

    /** Opens the folder that the panel shows. */
    public static void onIconClick(FolderExpandLayout layout, FolderIcon folderIcon) {
        // The tap does nothing unless the icon's context is the Launcher activity.
        if (folderIcon.getContext() instanceof Launcher) {
            ((Launcher) folderIcon.getContext()).openFolder(folderIcon);
        }
    }

    /** Up to three icons stacked with an offset, the first on top. */
    public static Drawable getStackDrawable(Bitmap[] icons) {
        // size becomes the largest side among the non-null bitmaps; an empty array or all nulls
        // gives 0 and a null result.
        int size = 0;
        for (Bitmap b : icons) {
            if (b != null) {
                size = Math.max(size, Math.max(b.getWidth(), b.getHeight()));
            }
        }
        if (size == 0) {
            return null;
        }
        // The canvas grows by two offsets each way: 96 px icons give offset 12 and a 120 px
        // square.
        int offset = size / 8;
        Bitmap out = Bitmap.createBitmap(size + offset * 2, size + offset * 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Drawn from last to first so icon 0 ends on top; icon i sits at (offset*i, offset*(2-i)),
        // so with offset 12 icon 0 is at (0,24), 1 at (12,12) and 2 at (24,0).
        for (int i = icons.length - 1; i >= 0; i--) {
            if (icons[i] != null) {
                c.drawBitmap(icons[i], null, new Rect(offset * i, offset * (2 - i), offset * i + size, offset * (2 - i) + size), p);
            }
        }
        return new BitmapDrawable(null, out);
    }

    private int columns() {
        return expandStyle == 0 ? 3 : 4;
    }

    private int rows() {
        return expandStyle == 0 ? 3 : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets 4% of the width on every side and rounds by a sixth of the shorter side: a
        // 400x400 view gives a 368x368 panel with radius about 61.
        float pad = getWidth() * 0.04f;
        mBgRect.set(pad, pad, getWidth() - pad, getHeight() - pad);
        float radius = Math.min(mBgRect.width(), mBgRect.height()) / 6f;
        if (mBackground != null) {
            // The save/restore pair keeps the rounded clip from applying to the icons drawn
            // afterwards.
            canvas.save();
            android.graphics.Path clip = new android.graphics.Path();
            clip.addRoundRect(mBgRect, radius, radius, android.graphics.Path.Direction.CW);
            canvas.clipPath(clip);
            mBackground.setBounds((int) mBgRect.left, (int) mBgRect.top, (int) mBgRect.right, (int) mBgRect.bottom);
            mBackground.draw(canvas);
            canvas.restore();
        } else {
            canvas.drawRoundRect(mBgRect, radius, radius, mBgPaint);
        }
        // Cleared before the null check so an unbound view has no hit areas.
        mIconRects.clear();
        if (mInfo == null) {
            return;
        }
        int cols = columns();
        int rows = rows();
        float cellW = mBgRect.width() / cols;
        float cellH = mBgRect.height() / rows;
        // Icons take 70% of the smaller cell side: 368 px over 3 columns gives cells of about
        // 122.7 and icons of 85 px.
        int iconSize = (int) (Math.min(cellW, cellH) * 0.7f);
        IconCache cache = LauncherAppState.getInstance(getContext()).getIconCache();
        // Items beyond cols*rows are neither drawn nor tappable.
        int n = Math.min(mInfo.contents.size(), cols * rows);
        for (int i = 0; i < n; i++) {
            Bitmap icon = mInfo.contents.get(i).getIcon(cache);
            // Column is i % cols and row is i / cols, so item 4 in three columns lands in the
            // middle cell.
            int cx = (int) (mBgRect.left + cellW * (i % cols) + cellW / 2);
            int cy = (int) (mBgRect.top + cellH * (i / cols) + cellH / 2);
            Rect r = new Rect(cx - iconSize / 2, cy - iconSize / 2, cx + iconSize / 2, cy + iconSize / 2);
            mIconRects.add(r);
            // The rectangle is kept even when the icon is missing so indexes stay aligned with
            // contents.
            if (icon != null) {
                canvas.drawBitmap(icon, null, r, mIconPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger up acts; event coordinates are view-local, like the stored rectangles.
        if (event.getAction() == MotionEvent.ACTION_UP && mFolderIcon != null && mInfo != null) {
            for (int i = 0; i < mIconRects.size(); i++) {
                // If the context is not a click listener, a tap on an item falls through to
                // opening the folder.
                if (mIconRects.get(i).contains((int) event.getX(), (int) event.getY())
                        && getContext() instanceof View.OnClickListener) {
                    // The item travels as the tag of a throwaway view passed to the context's
                    // click handler.
                    View tagged = new View(getContext());
                    tagged.setTag(mInfo.contents.get(i));
                    ((View.OnClickListener) getContext()).onClick(tagged);
                    return true;
                }
            }
            onIconClick(this, mFolderIcon);
            return true;
        }
        // Claiming ACTION_DOWN makes the framework deliver the later ACTION_UP to this view.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
