/*
 * Animates coloured trails of footprint bitmaps over the screen. onSizeChanged stores the screen
 * size and lays out each trail through placeFootPrints, which picks a random colour, start point
 * and heading and sets every step's position and rotation. On each frame, draw reveals a trail's
 * steps one by one on a clock kept in its FootItem. It fades each step out from the moment it
 * appeared and lays the trail out again once the cycle ends.
 */
package app.footprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.core.graphics.ColorUtils;

import com.liveeffectlib.FootItem;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.footprint.FootPrintItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import app.effects.BaseEffect;

public final class FootPrintEffect extends BaseEffect {

	public Context context;
	public Paint paint;
	public Matrix matrix;
	/**
	 * Image for steps whose mirrored flag is set; rightBitmap serves the rest.
	 */
	public Bitmap leftBitmap;
	public Bitmap rightBitmap;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Each FootItem owns its step list, colour and timing; draw and onSizeChanged walk all of
	 * them.
	 */
	public ArrayList footItems;
	public final Random random;
	public final PointF startPoint = new PointF();
	public final PointF endPoint = new PointF();

	public FootPrintEffect(Context context) {
		this.context = context;

		this.random = new Random();
		this.paint = new Paint();
		this.matrix = new Matrix();
		this.footItems = new ArrayList();
		// Two entries, so two trails animate at once, each restarting on its own clock in draw.
		this.footItems.add(new FootItem(15, 10 * 1000));
		this.footItems.add(new FootItem(10, 6 * 1000));
	}

	/**
	 * Must be the last call, since draw and onSizeChanged dereference the fields nulled here.
	 */
	@Override
	public final void release() {
		this.context = null;
		this.paint = null;
		this.matrix = null;
		this.footItems.clear();
		this.footItems = null;
		this.leftBitmap = null;
		this.rightBitmap = null;
	}

