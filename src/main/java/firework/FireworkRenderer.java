/*
 * Draws a firework live wallpaper with libGDX: a background image, rockets flying up from the
 * bottom edge, burst images and particle explosions. startLoop posts a TickRunnable on a
 * main-thread Handler that calls launchBursts every cycleSeconds × minCycleFactor seconds.
 * launchBursts schedules launchRocket at sorted random delays. Each rocket animates on the libGDX
 * thread, and on arrival explode queues a ParticleSpec. render acts and draws the stage, draws and
 * retires activeEffects, and spawnPendingEffects turns queued specs into pooled effects. pause
 * stops the loop and clears everything; resume reloads the background and restarts the loop.
 */
package firework;

import app.util2.CommonUtils;
import app.clicks.DispatchTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.tcg.libgdxwallpaper.MainActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Changes to activeEffects and the stage are made under synchronized(this), because effects are
 * added from main-thread Handler callbacks while render iterates them on the libGDX thread.
 */
public final class FireworkRenderer extends ApplicationAdapter implements LifecycleListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;
    public final String rootPath;
    /**
     * Burst frames bundle1 to bundle6. With a custom rootPath, missing files are skipped, so the
     * list can be shorter or empty.
     */
    public ArrayList bundleTextures;
    /**
     * Rocket image. It stays null when the custom kaboom.png is absent, and then launchRocket adds
     * no rockets.
     */
    public Texture kaboomTexture;
    /**
     * True between startLoop and pause. launchBursts and launchRocket do nothing while it is
     * false, and startLoop refuses to start a second loop while it is true.
     */
    public boolean running;
    public TickRunnable tickRunnable;
    public Stage stage;
    public Image background;
    public FireworkFragment fragment;
    public ParticleEffectPool effectPool = null;
    /**
     * Seconds per rocket within a wave; the wave size is about cycleSeconds / intervalScale.
     */
    public float intervalScale;
    /**
     * Length in seconds over which one wave's launch delays are spread.
     */
    public float cycleSeconds;
    /**
     * Rocket climb speed in pixels per second.
     */
    public float launchSpeed;
    /**
     * Multiplier on cycleSeconds giving the time between waves; startLoop keeps it at 1 or more.
     */
    public float minCycleFactor;
    /**
     * When true, launchBursts places bursts in the central band instead of the upper-half layout.
     */
    public boolean useWideSpread = false;
    /**
     * When false, render disposes active effects instead of drawing them.
     */
    public boolean enabled = true;
    /**
     * Last path and mode applied by setBackground; resume replays them after clearing the stage.
     */
    public String backgroundPath;
    public boolean backgroundAbsolute;
    public Handler handler;
    public FireworkWallpaperEngine engine;
    public ParticleEffect particleEffect;
    public final ArrayList activeEffects = new ArrayList<>();
    public final ArrayList pendingEffects = new ArrayList<>();
    /**
     * Set by pause and cleared by resume. While set, no rockets launch and spawnPendingEffects
     * discards its queue.
     */
    public boolean clearPending;

    public FireworkRenderer(Context context, String rootPath) {
        this.context = context;
        this.rootPath = rootPath;
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Turns each queued ParticleSpec into a pooled particle effect at its position, and adds it to
     * activeEffects after the spec's delay. render calls it once per frame, holding the lock,
     * after the batch has ended.
     */
    public final void spawnPendingEffects() {
        ArrayList pending = this.pendingEffects;
        int i = pending.size();
        // After a pause, the queue is dropped without spawning anything and the flag is reset.
        if (this.clearPending) {
            pending.clear();
            this.clearPending = false;
            return;
        }
        for (int i2 = 0; i2 < i; i2++) {
            ParticleSpec param = (ParticleSpec) pending.get(i2);
            if (param == null) {
                ++i;
            } else {
                final String path = param.path;
                final int duration = param.duration;
                final float delaySeconds = param.delaySeconds;
                final int[] position = param.position;
                ActiveEffect handle = new ActiveEffect();

                String effectFile;
                String effectPath = this.rootPath;

                // Without a custom root, the built-in assets under particle/ are used.
                if (TextUtils.isEmpty(effectPath)) {
                    // Explosions in the top quarter of the screen (libGDX y grows upward) use the
                    // high effect. Example: on a 1600 px tall screen the threshold is 1200, so y =
                    // 1300 picks high_fire.p.
                    if (position[1] >= Gdx.graphics.getHeight() * 3 / 4) {
                        effectFile = "particle/high_fire.p";
                    } else {
                        effectFile = "particle/low_fire.p";
                    }
                } else {
                    if (position[1] >= Gdx.graphics.getHeight() * 3 / 4) {
                        effectFile = "/high_fire.p";
                    } else {
                        effectFile = "/low_fire.p";
                    }
                    effectFile = CommonUtils.concatTwo(effectPath, effectFile);
                }

                // Internal assets are tried before absolute files, and both the .p file and the
                // image directory must exist. If neither pair is found, only a log entry is
                // written and the effect is still obtained from the template as last loaded.
                if (Gdx.files.internal(effectFile).exists() && Gdx.files.internal(path).exists()) {
                    this.particleEffect.loadEmitters(Gdx.files.internal(effectFile));
                    this.particleEffect.loadEmitterImages(Gdx.files.internal(path));
                } else if (Gdx.files.absolute(effectFile).exists() && Gdx.files.absolute(path).exists()) {
                    this.particleEffect.loadEmitters(Gdx.files.absolute(effectFile));
                    this.particleEffect.loadEmitterImages(Gdx.files.absolute(path));
                } else {
                    Log.e("Firework", "AddParticle: err");
                }
                // The pool is created lazily around the one shared template, keeping at most 5
                // free effects; every emitter load above changes that template.
                if (this.effectPool == null) this.effectPool = new ParticleEffectPool(this.particleEffect, 5, 5);

                ParticleEffectPool.PooledEffect effect = this.effectPool.obtain();
                effect.setPosition(position[0], position[1]);
                effect.setDuration(duration);
                handle.effect = effect;
                // Runs on the main-thread Handler; the lock keeps this add from racing render's
                // loop over activeEffects.
                Runnable c_02 = () -> {
                    synchronized (this) {
                        this.activeEffects.add(handle);
                    }
                };
                DispatchTask bySys = new DispatchTask(c_02, 10);
                // delaySeconds becomes milliseconds (0.25 s gives 250 ms); explode always queues
                // 0.
                this.handler.postDelayed(bySys, (long) (delaySeconds * 1000.0f));
            }
        }
        // The queue is emptied only after every spec in it has been handled.
        this.pendingEffects.clear();
    }

    /**
     * Advances one effect's state. In state 0 it draws with this frame's delta, moving to 1 once
     * the effect completes. The next call moves 1 to 2 and returns true, telling render to remove
     * and dispose it. The batch must already be begun.
     */
    public final boolean updateEffect(ActiveEffect handle) {
        boolean destroy = false;
        int n = handle.state;
        if (n == 0) {
            handle.effect.draw(this.stage.getBatch(), Gdx.graphics.getDeltaTime());
            if (handle.effect.isComplete()) {
                handle.state = 1;
                return destroy;
            }
        } else if (n == 1) {
            handle.state = 2;
            return true;
        }
        return destroy;
    }

    /**
     * Replaces the background Image with bgPath, scaled to cover the screen without distortion.
     * Absolute paths load from the file system. Otherwise the texture is an internal asset and the
     * Bitmap comes from the classpath under /assets/. The Bitmap is used only for its width and
     * height, and any load failure leaves texture null so the rootPath/back.jpg fallback below
     * runs.
     */
    public final void setBackground(String bgPath, boolean isAbsolute) {

        Texture texture = null;
        String rootPath = this.rootPath;
        Bitmap bitmap = null;
        FileInputStream inputStream = null;
        try {
            if (isAbsolute) {
                // The old actor is removed through an action, so it leaves the stage on the next
                // act.
                if (this.background != null) {
                    this.background.addAction(Actions.removeActor());
                }
                texture = new Texture(Gdx.files.absolute(bgPath));
                try {
                    inputStream = new FileInputStream(bgPath);
                } catch (FileNotFoundException e) {
                    Log.e("Firework", "setBackground: isAbsolute error");
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(inputStream);
            } else {
                texture = new Texture(bgPath);
                try {
                    bitmap = BitmapFactory.decodeStream(FireworkRenderer.class.getResourceAsStream("/assets/" + bgPath));
                } catch (Exception unused) {
                    /* ignored */
                }
            }
        } catch (Exception unused) {
        }

        try {
            // If the fallback back.jpg can't be decoded either, the method returns with the
            // background and the stored path and mode unchanged.
            if (texture == null) {
                // 纹理未加载时回退到根目录下的 back.jpg
                bgPath = rootPath + "/back.jpg";
                FileHandle fileHandle = new FileHandle(bgPath);
                if (fileHandle.exists()) {
                    texture = new Texture(fileHandle);
                }
                try {
                    inputStream = new FileInputStream(bgPath);
                } catch (FileNotFoundException e) {
                    Log.e("Firework", "setBackground: isAbsolute error");
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null) {
                    return;
                }
                isAbsolute = false;
            }
            if (texture != null) {
                this.background = new Image(texture);
                //判断是否有bitmap
                if (bitmap != null) {
                    //判断是否长屏，不是则缩放填充又不变形
                    if ((bitmap.getHeight() / (float) bitmap.getWidth()) < (Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth())) {
                        //缩放裁切图片填充满屏幕
                        float width = Gdx.graphics.getHeight() * ((float) bitmap.getWidth() / bitmap.getHeight());

                        this.background.setSize(width, Gdx.graphics.getHeight());
                        this.background.addAction(Actions.moveTo((Gdx.graphics.getWidth() - width) / 2.0f, 0.0f));
                    } else {
                        //缩放裁切图片填充满屏幕
                        this.background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getWidth() * ((float) bitmap.getHeight() / bitmap.getWidth()));
                        // Otherwise the width is fitted and y = 0 keeps the bottom edge, cropping
                        // the top. A 1000×3000 image on a 1080 px wide screen becomes 3240 px
                        // tall.
                        this.background.addAction(Actions.moveTo(0.0f, 0.0f));
                    }
                } else {
                    // Without a Bitmap the size is unknown, so the image is stretched to fill the
                    // screen.
                    this.background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                    this.background.addAction(Actions.moveTo(0.0f, 0.0f));
                }
                this.background.toBack();
                // In create and resume the stage is empty at this point, so the background is the
                // first actor and draws below rockets and bursts.
                this.stage.addActor(this.background);
            }

            this.backgroundPath = bgPath;
            this.backgroundAbsolute = isAbsolute;

        } catch (Exception unused) {

        }
    }

    /**
     * Loads textures, sets the default timing, applies the saved or default background and starts
     * the launch loop. It runs once on the libGDX thread, before any render.
     */
    public final void create() {
        // 爆炸粒子帧图
        this.bundleTextures = new ArrayList();
        this.stage = new Stage();
        for (int i = 1; i < 7; i++) {
            if (TextUtils.isEmpty(rootPath)) { //判断是否是默认图片
                Texture texture = new Texture(CommonUtils.concatIntWithTwo(i, "particle/bundle", ".png"));
                this.bundleTextures.add(texture);
            } else {
                FileHandle fileHandle = new FileHandle(rootPath + "/bundle" + i + ".png");

                // Missing custom frames are skipped rather than failing.
                if (fileHandle.exists()) {
                    Texture texture2 = new Texture(fileHandle);
                    this.bundleTextures.add(texture2);
                }
            }

        }

        // 发射器粒子
        if (TextUtils.isEmpty(rootPath)) { //判断是否是默认图片
            this.kaboomTexture = new Texture("particle/kaboom.png");
        } else {
            FileHandle fileHandle = new FileHandle(CommonUtils.concatTwo(rootPath, "/kaboom.png"));
            if (fileHandle.exists()) {
                this.kaboomTexture = new Texture(fileHandle);
            }
        }

        // With these defaults each wave has 6 or 7 rockets spread over 4 s, and a new wave starts
        // every 4 × 1.5 = 6 s.
        this.running = false;
        this.clearPending = false;
        // settings
        this.intervalScale = 0.5f;
        this.cycleSeconds = 4.0f;
        this.launchSpeed = 700.0f;
        this.minCycleFactor = 1.5f;

        this.particleEffect = new ParticleEffect();

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // A saved background path takes priority; otherwise the built-in default or the custom
        // root's back.jpg is used.
        String bg_url = defaultSharedPreferences.getString("firework_bg_url", "");
        if (TextUtils.isEmpty(bg_url)) {
            if (TextUtils.isEmpty(rootPath)) {
                setBackground("background/default.jpg", false);
            } else {
                setBackground(rootPath + "/back.jpg", true);
            }
        } else {
            setBackground(bg_url, true);
        }

        startLoop();
    }

    /**
     * Disabling disposes and drops every active effect; enabling only sets the flag.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        int size = this.activeEffects.size();
        if (!this.enabled) {
            for (int i = 0; i < size; i++) {
                ActiveEffect h = (ActiveEffect) this.activeEffects.get(i);
                if (h == null) {
                    size++;
                } else {
                    h.effect.dispose();
                }
            }
            this.activeEffects.clear();
        }
    }

    /**
     * Frees active effects, the pool, the stage and the rocket texture. Each is null-checked
     * because the stage and textures are made in create and the pool only on the first explosion.
     */
    public final void dispose() {
        Iterator it = this.activeEffects.iterator();
        while (it.hasNext()) {
            ActiveEffect h = (ActiveEffect) it.next();
            if (h.effect != null) {
                h.effect.dispose();
            }
        }
        if (this.effectPool != null) {
            this.effectPool.clear();
        }
        if (this.stage != null) {
            this.stage.dispose();
        }
        if (this.kaboomTexture != null) {
            this.kaboomTexture.dispose();
        }
    }

    /**
     * Starts the wave loop at most once: one wave now, then a TickRunnable every cycleSeconds ×
     * minCycleFactor on a main-looper Handler.
     */
    public final void startLoop() {
        if (this.running) {
            return;
        }

        this.running = true;

        float f = this.cycleSeconds;
        float interval = this.minCycleFactor;
        // Launch delays reach up to cycleSeconds, so a factor of at least 1 stops a new wave from
        // starting before the previous wave's last launch.
        if (interval < 1.0f) {
            interval = 1.5f;
            this.minCycleFactor = 1.5f;
        }
        // Example: 4 s × 1.5 × 1000 = 6000 ms.
        long intervalMillis = (long) (f * interval * 1000.0f);
        // A fresh Handler is made on every start; pause removes the tick from it.
        this.handler = new Handler(Looper.getMainLooper());
        launchBursts();
        TickRunnable tickRunnable = new TickRunnable(this, intervalMillis);
        this.tickRunnable = tickRunnable;
        this.handler.postDelayed(tickRunnable, intervalMillis);
    }

    /**
     * Schedules one wave: count rockets at sorted random delays within cycleSeconds, each at a
     * random position balanced between the two halves of the screen.
     */
    public final void launchBursts() {
        // 未运行、壁纸暂停或待清空时不发射
        FireworkWallpaperEngine engine = this.engine;
        if (!this.running || (engine != null && engine.paused) || this.clearPending) {
            return;
        }

        // count = cycleSeconds / intervalScale − 2 + a random value in [0, 2), truncated. With the
        // defaults, 8 − 2 + [0, 2) gives 6 or 7.
        int count = (int) ((this.cycleSeconds / this.intervalScale) + Math.random() * 2.0d - 2.0d);
        // The spare slot holds 0 and sorts first, so each wave's first rocket launches at once.
        float[] delays = new float[count + 1];
        // Thirds of the rockets fall in [0, 3/8), [3/8, 5/8) and [5/8, 1) of cycleSeconds.
        // Example: count 7 puts indices 0–1 early, 2–3 middle and 4–6 late; with 4 s these windows
        // are 0–1.5, 1.5–2.5 and 2.5–4 s.
        for (int i = 0; i < count; i++) {
            if (i < count / 3) {
                delays[i] = (float) ((Math.random() * ((double) this.cycleSeconds) * 3.0d) / 8.0d);
            } else if (i < (count * 2) / 3) {
                delays[i] = this.cycleSeconds * 3.0f / 8.0f + (float) ((Math.random() * ((double) this.cycleSeconds)) / 4.0d);
            } else {
                delays[i] = this.cycleSeconds * 5.0f / 8.0f + (float) ((Math.random() * ((double) this.cycleSeconds) * 3.0d) / 8.0d);
            }
        }
        // Sorting makes index order match launch time.
        Arrays.sort(delays);

        int leftCount;
        int rightCount;
        leftCount = rightCount = 0;

        for (int currentIndex = 0; currentIndex < count; currentIndex++) {
            // 小烟花的位置
            int[] position;

            synchronized (this) {
                // Wide spread puts x and y each within the middle three fifths of the screen.
                if (this.useWideSpread) {
                    position = new int[]{
                            ((int) (((double) Gdx.graphics.getWidth()) * Math.random() * 3.0d / 5.0d)) + (Gdx.graphics.getWidth() / 5),
                            ((int) (((double) Gdx.graphics.getHeight()) * Math.random() * 3.0d / 5.0d)) + (Gdx.graphics.getHeight() / 5)
                    };
                } else {
                    // Otherwise y always lands in [h/2, h/2 + 7h/16), and the same random value
                    // picks the x band. When it is at least 2/3 (the highest third of that y
                    // range), x stays in [3w/16, 13w/16); otherwise x is in [w/8, 7w/8). Example:
                    // w = 1080 gives 202–877 or 135–945.
                    double random = Math.random();
                    double random2 = Math.random();
                    position = (6.0d * random) >= 4.0d ? new int[]{
                            ((int) (((double) Gdx.graphics.getWidth()) * random2 * 5.0d / 8.0d)) + ((Gdx.graphics.getWidth() * 3) / 16),
                            (int) (((double) Gdx.graphics.getHeight()) * random * 7.0d / 16.0d + (Gdx.graphics.getHeight() / 2))
                    } : new int[]{
                            ((int) (((double) Gdx.graphics.getWidth()) * random2 * 3.0d / 4.0d)) + (Gdx.graphics.getWidth() / 8),
                            (int) (((double) Gdx.graphics.getHeight()) * random * 7.0d / 16.0d + (Gdx.graphics.getHeight() / 2))
                    };
                }
            }

            // leftCount tallies right-half positions and rightCount left-half ones. Once a half
            // already holds count/2, further positions there are mirrored across the center and
            // tallied under the other counter. Example: count 7 with all seven drawn on the right
            // keeps 3 there and mirrors 4 to the left.
            if (position[0] > Gdx.graphics.getWidth() / 2 && leftCount < count / 2) {
                leftCount++;
            } else if (position[0] > Gdx.graphics.getWidth() / 2 && leftCount >= count / 2) {
                rightCount++;
                position[0] = Gdx.graphics.getWidth() - position[0];
            } else if (position[0] <= Gdx.graphics.getWidth() / 2 && rightCount < count / 2) {
                rightCount++;
            } else if (position[0] <= Gdx.graphics.getWidth() / 2 && rightCount >= count / 2) {
                leftCount++;
                position[0] = Gdx.graphics.getWidth() - position[0];
            }
            // pause doesn't cancel these posted launches; launchRocket's running and clearPending
            // checks drop them instead.
            Runnable launchTask = () -> launchRocket(position);
            this.handler.postDelayed(launchTask, (long) (delays[currentIndex] * 1000.0f));
        }
    }

    /**
     * Sends a rocket from the bottom edge up to position at launchSpeed px/s; where it stops, a
     * burst image flashes and fades and the explosion is queued for the next render.
     */
    public final void launchRocket(final int[] position) {
        // Runs on the main thread from the Handler; the stage work itself is posted to the libGDX
        // thread below.
        if (!this.running || this.clearPending || this.stage == null || Gdx.app == null) {
            return;
        }
        Gdx.app.postRunnable(() -> {
            if (this.stage == null || this.kaboomTexture == null) {
                return;
            }
            synchronized (this) {
                Image rocket = new Image(this.kaboomTexture);
                // The rocket starts centered on the target x at the bottom edge.
                rocket.setPosition(position[0] - rocket.getWidth() / 2.0f, 0.0f);
                // Flight time keeps the speed constant: y = 1400 at 700 px/s takes 2 s.
                float flight = position[1] / this.launchSpeed;
                // explode fires from inside stage.act during render, so it runs with render's lock
                // held.
                rocket.addAction(Actions.sequence(
                        Actions.moveTo(position[0] - rocket.getWidth() / 2.0f, position[1], flight),
                        Actions.run(() -> explode(position)),
                        Actions.removeActor()));
                this.stage.addActor(rocket);
            }
        });
    }

    /** Flashes a random burst image at position and queues the firework explosion there. */
    public final void explode(int[] position) {
        if (this.bundleTextures != null && this.bundleTextures.size() > 0) {
            // Picks a uniform index in [0, size).
            Texture texture = (Texture) this.bundleTextures.get((int) (Math.random() * this.bundleTextures.size()));
            Image burst = new Image(texture);
            burst.setPosition(position[0] - burst.getWidth() / 2.0f, position[1] - burst.getHeight() / 2.0f);
            // A centered origin makes the 2× scale grow around the burst point.
            burst.setOrigin(burst.getWidth() / 2.0f, burst.getHeight() / 2.0f);
            burst.addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(2.0f, 2.0f, 0.6f), Actions.fadeOut(0.6f)),
                    Actions.removeActor()));
            this.stage.addActor(burst);
        }
        ParticleSpec spec = new ParticleSpec();
        // path names the directory that spawnPendingEffects loads emitter images from.
        spec.path = TextUtils.isEmpty(this.rootPath) ? "particle" : this.rootPath;
        spec.duration = 1500;
        spec.delaySeconds = 0.0f;
        spec.position = position;
        // Picked up by spawnPendingEffects at the end of the same render whose act triggered this
        // call.
        this.pendingEffects.add(spec);
    }

    /**
     * Reacts only to firework_bg_url, applying a non-empty value as an absolute background on the
     * libGDX thread.
     */
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (TextUtils.equals(str, "firework_bg_url")) {
            String setBg = sharedPreferences.getString(str, "");
            // Skipped when the renderer has a fragment and its context is a MainActivity.
            if (!TextUtils.isEmpty(setBg) && (this.fragment == null || !(this.context instanceof MainActivity))) {
                try {
                    // If Gdx.app is null, the resulting NullPointerException lands in the catch
                    // below.
                    Gdx.app.postRunnable(() -> setBackground(setBg, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the wave loop and clears all fireworks. stage is null until create runs, and the
     * Handler used below is only set by startLoop within create.
     */
    public final void pause() {
        super.pause();
        if (this.stage == null) {
            return;
        }
        // Only the tick is removed; launches already posted return early because running is now
        // false.
        this.handler.removeCallbacks(this.tickRunnable);
        this.running = false;
        setEnabled(false);
        this.enabled = false;
        this.clearPending = true;
        // This also removes the background actor; resume adds it back.
        this.stage.clear();
        this.pendingEffects.clear();
        this.activeEffects.clear();
    }

    /**
     * Each frame, when the wallpaper isn't paused and effects are enabled, it acts and draws the
     * stage, draws and retires particle effects, then spawns queued ones. When effects are
     * disabled it disposes them instead, and when the wallpaper is paused it draws only the
     * background.
     */
    public final void render() {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(16640);
        if (this.stage == null) {
            return;
        }
        FireworkWallpaperEngine c_12 = this.engine;
        // No engine, as when hosted by the fragment, counts as not paused.
        if (c_12 == null || !c_12.paused) {
            if (this.enabled) {
                try {
                    synchronized (this) {
                        // act advances rocket and burst actions, which can call explode and queue
                        // new specs.
                        this.stage.act(Gdx.graphics.getDeltaTime());
                        this.stage.draw();
                        // The batch stays open so that updateEffect can draw each effect.
                        this.stage.getBatch().begin();
                        try {
                            int i;
                            for (i = 0; i < this.activeEffects.size(); i++) {
                                if (this.activeEffects.get(i) != null) {
                                    ActiveEffect handle = (ActiveEffect) this.activeEffects.get(i);
                                    if (updateEffect(handle)) {
                                        this.activeEffects.remove(handle);
                                        handle.effect.dispose();
                                        // Stepping back keeps the index on the element that
                                        // shifted into the removed slot.
                                        i--;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.stage.getBatch().end();
                        // Queued explosions, including any added by this frame's act, become
                        // effects here.
                        spawnPendingEffects();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                int i = this.activeEffects.size();
                for (int i2 = 0; i2 < i; i2++) {
                    ActiveEffect h = (ActiveEffect) this.activeEffects.get(i2);
                    if (h == null) {
                        i++;
                    } else {
                        h.effect.dispose();
                    }
                }
                this.activeEffects.clear();
            }
            return;
        }
        // Paused wallpaper draws only the background, straight onto the batch.
        // FireworkWallpaperEngine.onPause calls render right after setting paused, so the frame
        // drawn at pause shows the background alone.
        synchronized (this) {
            this.stage.getBatch().begin();
            if (this.background != null) {
                this.background.draw(this.stage.getBatch(), 1.0f);
            }
            this.stage.getBatch().end();
        }
    }

    /**
     * Nothing is laid out again here; actor sizes keep the screen dimensions they had when
     * setBackground ran.
     */
    public final void resize(int i, int i2) {
    }

    /**
     * Reverses pause: rebuilds the stage from the remembered background and clears effect state
     * and the pool. clearPending is lifted before startLoop so the first wave isn't blocked, and
     * the loop restarts because pause cleared running.
     */
    public final void resume() {
        if (this.stage == null) {
            return;
        }
        this.stage.clear();
        setBackground(this.backgroundPath, this.backgroundAbsolute);
        setEnabled(true);
        this.activeEffects.clear();
        if (this.effectPool != null) {
            this.effectPool.clear();
        }
        this.enabled = true;
        this.clearPending = false;
        startLoop();
        super.resume();
    }

}