	@Override
	public final void draw(Canvas c) {
		this.paint.setColor(-16776961);
		Iterator itemIterator = this.footItems.iterator();

		while (itemIterator.hasNext()) {
			FootItem footItem = (FootItem) itemIterator.next();
			int duration = footItem.duration;
			ArrayList footSteps = footItem.steps;
			// With a duration of 0 no step is revealed by timing, but the item's steps are still
			// faded and drawn.
			if (duration != 0) {
				// A startTime of 0 marks a cycle not yet started, as after the reset below.
				if (footItem.startTime == 0L) {
					footItem.startTime = System.currentTimeMillis();
				}

				long startTime = System.currentTimeMillis() - footItem.startTime;
				// Past the end of the cycle the trail is laid out again and elapsed time restarts
				// at 0, so step 0 is revealed in this same frame.
				if (startTime > duration) {
					footItem.startTime = 0L;
					this.placeFootPrints(footItem);
					startTime = 0L;
				}

				// Reveal the steps one after another over the cycle
				int delay = duration / footSteps.size();
				// Step k is revealed after k slots of (duration − stepDuration + duration/n) / n
				// ms. Example: duration 10000, 10 steps and stepDuration 2000 give 900 ms slots,
				// so the last step appears at 8100 ms.
				int index = (int) startTime / ((duration - (footItem.stepDuration - delay)) / footSteps.size());
				if (index < footSteps.size()) {
					FootStep step = (FootStep) footSteps.get(index);
					// The shown flag stamps a step's fade clock once per cycle, not on every frame
					// that maps to it.
					if (!step.shown) {
						step.shown = true;
						step.startTime = System.currentTimeMillis();
					}
				}
			}

			// SRC_IN paints the item's colour wherever the bitmap has coverage, keeping its shape;
			// the per-step paint alpha then scales it.
			this.paint.setColorFilter(new PorterDuffColorFilter(footItem.color, PorterDuff.Mode.SRC_IN));
			Iterator stepIterator = footSteps.iterator();

			while (stepIterator.hasNext()) {
				// Steps not yet revealed this cycle keep an older startTime (0 before their first
				// reveal); once that fade has run its duration they draw with alpha 0.
				FootStep step = (FootStep) stepIterator.next();
				// Fade each step out over its duration
				this.paint.setAlpha((int) (255.0F * (1.0F - Math.min(Math.max(0.0F, (float) (System.currentTimeMillis() - step.startTime) / (float) step.duration), 1.0F))));
				// When only one image was loaded both fields hold the same bitmap. A step whose image
				// is missing or failed to decode is not drawn.
				Bitmap bitmap = step.mirrored ? this.leftBitmap : this.rightBitmap;
				if (bitmap == null) {
					continue;
				}
				// Makes the bitmap 80 px wide whatever its size; a 160 px image gets scale 0.5.
				float scale = 2.0F * 40 / (float) bitmap.getWidth();
				this.matrix.setScale(scale, scale);
				// Scale, then rotate by step.rotation degrees about the bitmap's top-left corner,
				// then move that corner to (x, y); another order would shift the pivot.
				this.matrix.postRotate(step.rotation);
				this.matrix.postTranslate(step.x, step.y);
				c.drawBitmap(bitmap, this.matrix, this.paint);
			}
		}

	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onSizeChanged(int width, int height) {
		// The size must be stored before placeFootPrints runs, because Random.nextInt(bound)
		// throws for a bound of 0 or less.
		this.screenWidth = width;
		this.screenHeight = height;

		FootItem footItem;
		// The update clause calls placeFootPrints after the body stamps startTime, so every trail
		// is laid out anew and restarted.
		for (Iterator itemIterator = this.footItems.iterator(); itemIterator.hasNext(); this.placeFootPrints(footItem)) {
			footItem = (FootItem) itemIterator.next();
			footItem.startTime = System.currentTimeMillis();
		}

	}

	// Picks a random color, start point and direction, then lays the steps out along that direction
	public final void placeFootPrints(FootItem footItem) {
		footItem.color = this.random.nextInt();
		// Random RGB, forced fully opaque.
		footItem.color = ColorUtils.setAlphaComponent(footItem.color, 255);
		ArrayList footSteps = footItem.steps;
		int firstX = this.random.nextInt(this.screenWidth);
		int firstY = this.random.nextInt(this.screenHeight);
		int range = 80;
		// Spacing along the trail is 80 to 119 px; the heading is 0 to 359 degrees.
		int distance = this.random.nextInt(40) + 80;
		int rotation = this.random.nextInt(360);
		int lastX = 0;
		int lastY = 0;
		double value;
		// Every branch reduces to lastX = firstX + 80·cos r, lastY = firstY + 80·sin r, truncated;
		// for r = 0 the second origin is (firstX + 80, firstY).
		if (rotation <= 90) {
			value = (double) rotation;
			Double.isNaN(value);
			double angle = value * 3.141592653589793D / 180.0D;
			value = (double) firstX;
			double radius = (double) range;
			double trig = Math.cos(angle);
			Double.isNaN(radius);
			Double.isNaN(value);
			lastX = (int) (value + radius * trig);
			value = (double) firstY;
			trig = Math.sin(angle);
			Double.isNaN(radius);
			Double.isNaN(value);
			lastY = (int) (value + radius * trig);
		} else if (rotation <= 180) {
			value = (double) (180 - rotation);
			Double.isNaN(value);
			double angle = value * 3.141592653589793D / 180.0D;
			value = (double) firstX;
			double radius = (double) range;
			double trig;
			trig = Math.cos(angle);
			Double.isNaN(radius);
			Double.isNaN(value);
			lastX = (int) (value - radius * trig);
			value = (double) firstY;
			trig = Math.sin(angle);
			Double.isNaN(radius);
			Double.isNaN(value);
			lastY = (int) (value + radius * trig);
		} else if (rotation <= 270) {
			value = (double) (270 - rotation);
			Double.isNaN(value);
			double angle = value * 3.141592653589793D / 180.0D;
			value = (double) firstX;
			double radius = (double) range;
			double trig;
			trig = Math.sin(angle);
			Double.isNaN(radius);
			Double.isNaN(value);
			lastX = (int) (value - radius * trig);
			value = (double) firstY;
			trig = Math.cos(angle);
			Double.isNaN(radius);
			Double.isNaN(value);
			lastY = (int) (value - radius * trig);
		} else if (rotation <= 360) {
			value = (double) (360 - rotation);
			Double.isNaN(value);
			double angle = value * 3.141592653589793D / 180.0D;
			value = (double) firstX;
			double radius = (double) range;
			double trig;
			trig = Math.cos(angle);
			Double.isNaN(radius);
			Double.isNaN(value);
			lastX = (int) (value + radius * trig);
			value = (double) firstY;
			trig = Math.sin(angle);
			Double.isNaN(radius);
			Double.isNaN(value);
			lastY = (int) (value - radius * trig);
		}

		this.startPoint.set(firstX, firstY);
		this.endPoint.set(lastX, lastY);
		int offset = distance;

		FootStep footStep;
		// offset starts at distance and grows by distance per step in list order, whichever track
		// the step is on.
		for (Iterator stepIterator = footSteps.iterator(); stepIterator.hasNext(); offset += distance) {
			footStep = (FootStep) stepIterator.next();
			footStep.shown = false;
			// Hidden until draw reveals it, then faded over the item's stepDuration.
			footStep.duration = footItem.stepDuration;
			footStep.rotation = rotation;
			// Mirrored steps start from the first origin, the others from the second.
			int ox = footStep.mirrored ? firstX : lastX;
			int oy = footStep.mirrored ? firstY : lastY;
			double angle;
			// Every branch reduces to x = ox + offset·sin r, y = oy − offset·cos r, at right
			// angles to the line between the origins; for r = 0 and distance 100, steps land 100
			// and 200 px above.
			if (rotation <= 90) {
				value = (double) rotation;
				Double.isNaN(value);
				angle = value * 3.141592653589793D / 180.0D;
				value = (double) ox;
				double dist = (double) offset;
				double trig = Math.sin(angle);
				Double.isNaN(dist);
				Double.isNaN(value);
				footStep.x = (float) (value + dist * trig);
				value = (double) oy;
				trig = Math.cos(angle);
				Double.isNaN(dist);
				Double.isNaN(value);
				footStep.y = (float) (value - dist * trig);
			} else {
				double coord;
				if (rotation <= 180) {
					coord = (double) (180 - rotation);
					Double.isNaN(coord);
					angle = coord * 3.141592653589793D / 180.0D;
					coord = (double) ox;
					double dist = (double) offset;
					double trig = Math.sin(angle);
					Double.isNaN(dist);
					Double.isNaN(coord);
					footStep.x = (float) (coord + dist * trig);
					coord = (double) oy;
					trig = Math.cos(angle);
					Double.isNaN(dist);
					Double.isNaN(coord);
					footStep.y = (float) (coord + dist * trig);
				} else {
					if (rotation <= 270) {
						coord = (double) (270 - rotation);
						Double.isNaN(coord);
						angle = coord * 3.141592653589793D / 180.0D;
						coord = (double) ox;
						double dist = (double) offset;
						double trig = Math.cos(angle);
						Double.isNaN(dist);
						Double.isNaN(coord);
						footStep.x = (float) (coord - dist * trig);
						coord = (double) oy;
						trig = Math.sin(angle);
						Double.isNaN(dist);
						Double.isNaN(coord);
						footStep.y = (float) (coord + dist * trig);
					} else if (rotation <= 360) {
						coord = (double) (360 - rotation);
						Double.isNaN(coord);
						angle = coord * 3.141592653589793D / 180.0D;
						coord = (double) ox;
						double dist = (double) offset;
						double trig;
						trig = Math.sin(angle);
						Double.isNaN(dist);
						Double.isNaN(coord);
						footStep.x = (float) (coord - dist * trig);
						coord = (double) oy;
						trig = Math.cos(angle);
						Double.isNaN(dist);
						Double.isNaN(coord);
						footStep.y = (float) (coord - dist * trig);
					} else {
						continue;
					}
				}
			}
		}

	}

	/**
	 * One image serves both step kinds; with two, the first goes to mirrored steps. Any other
	 * count, or null imagePaths, leaves the bitmaps unchanged.
	 */
	public final void loadBitmaps(JalraRoItem item) {
		FootPrintItem footPrintItem = (FootPrintItem) item;
		if (footPrintItem.fromResources) {
			if (footPrintItem.resourceIds.length == 1) {
				this.leftBitmap = BitmapFactory.decodeResource(this.context.getResources(), footPrintItem.resourceIds[0]);
				this.rightBitmap = this.leftBitmap;
			} else if (footPrintItem.resourceIds.length == 2) {
				this.leftBitmap = BitmapFactory.decodeResource(this.context.getResources(), footPrintItem.resourceIds[0]);
				this.rightBitmap = BitmapFactory.decodeResource(this.context.getResources(), footPrintItem.resourceIds[1]);
			}
		} else if (footPrintItem.imagePaths != null) {
			if (footPrintItem.imagePaths.length == 1) {
				this.leftBitmap = BitmapFactory.decodeFile(footPrintItem.imagePaths[0]);
				this.rightBitmap = this.leftBitmap;
			} else if (footPrintItem.imagePaths.length == 2) {
				this.leftBitmap = BitmapFactory.decodeFile(footPrintItem.imagePaths[0]);
				this.rightBitmap = BitmapFactory.decodeFile(footPrintItem.imagePaths[1]);
			}
		}

	}
}
