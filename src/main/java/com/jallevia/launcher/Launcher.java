/*
 * Runs the launcher's home-screen activity. onCreate sets up the model, the widget hosts, the drag
 * controller and the views, then starts the loader. The model binds pages, items, widgets and apps
 * through the LauncherModel callbacks on the main thread; binds that arrive while mPaused is true
 * wait in mBindOnResumeCallbacks until onResume. mState records whether the desktop, the drawer,
 * the widget list or a spring-loaded drag is showing, and the show and hide helpers move between
 * these states, cancelling any running mStateAnimation before they start a new one. Adding a
 * widget or shortcut is a chain of activity results that shares mPendingAddInfo, while
 * mWorkspaceLoading and mWaitingForResult block long presses and the menu key until loading ends
 * or a result comes back.
 */
package com.jallevia.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.SearchManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.jallevia.blurfilter.TeachingView;
import com.jallevia.launcher.blur.LauncherRootBlurView;
import com.jallevia.launcher.dialog.ChooseAppsLayout;
import com.jallevia.launcher.compat.UserHandleCompat;
import com.jallevia.launcher.data.DrawerSortByFavoriteManager;
import com.jallevia.launcher.dialog.MaterialDialog;
import com.jallevia.launcher.guide.HomePageGestureGuide;
import com.jallevia.launcher.guide.PrimeGuideActivity;
import com.jallevia.launcher.guide.QuickSettingActivity;
import com.jallevia.launcher.hide.HideAppsShowActivity;
import com.jallevia.launcher.hideapps.App;
import com.jallevia.launcher.locker.UnlockPatternActivity;
import com.jallevia.launcher.mode.WidgetsModel;
import com.jallevia.launcher.notificationbadge.ShowBadgeListenerService;
import com.jallevia.launcher.notificationbadge.badge.PackageKey;
import com.jallevia.launcher.setting.data.SettingData;
import com.jallevia.launcher.util.AppUtil;
import com.jallevia.launcher.util.AutoChangeColorUtil;
import com.jallevia.launcher.util.ComponentKey;
import com.jallevia.launcher.util.LongArrayMap;
import com.jallevia.launcher.util.UIUtil;
import com.jallevia.launcher.widget.PendingAddWidgetInfo;
import com.jallevia.launcher.widget.WidgetsContainerView;
import com.jallevia.notificationtoolbar.OverlayService;
import com.jallevia.slidingmenu.BaseActivity;
import com.jallevia.slidingmenu.lib.CustomViewAbove;
import com.jallevia.slidingmenu.lib.SlidingMenu;
import com.jallevia.widget.freestyle.util.FreeStyleAppInfo;
import com.model.x.launcher.R;
import com.reveal.widget.RevealBackgroundView;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.util.WallpaperUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.blur.BlurWallpaperProvider;
import app.event.PrimeEventDispatcher;
import app.freestyle.ItemCallback;
import app.theme2.ThemeInfo;
import app.theme2.WallpaperData;
import app.widget.GalleryWidget;
import app.widget.PhotoWidget2;
import services.ControlCenterService;

/**
 * The home screen. It lays out the desktop (workspace pages, dock, drag layer, app drawer and the
 * sidebar behind it), binds what the model loads, starts apps from their icons, and answers the
 * in-app broadcasts that other screens send to the desktop.
 *
 * The anonymous and local classes of this activity live in the Launcher$N files beside it, so this
 * class declares none of its own.
 */
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, ActivityContext,
        LauncherModel$Callbacks, CustomViewAbove.TouchGate {

    // ---------------------------------------------------------------------------------------------
    // Static state shared with the rest of the app
    // ---------------------------------------------------------------------------------------------

    /** Key of the time the launcher was last stopped; AliveJobService relaunches after two hours. */
    public static final String PREF_LAUNCHER_STOP_TIMES = "pref_launcher_stop_times";
    /** Delay before an overview button acts, so its press animation can play. */
    public static final long SCALE_ANIMATION_DELAYED = 150L;
    /**
     * Host ids separate the two AppWidgetHost instances in the system widget service. Widget ids
     * are allocated under a host id and stay tied to it, so changing either value would leave
     * widgets bound under the old id unreachable.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    static final int GESTURE_WIDGET_HOST_ID = 2048;
    /**
     * Request codes are passed to startActivityForResultSafely and matched in onActivityResult.
     * Each one must differ from the others and from the literal codes 1101, 1104, 1105 and 1106
     * that onActivityResult also handles, or two flows would share one switch case.
     */
    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int REQUEST_BIND_APPWIDGET = 11;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_CROP_ICON = 15;
    static final int REQUEST_SELECT_ICON = 16;
    static final int REQUEST_CUSTOM_SORT = 301;
    static final int REQUEST_SETTING_CHOOSE = 616;
    static final int REQUEST_SELECT_APPS = 4001;
    static final int REQUEST_FOLDER_SUPER_CONFIG = 24204;
    /** Request code of the App Library's "create folder" app picker (OSAppLibraryLayout). */
    static final int REQUEST_CREATE_LIBRARY_FOLDER = 72;
    static final int REQUEST_SELECT_MOST_USED = 1211;
    static final int REQUEST_PRIME_GUIDE = 1212;
    static final int REQUEST_QUICK_SETTING = 1213;
    /**
     * onFinishBindingItems sends this to the badge handler, in the iOS style only.
     */
    private static final int MSG_GMAIL_UNREAD = 2015;
    /**
     * Read from mSharedPrefs, not from the default preferences. When it is true, setupViews adds a
     * WeightWatcher along the bottom of the drag layer.
     */
    private static final String PREF_SHOW_WEIGHT_WATCHER = "debug.show_mem";
    /**
     * Persisted copy of sDialogShowCount in the default preferences, written by
     * setDialogShowCount.
     */
    private static final String PREF_DIALOG_SHOW_COUNT = "pref_launcher_dialog_show_count";
    /**
     * showDesktopTips reads this with a default of true, so the add-icon tip keeps being offered
     * until something stores false under the key.
     */
    private static final String PREF_FIRST_SHOW_ADD_ICON_TIP = "first_show_add_icon_tip";
    /**
     * Defaults to false. removeToolboxTip stores true, and from then on showDesktopTips no longer
     * offers the toolbox tip.
     */
    private static final String PREF_TOOLBOX_TIP_SHOWN = "pref_toolbox_tip_shown";

    /** Icon backdrop drawn below themed icons; null until a theme supplies one. */
    public static BitmapDrawable sBackgroundIconBelow;
    /**
     * Set by showTeachingView and cleared by removeTeachingView. allowSlide refuses the sidebar
     * while it is true.
     */
    public static boolean isShowTeachingView = false;
    /**
     * Loaded from the default preferences in onCreate. It is cleared in memory and in preferences
     * when the unlock pattern returns OK under codes 1105 or 1106.
     */
    public static boolean isGuestMode = false;
    /**
     * showAppsCustomizeHelper recomputes this from the drawer transition setting each time the
     * drawer opens. hideAppsCustomizeHelper reads this stored value rather than the setting, so a
     * drawer opened with the circle reveal also closes with it, even if the setting changed in
     * between.
     */
    public static boolean isCircle = true;
    /**
     * showAllApps sets this back to false each time the drawer opens.
     */
    public static boolean isAllResetIndicator = false;
    /**
     * Read from SettingData once in onCreate. A later change is not seen until the activity is
     * created again.
     */
    public static boolean DRAWER_NIGHT_MODE = false;
    public static boolean isSmallPhone = false;
    public static boolean isGuesturesDock = false;
    /** 0 opens apps without an animation, 1 with the launcher's own opening animation. */
    public static int appOpenAnimationStyle = 1;
    /** Component (package/class) whose icon shows the unread Gmail count. */
    public static String gmail_icon_name = "com.google.android.gm/com.google.android.gm.ConversationListActivityGmail";

    /**
     * Null until the stored locale has been loaded. checkForLocaleChange starts Launcher$8 while
     * it is null and compares against it afterwards. Being static, it survives the activity being
     * recreated within the same process, so a recreation does not reload it.
     */
    private static Launcher$LocaleConfiguration sLocaleConfiguration;
    /**
     * Set from the settings screens through setLauncherModelChanged and setMustRestartLauncher.
     * onResume consumes either flag, clears both, and returns before any other resume work runs,
     * deferred binds included.
     */
    private static boolean sLauncherModelChanged;
    private static boolean sMustRestartLauncher;
    /**
     * onResume checks this only when no restart is due. It also ends resume early, so deferred
     * binds wait for the next resume.
     */
    private static boolean sNotificationBarChanged;
    /**
     * In-memory counter. setDialogShowCount also persists it under PREF_DIALOG_SHOW_COUNT, while
     * getDialogShowCount reads only this field, so after a process restart it starts at 0 unless
     * something reloads it.
     */
    private static int sDialogShowCount;
    /**
     * Guarded by its own monitor. postStaticTask appends, and runStaticTask takes a copy and
     * clears the list before handing tasks to PrimeEventDispatcher. A task posted during a drain
     * therefore waits for the next runStaticTask call.
     */
    private static final ArrayList<Runnable> sStaticTasks = new ArrayList<>();

    // ---------------------------------------------------------------------------------------------
    // Views
    // ---------------------------------------------------------------------------------------------

    public Workspace mWorkspace;
    public Hotseat mHotseat;
    public View mOverviewPanel;
    public SearchDropTargetBar mSearchDropTargetBar;
    public AppsCustomizeTabHost mAppsCustomizeTabHost;
    public AppsCustomizePagedView mAppsCustomizeContent;
    public WidgetsContainerView mWidgetsView;
    /**
     * Starts as the loading layer from the layout; showLoadingTerms replaces it with the terms
     * view. onFinishBindingItems posts its follow-up only when this is non-null.
     */
    public View mChayeLoadingLayout;
    /**
     * CreateFolderHelper.updateTip shows this while at least one icon is selected and hides it
     * when the selection is empty.
     */
    public View mOverviewCreateFolderTip;
    public View mOverviewDragPageTip;
    public View mPermissionReqBaseView;
    public View mTeachView;
    public View hideAppNotice;
    public boolean isShowStatusBarClone;
    public boolean isLongClickEditMode;
    public boolean mIsDragOccuring;

    /**
     * Top of the view tree, above the drag layer. The blur cover, the gesture guide and the terms
     * view are added here so that they cover everything else.
     */
    private FrameLayout mRootLayout;
    private DragLayer mDragLayer;
    private DragController mDragController;
    private View mOverviewDelePanel;
    private View mQsbBar;
    private View mCutoutSpacer;
    private View mCutoutSpacerContainer;
    private View mAddIconTipView;
    private View mToolboxTipView;
    private View mTipView;
    /**
     * Reused for every folder open and close. copyFolderIconToImage creates a new bitmap and
     * canvas only when the icon's measured size changes, so repeated opens of same-sized folders
     * allocate nothing.
     */
    private ImageView mFolderIconImageView;
    private Bitmap mFolderIconBitmap;
    private Canvas mFolderIconCanvas;
    /**
     * Scratch rect that getDescendantRectRelativeToSelf fills on each copyFolderIconToImage call.
     * Its value is only valid right after that call.
     */
    private final Rect mRectForFolderAnimation = new Rect();
    /**
     * The blur cover currently on screen. addBlurWorkspace cancels the previous cover's animation
     * and hands it to Launcher$131 before it replaces this reference, and removeBlurWorkspace
     * clears it at once.
     */
    private LauncherRootBlurView mBlurWorkspaceView;
    private WeightWatcher mWeightWatcher;
    /**
     * Created in setupViews for the iOS 14 style, or lazily by gesture action 17. showWorkspace
     * detaches it from its parent.
     */
    private OSAppLibraryLayout mAppLibraryLayout;

    // ---------------------------------------------------------------------------------------------
    // Model, hosts and state
    // ---------------------------------------------------------------------------------------------

    public Launcher$State mState = Launcher$State.WORKSPACE;
    /**
     * onDestroy clears all of this handler's callbacks and messages, so work posted here does not
     * run on a destroyed activity.
     */
    public final Handler mHandler = new Launcher$55(this);
    public BlurWallpaperProvider mBlurWallpaperProvider;
    public WidgetsModel mWidgetsModel;
    /**
     * A copy of the bound app list. bindAppsAdded appends to it and bindComponentsRemoved removes
     * by AppInfo equality.
     */
    public ArrayList<AppInfo> mDrawerShowApps = new ArrayList<>();
    public ArrayList<ThemeInfo> suggestThemeDataBeans = new ArrayList<>();
    public ArrayList<WallpaperData> suggestWallpaperBeans = new ArrayList<>();
    public DockGesturesInfo dockGesturesInfo;
    /**
     * Receives the REQUEST_SELECT_APPS result. onActivityResult sets it to null after that result,
     * whatever its outcome.
     */
    public ItemCallback freeStyleWidgetView;
    public GalleryWidget osGalleryWidget;
    public PhotoWidget2 osPhotoWidget;
    /**
     * Registered in onCreate through registerActivityResults. The Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    public ActivityResultLauncher<String> editFolderPick;
    public ActivityResultLauncher<String> osPhotoPick;
    public ActivityResultLauncher<String> osGalleryPick;

    /**
     * The shared model. LauncherAppState.setLauncher returns it in onCreate after registering this
     * activity as its callbacks.
     */
    private LauncherModel mModel;
    private IconCache mIconCache;
    /**
     * The launcher's private preference file (weight watcher, tips, folder cling). Most user
     * settings are in the default preferences instead.
     */
    private SharedPreferences mSharedPrefs;
    /** A new folder preview style reaches the desktop's folders at once. */
    private final SharedPreferences.OnSharedPreferenceChangeListener mFolderStyleListener = (prefs, key) -> {
        // Only the folder preview style key matters. mapOverItems walks the workspace's item
        // views, and each FolderIcon among them is restyled at once.
        if ("pref_key_folder_preview_style".equals(key) && mWorkspace != null) {
            mWorkspace.mapOverItems(false, (view, info) -> {
                if (view instanceof FolderIcon) {
                    ((FolderIcon) view).applyPreviewStyle();
                }
            });
        }
    };
    private AppWidgetManager mAppWidgetManager;
    private LauncherAppWidgetHost mAppWidgetHost;
    private LauncherKKWidgetHost mKKWidgetHost;
    private AppWidgetHost mGestureWidgetHost;
    private final ArrayList<Integer> mGestureWidgetIds = new ArrayList<>();
    /**
     * The icon editor in progress. createEditItemInfo replaces it and destoryIconEditor drops it.
     * The icon results (editFolderPick, REQUEST_CROP_ICON, REQUEST_SELECT_ICON) are ignored while
     * it is null.
     */
    private EditItemInfo mEditItemInfo;
    /**
     * The drawer transition that is running. Both helpers shorten it to zero, cancel it and clear
     * it before building a new one, so an old transition does not keep driving the views of a new
     * one.
     */
    private AnimatorSet mStateAnimation;
    /**
     * Runs on mBadgeThread's looper. The thread is started in onCreate and quit in onDestroy,
     * after this handler's queue has been cleared.
     */
    private Launcher$54 mBadgeHandler;
    private HandlerThread mBadgeThread;
    private Launcher$4 mReceiver;
    private LauncherSetting$2 mCloseSystemDialogsReceiver;
    private Intent mControlCenterServiceIntent;
    /**
     * Target of a widget or shortcut being added. It carries container, screen, cell and span
     * across the request chain through onActivityResult. resetPendingAddInfo sets all of these to
     * -1, and a cellX or cellY below zero means no cell is known, in which case the completion
     * methods give up.
     */
    private ItemInfo mPendingAddInfo = new ItemInfo();
    /**
     * Provider of a widget that is waiting on the bind or configure screen. The
     * REQUEST_BIND_APPWIDGET result continues with this provider.
     */
    private AppWidgetProviderInfo mPendingAddWidgetInfo;
    private int[] mPendingAddCell;
    /**
     * addAppWidgetFromDrop clears it, and completeAddAppWidget sets it after the widget is on a
     * page. resetPendingAddInfo leaves it alone.
     */
    private boolean mCustomWidgetAdded;
    /**
     * Drained by afterPackagesUpdatedBound, which recounts each app's badge and then clears the
     * list.
     */
    private ArrayList<AppInfo> mUpdatedApps = new ArrayList<>();
    /**
     * Binds deferred while paused. waitUntilResume keeps one copy of each, onResume runs them in
     * order, and startBinding discards them because a new bind pass starts from empty pages.
     */
    private final ArrayList<Runnable> mBindOnResumeCallbacks = new ArrayList<>();
    /**
     * Plain resume work. onResume runs it after the deferred binds and then clears it.
     */
    private final ArrayList<Runnable> mOnResumeCallbacks = new ArrayList<>();
    /**
     * One-element array, so other classes can read and change the flag through accessTidyUpState
     * without a setter.
     */
    private final boolean[] mTidyUpState = new boolean[1];
    private ApplicationVerifier mApplicationVerifier;
    private NotificationCloneHolder mNotificationCloneHolder;
    private StatusBarController mStatusBarController;
    private CreateFolderHelper mCreateFolderHelper;
    private Runnable mFirstDrawRunnable;
    /**
     * Starts as true, so binds that arrive before the first onResume are queued instead of
     * touching views that are not resumed.
     */
    private boolean mPaused = true;
    /**
     * True from onCreate and startBinding until finishBindingItems. Together with
     * mWaitingForResult it makes isWorkspaceLocked block long presses and the menu key.
     */
    private boolean mWorkspaceLoading = true;
    /**
     * Set by setLoadOnResume while paused. onResume then starts the loader once and clears it.
     */
    private boolean mOnResumeNeedsLoad;
    /**
     * Set when a result activity starts. It is cleared when the result arrives, on resume, when
     * the start fails, and in closeSystemDialogs.
     */
    private boolean mWaitingForResult;
    private boolean mSkipDefaultLauncherCheck;
    private boolean mAttached;

    // ---------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance(this);
        // Launcher-only keys go in this file. The guest mode, animation and other settings below
        // come from the default preferences.
        mSharedPrefs = getSharedPreferences("com.model.x.launcher.prefs", Context.MODE_PRIVATE);
        // Guest mode stays on across restarts until its pattern is drawn.
        isGuestMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_common_enable_guest_mode", false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The grid gets the short and the long screen side as well as the raw width and height, so
        // its base size does not depend on the orientation at start.
        DeviceProfile grid = app.initDynamicGrid(this, Math.min(dm.widthPixels, dm.heightPixels),
                Math.max(dm.widthPixels, dm.heightPixels), dm.widthPixels, dm.heightPixels,
                dm.widthPixels, dm.heightPixels);
        isSmallPhone = Utilities.isSmallPhone(this);
        DRAWER_NIGHT_MODE = SettingData.getNightModeEnable(this);
        // Must run before any icon can be clicked, because startActivitySafely reads
        // appOpenAnimationStyle to choose between the press animation and an immediate start.
        setAppOpenAnimationIn(this);
        // Registers this activity as the model's callbacks. The returned model is the one the
        // loader binds through later.
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        // The drag controller must exist before setupViews, which hands it to the drag layer, the
        // workspace, the drawer and the drop target bar.
        mDragController = new DragController(this);
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        // Host created and listening from the start, so widget updates reach the views while the
        // activity lives. onDestroy stops it.
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        mKKWidgetHost = new LauncherKKWidgetHost(this);
        // A separate host with its own id for widgets shown by desktop gestures. startListening is
        // not called on it here.
        mGestureWidgetHost = new AppWidgetHost(this, GESTURE_WIDGET_HOST_ID);
        mBlurWallpaperProvider = BlurWallpaperProvider.getInstance(this);
        mApplicationVerifier = new ApplicationVerifier(this);
        mCreateFolderHelper = new CreateFolderHelper(this);
        mStatusBarController = new StatusBarController(this);
        registerActivityResults();
        // SharedPreferences holds change listeners weakly, which is why the listener is kept in a
        // field; it is unregistered in onDestroy.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(mFolderStyleListener);
        // Runs before the views exist. If the stored locale has not been loaded yet, it only
        // starts loading it.
        checkForLocaleChange();

        // Views are inflated and wired before grid.layout, which sizes them to the device profile.
        setContentView(R.layout.launcher);
        setupViews();
        grid.layout(this);
        // This activity's allowSlide decides whether a touch may start pulling in the sidebar.
        getSlidingMenu().aboveView.touchGate = this;

        // The desktop stays locked against long presses and the menu key until finishBindingItems
        // clears the flag.
        mWorkspaceLoading = true;
        mModel.startLoader(true, -1);

        // Badge work gets its own looper thread, and the handler is created on that looper so its
        // messages run off the main thread.
        mBadgeThread = new HandlerThread("launcher-badges");
        mBadgeThread.start();
        mBadgeHandler = new Launcher$54(this, mBadgeThread.getLooper());
        registerReceivers();
        // This only reconnects the badge service when notification access has already been
        // granted.
        registerNotificationListener(this);
        updateGlobalState();
        startOverlayServiceIfNeeded();
        // The control center's edge button runs in its own service while that setting is on.
        sendBroadcast(new Intent("com.model.x.launcher.open_control_center_service").setPackage(getPackageName()));
        PrimeEventDispatcher.execute(new SuggestionsLoadTask(this, 0));
        // Work that only reads and writes data runs off the main thread once the views are up.
        postStaticTask(new LongClickActionTask(this, 1));
        // These calls only queue the tasks. Nothing runs until runStaticTask hands the queue to
        // PrimeEventDispatcher.
        postStaticTask(new DeferredClickTask(1, this));
        mHandler.post(new Launcher$60(0));
        // The ad SDK and the Prime ad slots are set up once the home screen is up.
        mHandler.post(new AdInitRunnable(this, 0));
        mHandler.post(new AdInitRunnable(this, 1));

        Intent intent = getIntent();
        // The boot extra is an int compared with 1. A missing extra or any other value leaves the
        // default launcher check on.
        if (intent != null && intent.getIntExtra("extra_boot", 0) == 1) {
            // Started by the boot receiver while another home app is the default.
            mSkipDefaultLauncherCheck = true;
        }
        mFirstDrawRunnable = new Launcher$6(this, 0);
        // The listener is added on the decor view, so it sees the window's first draw.
        getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(new Launcher$53(this));
    }

    private void registerActivityResults() {
        // GetContent returns a single Uri, or null when the user backs out. A null Uri and a
        // missing editor are both ignored.
        editFolderPick = registerForActivityResult(new ActivityResultContracts.GetContent(),
                uri -> {
                    if (uri != null && mEditItemInfo != null) {
                        mEditItemInfo.changeIconResultFirst(uri);
                    }
                });
        // GetMultipleContents returns a list of Uris. PhotoListResultCallback receives that list
        // for the photo widget.
        osPhotoPick = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(),
                new PhotoListResultCallback(this));
        osGalleryPick = registerForActivityResult(new ActivityResultContracts.GetContent(),
                new GalleryUriResultCallback(this));
    }

    private void setupViews() {
        mRootLayout = (FrameLayout) findViewById(R.id.launcher_root);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
        mCutoutSpacer = findViewById(R.id.cutout_spacer);
        mCutoutSpacerContainer = findViewById(R.id.cutout_spacer_container);
        // The drag layer gets the controller before any drop target registers with it.
        mDragLayer.setup(this, mDragController);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        // Some layouts have no dock. bindItems then skips dock items, and other code checks
        // mHotseat for null.
        if (mHotseat != null) {
            mHotseat.setup(this);
        }
        mOverviewPanel = findViewById(R.id.overview_panel);
        mOverviewDelePanel = findViewById(R.id.overview_dele_home_panel);
        mOverviewCreateFolderTip = findViewById(R.id.overview_create_folder_tip);
        mOverviewDragPageTip = findViewById(R.id.overview_drag_page_tip);
        // Relies on the overview panel and tip views found just above.
        setupOverviewPanel();

        // Long presses on empty desktop reach onLongClick with v equal to mWorkspace, which enters
        // overview mode.
        mWorkspace.setHapticFeedbackEnabled(false);
        mWorkspace.setOnLongClickListener(this);
        mWorkspace.setup(mDragController);
        // The workspace hears drag start and end, and is both the move target and a drop target,
        // so drags can scroll pages and land on them.
        mDragController.addDragListener(mWorkspace);

        mSearchDropTargetBar = (SearchDropTargetBar) mDragLayer.findViewById(R.id.qsb_bar);
        mQsbBar = findViewById(R.id.qsb_search_bar);
        mAppsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = (AppsCustomizePagedView) mAppsCustomizeTabHost.findViewById(
                R.id.apps_customize_pane_content);
        mAppsCustomizeContent.setup(this, mDragController);
        mWidgetsView = (WidgetsContainerView) findViewById(R.id.widgets_view);
        mChayeLoadingLayout = findViewById(R.id.launcher_loading_layer);

        mDragController.setMoveTarget(mWorkspace);
        mDragController.addDropTarget(mWorkspace);
        // The drop target bar is missing in some layouts and is set up only when present.
        if (mSearchDropTargetBar != null) {
            mSearchDropTargetBar.setup(this, mDragController);
        }

        if (mSharedPrefs.getBoolean(PREF_SHOW_WEIGHT_WATCHER, false)) {
            mWeightWatcher = new WeightWatcher(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = android.view.Gravity.BOTTOM;
            mDragLayer.addView(mWeightWatcher, lp);
        }
        // The key sits in PrefsManager's AppStartFirstActions group and defaults to true, so a
        // first run covers the desktop with the terms view.
        if (prefs.PrefsManager.getInstance(this).getBoolean("AppStartFirstActions", "IsFirstRunWelcome", true)) {
            showLoadingTerms();
        }
        // The App Library is built up front only in the iOS 14 style. Elsewhere, gesture action 17
        // builds it on first use.
        if (Utilities.IS_OS14_LAUNCHER) {
            mAppLibraryLayout = new OSAppLibraryLayout(this);
        }
    }

    /**
     * The five overview buttons (add, wallpaper, widgets, settings, theme store) and the two tips
     * of the edit mode. Each button acts after its press animation; a long press on settings opens
     * the system settings.
     */
    private void setupOverviewPanel() {
        View addButton = findViewById(R.id.add_button);
        View wallpaperButton = findViewById(R.id.wallpaper_button);
        View widgetButton = findViewById(R.id.widget_button);
        View settingsButton = findViewById(R.id.settings_button);
        View themeButton = findViewById(R.id.kk_settings_button);
        View overviewTips = findViewById(R.id.overview_tips_button);
        View homeButton = findViewById(R.id.overview_home_button);
        View showHideButton = findViewById(R.id.overview_show_hide_button);
        // A single listener instance handles the touches of all five buttons.
        Launcher$59 touchListener = new Launcher$59(this, 0);
        // Each view may be missing from a given layout, so each one is wired only when it is
        // found.
        if (addButton != null) {
            addButton.setOnClickListener(new Launcher$42(this, 0));
            addButton.setOnTouchListener(touchListener);
        }
        if (wallpaperButton != null) {
            wallpaperButton.setOnClickListener(new Launcher$40(this, 1));
            wallpaperButton.setOnTouchListener(touchListener);
        }
        if (widgetButton != null) {
            widgetButton.setOnClickListener(new Launcher$41(this, 1));
            widgetButton.setOnTouchListener(touchListener);
        }
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new Launcher$44(this, 0));
            settingsButton.setOnLongClickListener(new Launcher$45(this));
            settingsButton.setOnTouchListener(touchListener);
        }
        if (themeButton != null) {
            themeButton.setOnClickListener(new Launcher$42(this, 1));
            themeButton.setOnTouchListener(touchListener);
        }
        if (overviewTips != null) {
            overviewTips.setOnClickListener(new Launcher$40(this, 0));
        }
        // The home and show/hide buttons are wired only as a pair, because each listener receives
        // both views.
        if (homeButton != null && showHideButton != null) {
            homeButton.setOnClickListener(new Launcher$49(this, homeButton, showHideButton));
            showHideButton.setOnClickListener(new Launcher$50(this, showHideButton, 0));
        }
        if (mOverviewCreateFolderTip != null) {
            mOverviewCreateFolderTip.setOnClickListener(new Launcher$41(this, 0));
        }
        if (mOverviewDragPageTip != null) {
            mOverviewDragPageTip.setOnClickListener(new ClickActionListener(this, 0));
        }
        View tidyButton = findViewById(R.id.overview_tidy_button);
        if (tidyButton != null) {
            // The tidy button asks for confirmation through a dialog before anything is
            // rearranged.
            tidyButton.setOnClickListener(v -> showTidyWorkspaceDialog());
        }
    }

    private void registerReceivers() {
        mReceiver = new Launcher$4(this);
        IntentFilter filter = new IntentFilter();
        String pkg = getPackageName();
        filter.addAction("com.model.x.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT");
        filter.addAction("com.model.x.launcher.ACTION_HIDE_APPS_CHANGE");
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction("com.model.x.launcher.ACTION_GESTURE_COVER_WIDGET_EVENT");
        filter.addAction("com.model.x.launcher.ACTION_ADD_CUSTOM_WIDGET_EVENT");
        filter.addAction("com.model.x.launcher.ACTION_APPLY_THEME");
        filter.addAction("com.model.x.launcher.ACTION_UNLOCK_GUEST_MODE");
        filter.addAction("com.model.x.launcher.ACTION_UNREAD_UPDATE_APP");
        filter.addAction("com.model.x.launcher.ACTION_GROUPS_CHANGE");
        filter.addAction("com.model.x.launcher.ACTION_ALL_APPS");
        filter.addAction("_editinfo_action");
        filter.addAction("com.model.x.launcher.action_register_notification_listener");
        filter.addAction("com.model.x.launcher.wallpaper_save_w_h_ACTION");
        // These two actions are built from the package name, so they follow the installed app id.
        // The other actions are fixed strings.
        filter.addAction(pkg + ".ACTION_SEND_TO_DESKTOP");
        filter.addAction(pkg + ".ACTION_PISITIONING");
        filter.addAction("com.model.x.launcher.refreshwallpaper1");
        filter.addAction("com.model.x.launcher.refreshwallpaper2");
        filter.addAction("com.model.x.launcher.themerefresh");
        filter.addAction("com.model.x.launcher.remove_control_center_panel");
        filter.addAction("com.model.x.launcher.open_control_center");
        filter.addAction("com.model.x.launcher.open_control_center_service");
        filter.addAction("com.model.x.launcher.open_control_center_setting");
        filter.addAction("com.model.x.launcher.show_set_default_dialog_ios");
        filter.addAction("com.model.x.launcher.customSort");
        filter.addAction("com.model.x.launcher.control_center_change_dark_mode");
        filter.addAction("action_update_color_wallpaper");
        // TIME_TICK is delivered only to receivers registered at runtime, which is why it sits in
        // this filter and not in a manifest entry.
        filter.addAction(Intent.ACTION_TIME_TICK);
        // System broadcasts such as WALLPAPER_CHANGED still reach a receiver that is not exported.
        LauncherAppState.registerSystemReceiver(this, mReceiver, filter);
        // Close-system-dialogs is sent by the system, so this receiver goes through
        // registerExportedReceiver.
        mCloseSystemDialogsReceiver = new LauncherSetting$2(this, 1);
        registerExportedReceiver(mCloseSystemDialogsReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    private void registerExportedReceiver(android.content.BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 a runtime receiver has to state whether it is exported. Older platforms only
        // have the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The blurred wallpaper is refreshed each time the activity becomes visible, since the
        // wallpaper may have changed while it was hidden.
        if (mBlurWallpaperProvider != null) {
            mBlurWallpaperProvider.updateWallpaper();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first, so binds arriving from here on run at once instead of being queued.
        mPaused = false;
        // Both flags are cleared before the post, so the restart is requested only once even if
        // onResume runs again before the post executes.
        if (sMustRestartLauncher || sLauncherModelChanged) {
            sMustRestartLauncher = false;
            sLauncherModelChanged = false;
            // Another launcher style needs the whole process rebuilt.
            mHandler.post(new Launcher$21(this, 3));
            return;
        }
        // Checked only when no restart is due. It also returns early, so deferred binds and resume
        // callbacks wait for the next resume.
        if (sNotificationBarChanged) {
            sNotificationBarChanged = false;
            mHandler.post(new Launcher$20(this, 1));
            return;
        }
        // A load requested while paused runs now, with false where onCreate passed true.
        if (mOnResumeNeedsLoad) {
            mWorkspaceLoading = true;
            mModel.startLoader(false, -1);
            mOnResumeNeedsLoad = false;
        }
        // An index loop that reads size() each time, so a callback that appends to the list during
        // the loop also has its addition run before the clear.
        for (int i = 0; i < mBindOnResumeCallbacks.size(); i++) {
            mBindOnResumeCallbacks.get(i).run();
        }
        mBindOnResumeCallbacks.clear();
        // Plain resume callbacks run after the deferred binds, so they see a bound desktop.
        for (int i = 0; i < mOnResumeCallbacks.size(); i++) {
            mOnResumeCallbacks.get(i).run();
        }
        mOnResumeCallbacks.clear();
        // While the setting is on, the hidden notification bar is applied again on each resume,
        // since leaving the activity may have brought it back.
        if (SettingData.getDesktopHideNotificationBar(this)) {
            mHandler.post(new Launcher$21(this, 2));
        }
        // The settings' user guide ends here: the desktop teaches its gestures once.
        prefs.PrefsManager userGuide = prefs.PrefsManager.getInstance(this);
        // The flag is reset before the post, so the desktop gesture teaching runs once per
        // request.
        if (userGuide.getBoolean(prefs.PrefsManager.getPreferencesName(this), "pref_user_guide", false)) {
            userGuide.commitBoolean(prefs.PrefsManager.getPreferencesName(this), "pref_user_guide", false);
            mHandler.post(new Launcher$21(this, 0));
        }
        if (mDragLayer != null) {
            // The drag layer's circle radius goes back to 0 each time the activity returns.
            mDragLayer.setCircleRadius(0);
        }
        // A result activity that came back without delivering a result no longer keeps the desktop
        // locked.
        mWaitingForResult = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the activity cancels any drag, so no drag stays half-done while the activity is
        // paused.
        mPaused = true;
        if (mDragController != null) {
            mDragController.cancelDrag();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stores the stop time in milliseconds under PREF_LAUNCHER_STOP_TIMES.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putLong(PREF_LAUNCHER_STOP_TIMES, System.currentTimeMillis()).apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(mFolderStyleListener);
        // Drops every pending runnable and message posted to the main handler, so nothing runs
        // against torn-down views.
        mHandler.removeCallbacksAndMessages(null);
        if (mBadgeHandler != null) {
            mBadgeHandler.removeCallbacksAndMessages(null);
        }
        // quit ends the badge thread's looper, and messages still pending are dropped.
        if (mBadgeThread != null) {
            mBadgeThread.quit();
        }
        // The loader is stopped and the launcher unregistered only when the model's callbacks
        // still point at this activity. A newer Launcher instance may already own them, and it
        // must not be detached.
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        if (app != null && mModel != null && LauncherModel.getCallbacksRef(mModel) != null
                && LauncherModel.getCallbacksRef(mModel).get() == this) {
            mModel.stopLoader();
            app.setLauncher(null);
        }
        try {
            mAppWidgetHost.stopListening();
        } catch (NullPointerException ex) {
            // The host may already have been torn down with the process's widget service.
        }
        // Nulled so later calls see that the host is gone.
        mAppWidgetHost = null;
        try {
            unregisterReceiver(mReceiver);
            unregisterReceiver(mCloseSystemDialogsReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered when onCreate did not get that far.
        }
        // Views are removed before the reference is dropped, so no leftover view keeps a reference
        // into this activity's tree.
        if (mWorkspace != null) {
            mWorkspace.removeAllViews();
        }
        mWorkspace = null;
        mDragController = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A second HOME press: close the sidebar, the drawer or an open folder, else go to the
        // default page.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // Closing the panels also clears mWaitingForResult, so a HOME press unlocks the
            // desktop.
            closeSystemDialogs();
            // Computed before anything is closed. A HOME press that only closes the sidebar, a
            // folder or the drawer therefore does not also leave overview mode or move pages.
            boolean alreadyOnHome = mState == Launcher$State.WORKSPACE && getSlidingMenu() != null
                    && !getSlidingMenu().isMenuShowing() && mWorkspace != null && mWorkspace.getOpenFolder() == null;
            if (getSlidingMenu() != null && getSlidingMenu().isMenuShowing()) {
                showContent();
            }
            closeFolder();
            // The drawer or widget list closes first. Only on an already clean desktop does HOME
            // leave overview mode, or else jump to the default page.
            if (mState != Launcher$State.WORKSPACE) {
                showWorkspace(true);
            } else if (alreadyOnHome && mWorkspace != null && mWorkspace.isInOverviewMode()) {
                mWorkspace.exitOverviewMode(-1, true);
            } else if (alreadyOnHome && mWorkspace != null) {
                mWorkspace.moveToDefaultScreen(true);
            }
        } else if ("com.model.x.launcher.ACTION_ALL_APPS".equals(intent.getAction())) {
            // The notification toolbar's all-apps slot.
            showAllApps(true, true);
        }
    }

    /** The menu key on the desktop opens the settings chooser. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While loading or waiting for a result, the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mState == Launcher$State.WORKSPACE && !isWorkspaceLocked()) {
            showSettingChooser();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The order sets the priority: quick actions, sidebar, open folder, drawer or widget list,
        // overview mode, then the default page. Each press undoes only the first of these that
        // applies.
        if (mWorkspace != null && mWorkspace.mQuickAction != null && mWorkspace.mQuickAction.isShowing()) {
            mWorkspace.mQuickAction.dismiss();
        } else if (getSlidingMenu() != null && getSlidingMenu().isMenuShowing()) {
            showContent();
        } else if (mWorkspace != null && mWorkspace.getOpenFolder() != null) {
            closeFolder();
        } else if (mState == Launcher$State.APPS_CUSTOMIZE || mState == Launcher$State.WIDGETS) {
            showWorkspace(true);
        } else if (mWorkspace != null && mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(-1, true);
        } else if (mWorkspace != null) {
            mWorkspace.moveToDefaultScreen(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes that the activity handles itself can still change the locale or
        // the network codes, so they are checked here too.
        checkForLocaleChange();
    }

    /**
     * Wallpaper, night mode and app-opening style read at start. A light wallpaper turns the
     * desktop labels and the status bar icons dark.
     */
    private void updateGlobalState() {
        // Only the status bar icon mode is applied here, from pref_desktop_status_dark_icon, which
        // defaults to light icons.
        if (mStatusBarController != null) {
            mStatusBarController.updateStatusColorMode(
                    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_status_dark_icon", false));
        }
    }

    /**
     * The notification center and the launcher's control center are shown by the overlay
     * service; it runs while either of them is on.
     */
    private void startOverlayServiceIfNeeded() {
        // The overlay service starts when either feature is on. startService can throw
        // IllegalStateException while the app is in the background, and that case is caught.
        if (SettingData.isEnableNotificationCenter(this) || SettingData.getLauncherControlCenterEnable(this)) {
            try {
                startService(new Intent(this, OverlayService.class));
            } catch (IllegalStateException e) {
                // Not allowed from the background; the next resume starts it.
            }
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    // ---------------------------------------------------------------------------------------------
    // LauncherModel callbacks: the model binds what it loaded through these, on the main thread
    // ---------------------------------------------------------------------------------------------

    /**
     * While the activity is paused a bind is kept and run on resume; returns true when queued.
     */
    private boolean waitUntilResume(Runnable run) {
        // remove followed by add keeps a single copy of an equal runnable (by its equals) and
        // moves it to the end. A bind repeated while paused therefore runs once, after the others.
        if (mPaused) {
            mBindOnResumeCallbacks.remove(run);
            mBindOnResumeCallbacks.add(run);
            return true;
        }
        return false;
    }

    public boolean setLoadOnResume() {
        // Returns true when the load has been postponed to onResume, and false when the caller may
        // load now.
        if (mPaused) {
            mOnResumeNeedsLoad = true;
            return true;
        }
        return false;
    }

    public int getCurrentWorkspaceScreen() {
        // Returns 0 once the workspace is gone after onDestroy.
        return mWorkspace != null ? mWorkspace.getCurrentPage() : 0;
    }

    public void startBinding() {
        // Locks the desktop again and drops deferred binds from an earlier pass, because the pages
        // they refer to are removed next.
        mWorkspaceLoading = true;
        mBindOnResumeCallbacks.clear();
        mWorkspace.removeAllWorkspaceScreens();
        if (mHotseat != null) {
            mHotseat.resetLayout();
        }
    }

    public void bindScreens(ArrayList<Long> orderedScreenIds) {
        // A call with an empty list adds no pages, and the extra empty screen becomes the only
        // page.
        bindAddScreens(orderedScreenIds);
        // A desktop with no pages still gets one to drop icons on.
        if (orderedScreenIds.size() == 0) {
            mWorkspace.addExtraEmptyScreen();
        }
    }

    public void bindAddScreens(ArrayList<Long> orderedScreenIds) {
        // Each id is inserted before the trailing empty screen, so the order of the list becomes
        // the page order.
        for (int i = 0; i < orderedScreenIds.size(); i++) {
            mWorkspace.insertNewWorkspaceScreenBeforeEmptyScreen(orderedScreenIds.get(i));
        }
    }

    /**
     * Creates the views of shortcuts and folders and puts them on their pages or in the dock.
     * Widgets come through bindAppWidget.
     */
    public void bindItems(ArrayList<ItemInfo> shortcuts, int start, int end, boolean forceAnimateIcons) {
        Workspace workspace = mWorkspace;
        // start is inclusive and end exclusive, so the model can hand over one list in slices, for
        // example items 0 to 20 and then 20 to 40.
        for (int i = start; i < end; i++) {
            ItemInfo item = shortcuts.get(i);
            // Without a dock view, dock items are skipped instead of landing on a page.
            if (item.container == -101L && mHotseat == null) {
                continue;
            }
            View view;
            // Types 0 and 1 become BubbleTextViews, and types 2 and -2 folder icons. Any other
            // type, widgets included, is skipped here because widgets come through bindAppWidget.
            switch (item.itemType) {
                case 0:
                case 1:
                    view = createShortcut((ShortcutInfo) item);
                    break;
                case 2:
                case -2:
                    // The current page only serves as the inflation parent; the item's own
                    // container and screen decide where the view lands.
                    view = FolderIcon.fromXml(R.layout.folder_icon, this,
                            (ViewGroup) workspace.getChildAt(workspace.getCurrentPage()),
                            (FolderInfo) item, mIconCache);
                    break;
                default:
                    continue;
            }
            // Spans below 1 are raised to 1, so a row with a zero or negative span still takes one
            // cell.
            workspace.addInScreenFromBind(view, item.container, item.screenId, item.cellX, item.cellY,
                    Math.max(1, item.spanX), Math.max(1, item.spanY));
        }
        workspace.requestLayout();
    }

    public void bindFolders(LongArrayMap folders) {
        // While paused the folders are handed over later, and otherwise they are kept for lookups.
        if (waitUntilResume(new Launcher$57(2, this, folders))) {
            return;
        }
        mBoundFolders = folders;
    }

    private LongArrayMap mBoundFolders;

    public void bindAppWidget(LauncherAppWidgetInfo item) {
        if (waitUntilResume(new Launcher$102(0, this, item))) {
            return;
        }
        View hostView;
        // Type 5 marks the launcher's own widgets, which its own host builds instead of the system
        // widget service.
        if (item.itemType == 5) {
            // The launcher's own widget: appWidgetId holds its type, the item id is its instance.
            // A widget that fails to build stays off the page; the rest of the desktop loads.
            try {
                hostView = mKKWidgetHost.createView(this, item.appWidgetId, item, (int) item.id);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
        } else {
            AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(item.appWidgetId);
            AppWidgetHostView widgetView = mAppWidgetHost.createView(this, item.appWidgetId, appWidgetInfo);
            item.hostView = widgetView;
            hostView = widgetView;
        }
        // A null view leaves the item off the page without affecting the rest of the bind.
        if (hostView == null) {
            return;
        }
        // The tag lets clicks, drags and lookups by tag find the item behind the view.
        hostView.setTag(item);
        mWorkspace.addInScreen(hostView, item.container, item.screenId, item.cellX, item.cellY,
                item.spanX, item.spanY, false);
        mWorkspace.requestLayout();
    }

    public void finishBindingItems(boolean upgradePath) {
        if (waitUntilResume(new Launcher$103(this, upgradePath))) {
            return;
        }
        // Clearing the flag unlocks long presses and the menu key. The follow-up is posted to the
        // workspace, so it runs after the work already queued there.
        mWorkspaceLoading = false;
        mWorkspace.post(new Folder$13(this, 1));
    }

    /**
     * The desktop is complete: first-use tips, the iOS page layout, badges and the loading layer.
     */
    public void onFinishBindingItems() {
        // The activity may have been destroyed between the post and this run.
        if (mWorkspace == null) {
            return;
        }
        showDesktopTips();
        // Shortcuts that the install receiver held back during loading are added now that the
        // pages exist.
        InstallShortcutReceiver.flushPendingShortcuts(this);
        if (Utilities.IS_IOS_LAUNCHER) {
            mWorkspace.post(new Folder$13(this, 3));
        }
        // The loading layer is handled only when one exists, which includes the terms view that
        // showLoadingTerms put there.
        if (mChayeLoadingLayout != null) {
            mHandler.post(new Launcher$6(this, 3));
        }
        mHandler.post(new Folder$13(this, 2));
        // The unread message is sent only in the iOS style and only once the badge handler exists.
        if (mBadgeHandler != null && Utilities.IS_IOS_LAUNCHER) {
            mBadgeHandler.sendEmptyMessage(MSG_GMAIL_UNREAD);
        }
    }

    public void bindAllApplications(ArrayList<AppInfo> apps) {
        // Copies the list, so later additions and removals here leave the caller's list unchanged.
        mDrawerShowApps = new ArrayList<>(apps);
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.setApps(apps);
        }
    }

    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated, ArrayList<AppInfo> addedApps) {
        // New pages are added first, so the items bound next can find their screens.
        if (newScreens != null) {
            bindAddScreens(newScreens);
        }
        if (addNotAnimated != null && !addNotAnimated.isEmpty()) {
            bindItems(addNotAnimated, 0, addNotAnimated.size(), false);
        }
        if (addAnimated != null && !addAnimated.isEmpty()) {
            bindItems(addAnimated, 0, addAnimated.size(), true);
        }
        // Added apps reach mDrawerShowApps only while the drawer content view exists.
        if (addedApps != null && mAppsCustomizeContent != null) {
            mDrawerShowApps.addAll(addedApps);
            mAppsCustomizeContent.addApps(addedApps);
        }
    }

    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        if (waitUntilResume(new Launcher$105(this, apps, 0))) {
            return;
        }
        if (mWorkspace != null) {
            // Updated apps are matched to desktop and folder shortcuts by the component of the
            // shortcut's intent, and each match reloads its icon from the cache.
            HashSet<ComponentName> updated = new HashSet<>();
            for (AppInfo app : apps) {
                updated.add(app.componentName);
            }
            ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
            for (ShortcutInfo si : getDesktopShortcuts()) {
                if (si.intent != null && updated.contains(si.intent.getComponent())) {
                    si.updateIcon(mIconCache);
                    shortcuts.add(si);
                }
            }
            // The workspace then refreshes the views of just the matched shortcuts.
            mWorkspace.updateShortcuts(shortcuts);
        }
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.updateApps(apps);
        }
    }

    /**
     * Removed system apps also leave the system folder; the follow-up task runs either way.
     */
    public void bindSystemFolderAppsRemoved(ArrayList<ShortcutInfo> apps) {
        // Runs at once, without waitUntilResume, so it also happens while the activity is paused.
        new Launcher$105(this, apps, 1).run();
    }

    public void bindComponentsRemoved(ArrayList<String> packageNames, ArrayList<AppInfo> appInfos,
            boolean packageRemoved) {
        if (waitUntilResume(new Launcher$106(this, packageNames, appInfos, packageRemoved))) {
            return;
        }
        // Example: package com.a is removed with com.a/.Main listed, and the desktop also holds a
        // shortcut to com.a/.Other. With packageRemoved true both components are removed; with
        // false only com.a/.Main goes.
        HashSet<ComponentName> removed = new HashSet<>();
        for (AppInfo app : appInfos) {
            removed.add(app.componentName);
        }
        if (packageRemoved) {
            // Every shortcut of a removed package goes, not only the listed activities.
            for (ShortcutInfo si : getDesktopShortcuts()) {
                ComponentName cn = si.intent != null ? si.intent.getComponent() : null;
                if (cn != null && packageNames.contains(cn.getPackageName())) {
                    removed.add(cn);
                }
            }
        }
        // The workspace takes away every view whose component is in the set, on pages, in the dock
        // and in folders alike.
        mWorkspace.removeItemsByComponentName(removed);
        if (mAppsCustomizeContent != null) {
            mAppsCustomizeContent.removeApps(appInfos);
        }
        // removeAll uses AppInfo equality, so drawer entries go only when they equal the listed
        // objects.
        mDrawerShowApps.removeAll(appInfos);
    }

    /** The shortcuts on the desktop and in the dock, inside folders included. */
    private ArrayList<ShortcutInfo> getDesktopShortcuts() {
        // Walks a snapshot of the model's workspace list, so a change to that list during the walk
        // does not break the iteration.
        ArrayList<ShortcutInfo> result = new ArrayList<>();
        for (ItemInfo item : new ArrayList<>(LauncherModel.sBgDataModel.workspaceItems)) {
            if (item instanceof ShortcutInfo) {
                result.add((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                // Folder contents are flattened one level. The FolderInfo items themselves are not
                // returned.
                result.addAll(((FolderInfo) item).contents);
            }
        }
        return result;
    }

    public void bindPackagesUpdated(ArrayList widgetsAndShortcuts) {
        // Redraws the widget list from the stored mWidgetsModel. Nothing happens until
        // bindWidgetsModel has stored a model.
        if (mWidgetsView != null && mWidgetsModel != null) {
            mWidgetsView.addWidgets(mWidgetsModel);
        }
    }

    public void bindWidgetsModel(WidgetsModel model) {
        // Stored even when there is no widget view, so showWidgetsView and bindPackagesUpdated can
        // use it later.
        mWidgetsModel = model;
        if (mWidgetsView != null) {
            mWidgetsView.addWidgets(model);
        }
    }

    public void onPageBoundSynchronously(int page) {
        // Jumps straight to the page the loader bound first.
        if (mWorkspace != null) {
            mWorkspace.setCurrentPage(page);
        }
    }

    /**
     * The iOS style's most used apps: each given app gets a desktop icon unless it has one.
     */
    public void bindCommonItems(ArrayList<ComponentName> components) {
        // Nothing to do without components or without a model.
        if (components == null || components.isEmpty() || mModel == null) {
            return;
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Components are resolved against a copy of the model's full app list. A component with no
        // installed app is dropped here.
        for (AppInfo app : new ArrayList<>(mModel.mBgAllAppsList.data)) {
            if (components.contains(app.componentName)) {
                apps.add(app);
            }
        }
        if (!apps.isEmpty()) {
            mModel.addAndBindAddedApps(this, apps, this, null);
        }
    }

    /**
     * After the welcome screen of the iOS style the user picks the most used apps, which go on the
     * desktop; the desktop is then checked.
     */
    public void bindIOSCommonApps() {
        // The choice comes back as REQUEST_SELECT_MOST_USED in onActivityResult, which goes on
        // with the first-run guide.
        startActivityForResultSafely(new Intent(this, IOSSelectUsedAppsActivity.class), REQUEST_SELECT_MOST_USED);
    }

    public static ApplicationVerifier getApplicationVerifier(Launcher launcher) {
        return launcher.mApplicationVerifier;
    }

    public static ApplicationVerifier getAppVerifier(Launcher launcher) {
        return launcher.mApplicationVerifier;
    }

    public static ArrayList<AppInfo> getUpdatedApps(Launcher launcher) {
        return launcher.mUpdatedApps;
    }

    /**
     * After updated packages were bound, badges are counted again for them.
     */
    public static void afterPackagesUpdatedBound(Launcher launcher) {
        // Each app's flattened component (package/class) is passed, and updateUnreadForApp turns
        // the slash into a semicolon.
        for (AppInfo app : launcher.mUpdatedApps) {
            if (app.componentName != null) {
                updateUnreadForApp(launcher, app.componentName.flattenToString());
            }
        }
        // Cleared, so the next package update starts from an empty list.
        launcher.mUpdatedApps.clear();
    }

    public static LauncherModel getModel(Launcher launcher) {
        return launcher.mModel;
    }

    public static LauncherModel accessModel(Launcher launcher) {
        return launcher.mModel;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public static IconCache getIconCache(Launcher launcher) {
        return launcher.mIconCache;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    // ---------------------------------------------------------------------------------------------
    // Creating item views
    // ---------------------------------------------------------------------------------------------

    View createShortcut(ShortcutInfo info) {
        // The current page serves as the inflation parent for layout params only.
        return createShortcut(R.layout.application,
                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), info);
    }

    View createShortcut(int layoutResId, ViewGroup parent, ShortcutInfo info) {
        // attachToRoot is false, so the caller adds the view where it belongs.
        BubbleTextView favorite = (BubbleTextView) getLayoutInflater().inflate(layoutResId, parent, false);
        favorite.applyFromShortcutInfo(info, mIconCache);
        // onClick works from the view's tag, so the view must carry its ShortcutInfo as its tag
        // after applyFromShortcutInfo.
        favorite.setOnClickListener(this);
        return favorite;
    }

    // ---------------------------------------------------------------------------------------------
    // Clicks: launching apps and shortcuts, opening folders
    // ---------------------------------------------------------------------------------------------

    /** Launcher shortcuts that act inside the launcher have this URI scheme. */
    private static final String LAUNCHER_SCHEME = "com.model.x.launcher";

    static boolean isAllAppsShortcut(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        // True when the data's scheme is LAUNCHER_SCHEME and its host is allapps in any letter
        // case. A null intent or null data gives false.
        return data != null && LAUNCHER_SCHEME.equals(data.getScheme()) && "allapps".equalsIgnoreCase(data.getHost());
    }

    public boolean isAllAppsShortcutRank(ShortcutInfo info) {
        return isAllAppsShortcut(info.intent);
    }

    @Override
    public void onClick(View v) {
        // A view without a window token is no longer attached, and a destroyed activity has no
        // workspace; both ignore the click.
        if (v.getWindowToken() == null || mWorkspace == null) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) tag;
            Intent intent = info.intent;
            // A shortcut without an intent does nothing.
            if (intent == null) {
                return;
            }
            Uri data = intent.getData();
            // Launcher shortcuts are dispatched on their lowercased host, and the four known hosts
            // return without starting an activity. An unknown host falls through and is started
            // like any other intent.
            if (data != null && LAUNCHER_SCHEME.equals(data.getScheme()) && data.getHost() != null) {
                String host = data.getHost().toLowerCase(Locale.ROOT);
                if (host.equals("allapps")) {
                    showAllApps(true, true);
                    return;
                }
                // Example: host choose_apps_camera passes camera to showChooseAppsDialog.
                if (host.startsWith("choose_apps_")) {
                    showChooseAppsDialog(v, host.substring("choose_apps_".length()));
                    return;
                }
                // The last path segment is the gesture action number. A last segment of 4 runs
                // doGestureAction(4, 0), which opens the drawer; a missing or non-digit segment
                // does nothing.
                if (host.equals("gesture_action")) {
                    String path = data.getLastPathSegment();
                    if (path != null && TextUtils.isDigitsOnly(path)) {
                        doGestureAction(Integer.parseInt(path), 0);
                    }
                    return;
                }
                if (host.equals("add_app_icon")) {
                    showWorkspace(true);
                    mWorkspace.enterOverviewMode(true);
                    return;
                }
            }
            // Source bounds give the started activity the icon's rectangle on screen. For example,
            // a 120x140 icon at (40, 600) gives Rect(40, 600, 160, 740).
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            // intent is the object stored in the ShortcutInfo, so the bounds set here and the
            // flags added in startActivitySafely stay on it.
            startActivitySafely(v, intent, tag);
        } else if (tag instanceof AppInfo) {
            // An app of the drawer.
            startActivitySafely(v, ((AppInfo) tag).intent, tag);
        } else if (tag instanceof FolderInfo) {
            // A FolderInfo tag on a view that is not a FolderIcon is ignored.
            if (v instanceof FolderIcon) {
                handleFolderClick((FolderIcon) v);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // No long presses while loading, while waiting for a result, or outside the plain desktop
        // state; returning false leaves the press to the default handling.
        if (isWorkspaceLocked() || mState != Launcher$State.WORKSPACE) {
            return false;
        }
        // A locked desktop is edited only within five minutes of an unlock.
        if (SettingData.getDesktopLockDesktop(this) && UIUtil.isUnlockOver5Minute()) {
            UIUtil.showDesktopLockDialog(this, isAlreadyOpenLockDialog);
            return true;
        }
        // A view without a tag counts as empty desktop as well.
        if (v == mWorkspace || v.getTag() == null) {
            // A long press on an empty part of the desktop opens the edit (overview) mode.
            if (!mWorkspace.isInOverviewMode()) {
                // Haptic feedback is played by hand because the workspace's automatic feedback is
                // turned off in setupViews.
                mWorkspace.performHapticFeedback(0);
                mWorkspace.enterOverviewMode(true);
            }
            return true;
        }
        // Only views that sit directly in a page's or the dock's item container are dragged. Other
        // tagged views return false.
        if (v.getTag() instanceof ItemInfo && v.getParent() instanceof ShortcutAndWidgetContainer) {
            // An item of a page or of the dock: drag it (the workspace shows its quick actions).
            mWorkspace.startDrag(v);
            return true;
        }
        return false;
    }

    /** Makes a new folder in the database and puts its icon at the given cell. */
    public FolderIcon addFolder(CellLayout layout, long container, long screenId, int cellX, int cellY) {
        // The folder gets its title from resources, its database row is written, and then its 1x1
        // view is built and placed at the cell.
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        LauncherModel.addItemToDatabase(this, folderInfo, container, screenId, cellX, cellY);
        FolderIcon newFolder = FolderIcon.fromXml(R.layout.folder_icon, this, layout, folderInfo, mIconCache);
        mWorkspace.addInScreen(newFolder, container, screenId, cellX, cellY, 1, 1, false);
        return newFolder;
    }

    public boolean isWorkspaceLocked() {
        // Either flag locks the desktop. finishBindingItems clears one, and the result, resume and
        // close-dialog paths clear the other.
        return mWorkspaceLoading || mWaitingForResult;
    }

    /** Starts an app's intent from a launcher widget (gallery, clocks). */
    public void startApp(Intent intent) {
        // Null intents are ignored. Passing no view makes startActivitySafely skip the press
        // animation.
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(null, intent, null);
    }

    /**
     * Starts intent for the item behind v. A locked app first asks for the unlock pattern. Apps of
     * another profile go through the launcher apps service; the start itself happens when the
     * short press animation of the icon ends.
     */
    public boolean startActivitySafely(View v, Intent intent, Object tag) {
        // intent must be non-null. Its component may be null for implicit intents, and those skip
        // the app lock check and the favourite recording.
        ComponentName component = intent.getComponent();
        // A locked app does not start here. The unlock screen opens with request code 1103,
        // showing the icon when the tag is a ShortcutInfo.
        if (isAppLock(this, component)) {
            Bitmap icon = tag instanceof ShortcutInfo ? ((ShortcutInfo) tag).getIcon(mIconCache) : null;
            UnlockPatternActivity.startUnlockActivity(this, icon, component.flattenToString(), 1103);
            return true;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (component != null) {
            // Launches feed the recent and suggested apps (App Library, sidebar, search page).
            PrimeEventDispatcher.execute(new FavoriteRecorder(this, component));
        }
        // Only shortcuts carry a user. Drawer apps and other tags count as belonging to this user.
        UserHandleCompat user = tag instanceof ShortcutInfo ? ((ShortcutInfo) tag).user : null;
        // normalStart is true when there is no user or when it equals this user's handle.
        boolean normalStart = user == null || user.equals(UserHandleCompat.myUserHandle());
        Launcher$61 launch = new Launcher$61(this, normalStart, intent, user);
        // The press animation scales the icon to 0.9 and back to 1 over 120 ms, and Launcher$61
        // hears its start and end. Without a view, or with style 0, the listener's start and end
        // are called directly, so the start happens at once.
        if (v != null && appOpenAnimationStyle == 1) {
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
            ObjectAnimator press = ObjectAnimator.ofPropertyValuesHolder(v, scaleX, scaleY);
            press.setDuration(120L);
            press.addListener(launch);
            press.start();
        } else {
            launch.onAnimationStart(null);
            launch.onAnimationEnd(null);
        }
        // Returns true on every path of this method, the locked path included.
        return true;
    }

    /**
     * Whether the app lock is on and covers component.
     */
    public static boolean isAppLock(Context launcher, ComponentName component) {
        // A null component is never treated as locked.
        if (component == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        // The lock switch has to be on and the selection non-empty.
        if (!prefs.getBoolean("pref_common_enable_app_lock", false)) {
            return false;
        }
        String locked = prefs.getString("pref_common_select_application", "");
        // AppUtil parses the stored selection into component names. The match is exact, on both
        // package and class.
        return !TextUtils.isEmpty(locked) && AppUtil.getComponentNameList(locked).contains(component);
    }

    /**
     * Dock buttons for phone, messages, browser and camera let the user pick the app they start.
     */
    private void showChooseAppsDialog(View anchor, String kind) {
        // Inflated without attaching and then added to the drag layer, so it floats over the
        // desktop.
        ChooseAppsLayout layout = (ChooseAppsLayout) getLayoutInflater().inflate(R.layout.choose_apps_layout,
                mDragLayer, false);
        // Sorts a copy by app name, leaving the model's list in its order.
        ArrayList<AppInfo> apps = new ArrayList<>(mModel.mBgAllAppsList.data);
        Collections.sort(apps, LauncherModel.getAppNameComparator());
        // kind is the suffix of the choose_apps_ host. The listener gets the same sorted list, the
        // layout and the anchor view.
        layout.setup(this, kind, apps, new Launcher$25(this, apps, layout, anchor));
        mDragLayer.addView(layout);
    }

    void handleFolderClick(FolderIcon folderIcon) {
        FolderInfo info = folderIcon.mInfo;
        Folder openFolder = mWorkspace.getOpenFolder();
        // An open folder other than this one does not count in the checks below.
        if (openFolder != null && openFolder.mInfo != info) {
            openFolder = null;
        }
        // A stale opened flag is repaired: the info says open, but no open folder belongs to it,
        // so it is treated as closed.
        if (info.opened && openFolder == null) {
            info.opened = false;
        }
        // A closed folder closes any other open folder and then opens; an open one closes. A click
        // therefore toggles it.
        if (!info.opened) {
            closeFolder();
            openFolder(folderIcon);
        } else if (openFolder != null) {
            closeFolder(openFolder);
        }
    }

    public void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.mFolder;
        FolderInfo info = folder.mInfo;
        info.opened = true;
        // The folder view joins the drag layer and the drop targets only the first time. Later
        // opens reuse it.
        if (folder.getParent() == null) {
            mDragLayer.addView(folder);
            mDragController.addDropTarget(folder);
        }
        // The folder's open animation and the icon's grow-and-fade start together.
        folder.animateOpen();
        growAndFadeOutFolderIcon(folderIcon);
    }

    public void closeFolder() {
        // Safe to call after onDestroy, when the workspace is null.
        Folder folder = mWorkspace != null ? mWorkspace.getOpenFolder() : null;
        if (folder != null) {
            closeFolder(folder);
        }
    }

    /** Closes the open folder, as the drag controller does when a drag leaves it. */
    public void closeFolder$2() {
        closeFolder();
    }

    public void closeCurrentFolder() {
        closeFolder();
    }

    void closeFolder(Folder folder) {
        // The flag clears before the animation, so a click during the close opens the folder
        // again.
        folder.mInfo.opened = false;
        // The grandparent is only checked for null. A folder that is not attached skips the icon
        // animation and only animates closed.
        ViewGroup parent = folder.getParent() != null ? (ViewGroup) folder.getParent().getParent() : null;
        if (parent != null) {
            // The icon is found by its FolderInfo tag on the workspace.
            View icon = mWorkspace.getViewForTag(folder.mInfo);
            if (icon instanceof FolderIcon) {
                shrinkAndFadeInFolderIcon((FolderIcon) icon);
            }
        }
        folder.animateClosed();
    }

    private void growAndFadeOutFolderIcon(FolderIcon fi) {
        if (fi == null) {
            return;
        }
        // The real icon is hidden, and its bitmap copy in the drag layer grows to 1.5 times its
        // size while fading to 0.
        copyFolderIconToImage(fi);
        fi.setVisibility(View.INVISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(mFolderIconImageView,
                PropertyValuesHolder.ofFloat("alpha", 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.5f),
                PropertyValuesHolder.ofFloat("scaleY", 1.5f));
        // The duration is a resource shared with the shrink, so open and close take the same time.
        oa.setDuration(getResources().getInteger(R.integer.config_folderExpandDuration));
        oa.start();
    }

    private void shrinkAndFadeInFolderIcon(FolderIcon fi) {
        // The icon's parent and grandparent go to the end listener. Either may be null when the
        // icon is not attached.
        ViewGroup container = (ViewGroup) fi.getParent();
        ViewGroup cl = container != null ? (ViewGroup) container.getParent() : null;
        // A fresh copy is taken and animates back to alpha 1 and scale 1 from the state the open
        // left the view in.
        copyFolderIconToImage(fi);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(mFolderIconImageView,
                PropertyValuesHolder.ofFloat("alpha", 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f));
        oa.setDuration(getResources().getInteger(R.integer.config_folderExpandDuration));
        oa.addListener(new Launcher$62(this, fi, cl));
        oa.start();
    }

    /**
     * Puts a picture of the folder icon into the drag layer, at the icon's place, so the icon can
     * grow and fade while the folder opens.
     */
    public void copyFolderIconToImage(FolderIcon fi) {
        // At least 1x1, because Bitmap.createBitmap rejects a zero width or height from an icon
        // that has not been measured.
        int width = Math.max(1, fi.getMeasuredWidth());
        int height = Math.max(1, fi.getMeasuredHeight());
        if (mFolderIconImageView == null) {
            mFolderIconImageView = new ImageView(this);
        }
        // A new bitmap and canvas are made only when the size changes. Otherwise the old ones are
        // cleared and reused.
        if (mFolderIconBitmap == null || mFolderIconBitmap.getWidth() != width
                || mFolderIconBitmap.getHeight() != height) {
            mFolderIconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mFolderIconCanvas = new Canvas(mFolderIconBitmap);
        }
        // Returns the icon's scale relative to the drag layer and fills the rect with its
        // position. For example, a 100x120 icon at scale 0.8 gives an 80x96 image placed at the
        // rect's top-left corner.
        float scale = mDragLayer.getDescendantRectRelativeToSelf(fi, mRectForFolderAnimation);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (scale * width), (int) (scale * height));
        lp.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        lp.leftMargin = mRectForFolderAnimation.left;
        lp.topMargin = mRectForFolderAnimation.top;
        // CLEAR wipes the earlier picture, transparency included, before the icon is drawn again.
        mFolderIconCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        fi.draw(mFolderIconCanvas);
        mFolderIconImageView.setImageBitmap(mFolderIconBitmap);
        // The copy is removed and added again, so the new layout params apply and it sits on top
        // of the drag layer.
        if (mDragLayer.indexOfChild(mFolderIconImageView) != -1) {
            mDragLayer.removeView(mFolderIconImageView);
        }
        mDragLayer.addView(mFolderIconImageView, lp);
        // The folder is brought above the copy, so the opening folder is not hidden behind it.
        if (fi.mFolder != null) {
            fi.mFolder.bringToFront();
        }
    }

    public static ImageView getFolderIconImage(Launcher launcher) {
        return launcher.mFolderIconImageView;
    }

    /**
     * Adds apps to a folder on the desktop, each in the next free place of the folder.
     */
    public void addAppsToFolder(FolderInfo folderInfo, List appInfos, boolean animate) {
        // A null folder or null list does nothing.
        if (folderInfo == null || appInfos == null) {
            return;
        }
        for (Object o : appInfos) {
            // An AppInfo becomes a new ShortcutInfo and a ShortcutInfo is used as it is; anything
            // else is skipped.
            ShortcutInfo info = o instanceof AppInfo ? new ShortcutInfo((AppInfo) o)
                    : o instanceof ShortcutInfo ? (ShortcutInfo) o : null;
            if (info == null) {
                continue;
            }
            // The rank is the item count before the add, laid out four per row: rank 5 goes to
            // cell (1, 1), rank 3 to (3, 0).
            int rank = folderInfo.contents.size();
            // The folder's id is the container, and the screen is 0 inside a folder.
            LauncherModel.addOrMoveItemInDatabase(this, info, folderInfo.id, 0, rank % 4, rank / 4);
            folderInfo.add(info);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Locating an app (search results, "locate" quick action)
    // ---------------------------------------------------------------------------------------------

    /**
     * Shows where key's app lies: its page comes up and its icon bounces; an app inside a folder
     * opens the folder first. An app that is on no page opens the drawer (or, in the iOS style,
     * the App Library) instead.
     */
    public void positioningApp(boolean isOs14, ComponentKey key) {
        if (mWorkspace == null || key == null) {
            return;
        }
        // The sidebar, any open folder and the drawer close first, so the page can come into view.
        if (getSlidingMenu().isMenuShowing()) {
            showContent();
        }
        closeFolder();
        if (mState != Launcher$State.WORKSPACE) {
            // Switches without animation, so the page move and bounce below act on the plain
            // desktop.
            showWorkspace(false);
        }
        ItemInfo found = null;
        // Walks a snapshot of the model's list, checking each desktop item and then, for a folder,
        // its contents. The first match in that order wins.
        for (ItemInfo item : new ArrayList<>(LauncherModel.sBgDataModel.workspaceItems)) {
            if (matches(item, key)) {
                found = item;
                break;
            }
            if (item instanceof FolderInfo) {
                for (ShortcutInfo si : ((FolderInfo) item).contents) {
                    if (matches(si, key)) {
                        found = si;
                        break;
                    }
                }
                if (found != null) {
                    break;
                }
            }
        }
        // When the app is not found, the drawer opens only if isOs14 is false; with isOs14 true
        // nothing more happens here.
        if (found == null) {
            if (!isOs14) {
                showAllApps(true, true);
            }
            return;
        }
        // A non-negative container is a folder id, since the desktop, dock and drawer folder use
        // negative container values.
        if (found.container >= 0) {
            FolderIcon folderIcon = mWorkspace.getFolderIconForId((int) found.container);
            if (folderIcon == null) {
                return;
            }
            FolderInfo folderInfo = folderIcon.mInfo;
            int page = mWorkspace.getPageIndexForScreenId(folderInfo.screenId);
            View view = null;
            // The folder's item views are searched for the one whose tag is the found item itself.
            for (View child : folderIcon.mFolder.getItemsInReadingOrder()) {
                if (child.getTag() == found) {
                    view = child;
                    break;
                }
            }
            FolderPagedView pagedView = folderIcon.mFolder.mFolderPagedView;
            int folderPage = 0;
            // The view's grandparent is its page in the folder's paged view. That page's index is
            // shown, or 0 when the page is not found (indexOfChild gives -1).
            if (pagedView != null && view != null && view.getParent() != null) {
                folderPage = Math.max(0, pagedView.indexOfChild((View) view.getParent().getParent()));
            }
            // The folder icon pulses to 1.1 times its size over 300 ms. Launcher$126 gets the
            // folder, the view to point at (the icon itself when no item view was found), the page
            // and the paged view.
            ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(folderIcon,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.1f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.1f, 1f));
            pulse.setDuration(300L);
            pulse.addListener(new Launcher$126(this, folderIcon, view != null ? view : folderIcon, folderPage, pagedView));
            // A folder in the dock keeps the current page; otherwise the folder's own page is
            // used.
            snapAndRun(found.container == -101L ? mWorkspace.getCurrentPage() : page, pulse);
        } else {
            View view = mWorkspace.getViewForTag(found);
            if (view == null) {
                return;
            }
            // Dock icons keep the current page, and desktop icons go to the page of their screen.
            int page = found.container == -101L ? mWorkspace.getCurrentPage()
                    : mWorkspace.getPageIndexForScreenId(found.screenId);
            // Scales from 1 to 1.5 and back over 500 ms and repeats once, so the icon bounces
            // twice in about one second.
            ValueAnimator bounce = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f));
            bounce.setDuration(500L);
            bounce.setRepeatCount(1);
            snapAndRun(page, bounce);
        }
    }

    private void snapAndRun(int page, Animator animator) {
        // Posted rather than run now, so the page move and the animator start run after the
        // closing and state changes above have been handled on the main thread.
        mHandler.post(new Launcher$56(this, page, new Launcher$57(7, new AnimatorStarter(animator), null)));
    }

    /** Records a launch of component with the favourites. */
    private static final class FavoriteRecorder implements Runnable {
        private final Context mContext;
        private final ComponentName mComponent;

        FavoriteRecorder(Context context, ComponentName component) {
            // Keeps the application context, so the queued task does not hold on to the activity.
            mContext = context.getApplicationContext();
            mComponent = component;
        }

        @Override
        public void run() {
            DrawerSortByFavoriteManager.getInstance(mContext).addOrUpdateFavorite(mComponent);
        }
    }

    /** Starts an animator when run. */
    private static final class AnimatorStarter implements Runnable {
        private final Animator mAnimator;

        AnimatorStarter(Animator animator) {
            mAnimator = animator;
        }

        @Override
        public void run() {
            mAnimator.start();
        }
    }

    /**
     * Only ShortcutInfo items with an intent can match. The key's user is not compared, so the
     * first item with the same component in any profile wins.
     */
    private static boolean matches(ItemInfo item, ComponentKey key) {
        if (!(item instanceof ShortcutInfo)) {
            return false;
        }
        Intent intent = ((ShortcutInfo) item).intent;
        return intent != null && key.componentName != null && key.componentName.equals(intent.getComponent());
    }

    // ---------------------------------------------------------------------------------------------
    // Desktop states: workspace, app drawer, widgets, spring-loaded drag
    // ---------------------------------------------------------------------------------------------

    public boolean isAllAppsVisible() {
        // Also true during a drag out of the drawer, when the state is spring-loaded.
        return mState == Launcher$State.APPS_CUSTOMIZE || mState == Launcher$State.APPS_CUSTOMIZE_SPRING_LOADED;
    }

    /**
     * Opens the app drawer. With the drawer turned off (desktop-only style) the iOS App Library
     * opens instead when there is one.
     */
    public void showAllApps(boolean animated, boolean resetListToTop) {
        // Only from the plain desktop. Any other state, an open drawer included, returns without
        // doing anything.
        if (mState != Launcher$State.WORKSPACE) {
            return;
        }
        closeFolder();
        // Either the build-wide flag or the user setting sends the call to the App Library.
        if (LauncherApplication.DISABLE_ALL_APPS || SettingData.isDisableAllApps(this)) {
            // The desktop-only home style: the App Library stands in for the drawer.
            doGestureAction(17, 0);
            return;
        }
        // The list goes back to its first page before it appears.
        if (resetListToTop) {
            mAppsCustomizeContent.snapToPage(0, 0, true);
        }
        // The state is set only after the transition has been built, so the transition code still
        // sees the workspace state.
        showAppsCustomizeHelper(animated, false);
        mAppsCustomizeTabHost.requestFocus();
        mState = Launcher$State.APPS_CUSTOMIZE;
        isAllResetIndicator = false;
    }

    public void showWidgetsView(boolean animated) {
        if (mWidgetsView == null) {
            return;
        }
        closeFolder();
        // The first open asks the model to load widgets, and bindWidgetsModel fills the view once
        // they arrive.
        if (mWidgetsModel == null) {
            mModel.refreshAndBindWidgetsAndShortcuts(this, true);
        }
        mWidgetsView.setVisibility(View.VISIBLE);
        mWidgetsView.bringToFront();
        // Set before the animation starts, so back and HOME handling already treat the widget list
        // as open.
        mState = Launcher$State.WIDGETS;
        new LauncherStateTransitionAnimation(this).startAnimationToWidgets(mWidgetsView, animated);
        mHandler.post(new Launcher$21(this, 5));
    }

    public void showWorkspace(boolean animated) {
        showWorkspace(animated, null);
    }

    public void showWorkspace(boolean animated, Runnable onCompleteRunnable) {
        // The completion runnable goes to the exit transition of the drawer or widget list, or
        // runs at once when there was nothing to leave.
        if (mState == Launcher$State.APPS_CUSTOMIZE || mState == Launcher$State.APPS_CUSTOMIZE_SPRING_LOADED) {
            hideAppsCustomizeHelper(Workspace$State.NORMAL, animated, onCompleteRunnable);
        } else if (mState == Launcher$State.WIDGETS || mState == Launcher$State.WIDGETS_SPRING_LOADED) {
            if (mWidgetsView != null) {
                new LauncherStateTransitionAnimation(this).startAnimationToWorkspace(mWidgetsView, animated, onCompleteRunnable);
            } else if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
        } else if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
        // The App Library is detached on every return to the desktop.
        if (mAppLibraryLayout != null && mAppLibraryLayout.getParent() != null) {
            ((ViewGroup) mAppLibraryLayout.getParent()).removeView(mAppLibraryLayout);
        }
        // Set at once, before any exit animation has ended.
        mState = Launcher$State.WORKSPACE;
    }

    /**
     * A drag out of the drawer shrinks the workspace so the item can be dropped on any page.
     */
    public void enterSpringLoadedDragMode() {
        // From the drawer, the workspace takes the spring-loaded state. From the widget list, the
        // list is hidden and the workspace enters overview mode. Any other state is left alone.
        if (isAllAppsVisible()) {
            hideAppsCustomizeHelper(Workspace$State.SPRING_LOADED, true, null);
            mState = Launcher$State.APPS_CUSTOMIZE_SPRING_LOADED;
        } else if (mState == Launcher$State.WIDGETS) {
            if (mWidgetsView != null) {
                mWidgetsView.setVisibility(View.GONE);
            }
            mWorkspace.enterOverviewMode(true);
            mState = Launcher$State.WIDGETS_SPRING_LOADED;
        }
    }

    public void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        // Only a spring-loaded state ends here. The delays are 0 ms after a failed drop, 300 ms
        // after a drop and 600 ms with extendedDelay.
        if (mState != Launcher$State.APPS_CUSTOMIZE_SPRING_LOADED && mState != Launcher$State.WIDGETS_SPRING_LOADED) {
            return;
        }
        // After a drop the workspace stays shrunk for a moment so the user sees where it landed.
        mHandler.postDelayed(this::exitSpringLoadedDragMode, successfulDrop ? (extendedDelay ? 600 : 300) : 0);
    }

    /** Ends spring-loaded drag mode: back to the desktop. */
    void exitSpringLoadedDragMode() {
        // Goes straight to WORKSPACE, even from the drawer's spring-loaded state, so the drawer
        // does not come back after the drop.
        mState = Launcher$State.WORKSPACE;
        if (mWorkspace != null && mWorkspace.isInOverviewMode()) {
            mWorkspace.exitOverviewMode(-1, true);
        }
    }

    private void showAppsCustomizeHelper(boolean animated, boolean springLoaded) {
        // A running transition is shortened to zero and cancelled, and the field is cleared before
        // a new set is built.
        if (mStateAnimation != null) {
            mStateAnimation.setDuration(0);
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
        // The style string picks one of three transitions: Circle, SlideUp, or the zoom for any
        // other value.
        String style = SettingData.getDrawerTransitionAnimation(this);
        isCircle = "Circle".equalsIgnoreCase(style);
        final Workspace fromView = mWorkspace;
        final AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        int duration = getResources().getInteger(R.integer.config_appsCustomizeZoomInTime);
        // Read as an integer resource, so the configured start scale is always a whole number.
        float scale = getResources().getInteger(R.integer.config_appsCustomizeZoomScaleFactor);
        // Without animation, the drawer is set to its final pose and both views get the start and
        // end transition calls back to back, so their listeners still see a complete transition.
        if (!animated) {
            toView.setTranslationX(0f);
            toView.setTranslationY(0f);
            toView.setScaleX(1f);
            toView.setScaleY(1f);
            toView.setAlpha(1f);
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            dispatchOnLauncherTransitionStart(fromView, false, false);
            dispatchOnLauncherTransitionStart(toView, false, false);
            dispatchOnLauncherTransitionEnd(fromView, false, false);
            dispatchOnLauncherTransitionEnd(toView, false, false);
            if (mSearchDropTargetBar != null) {
                mSearchDropTargetBar.hideSearchBar();
            }
            return;
        }
        mStateAnimation = new AnimatorSet();
        // progress runs from 0 to 1 for the listeners that follow each frame of the transition.
        ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        Runnable startRunnable;
        // Circle: the reveal view grows over the whole duration, while the drawer's fade has its
        // own start delay of half the duration and is also placed half the duration into the set.
        if (isCircle) {
            progress.addUpdateListener(new Launcher$75(this, fromView, toView, 0));
            RevealBackgroundView revealView = (RevealBackgroundView) findViewById(R.id.apps_customize_reveal);
            revealView.setVisibility(View.VISIBLE);
            revealView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            revealView.bringToFront();
            toView.setVisibility(View.VISIBLE);
            toView.setAlpha(0f);
            ObjectAnimator reveal = ObjectAnimator.ofFloat(revealView, "revealProgress", 0f, 1f).setDuration(duration);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f).setDuration(duration);
            alpha.setStartDelay(duration / 2);
            mStateAnimation.play(reveal).with(progress);
            mStateAnimation.play(alpha).after(duration / 2);
            // The drawer's current page goes to the end listener.
            View page = mAppsCustomizeContent.getPageAt(mAppsCustomizeContent.getCurrentPage());
            mStateAnimation.addListener(new Launcher$69(this, fromView, toView, toView.getBackground(),
                    revealView, page, null, mAppsCustomizeContent));
            // startRunnable is what finally starts the set; it runs now or after the next layout.
            startRunnable = new Launcher$70(this, mStateAnimation, 0);
        } else if ("SlideUp".equalsIgnoreCase(style)) {
            progress.addUpdateListener(new Launcher$71(this, fromView, toView, 0));
            toView.setTranslationY(getResources().getDisplayMetrics().heightPixels);
            toView.setVisibility(View.VISIBLE);
            toView.setAlpha(1f);
            ObjectAnimator slide = ObjectAnimator.ofFloat(toView, "translationY", 0f).setDuration(duration);
            slide.setInterpolator(new DecelerateInterpolator(1.5f));
            mStateAnimation.playTogether(slide, progress);
            mStateAnimation.addListener(new Launcher$61(this, toView, fromView, true));
            startRunnable = new Launcher$73(this, mStateAnimation, fromView, true, toView, 0);
        } else {
            progress.addUpdateListener(new Launcher$71(this, fromView, toView, 0));
            toView.setScaleX(scale);
            toView.setScaleY(scale);
            toView.setVisibility(View.VISIBLE);
            toView.setAlpha(0f);
            ObjectAnimator zoom = ObjectAnimator.ofPropertyValuesHolder(toView,
                    PropertyValuesHolder.ofFloat("scaleX", 1f), PropertyValuesHolder.ofFloat("scaleY", 1f),
                    PropertyValuesHolder.ofFloat("alpha", 1f)).setDuration(duration);
            zoom.setInterpolator(new DecelerateInterpolator(1.5f));
            mStateAnimation.playTogether(zoom, progress);
            mStateAnimation.addListener(new Launcher$72(this, toView, fromView, true));
            startRunnable = new Launcher$77(this, mStateAnimation, toView, scale, fromView, true);
        }
        // The desktop fades out under the drawer.
        ValueAnimator workspaceAnim = ValueAnimator.ofFloat(1f, 0f).setDuration(duration);
        // The workspace fade is added as its own node of the set, alongside the chosen style's
        // animations.
        workspaceAnim.addUpdateListener(new Launcher$65(this, 0));
        mStateAnimation.play(workspaceAnim);
        // A zero measured width on either view means layout has not run yet, and starting now
        // would animate from wrong sizes.
        if (toView.getMeasuredWidth() == 0 || fromView.getMeasuredWidth() == 0) {
            // Nothing was laid out yet: start once the next layout pass is done.
            ViewTreeObserver.OnGlobalLayoutListener listener = isCircle
                    ? new Launcher$78(startRunnable, toView) : new Launcher$74(startRunnable, toView);
            // The listener receives the start runnable and the drawer view, and is registered on
            // the drawer's tree observer.
            toView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        } else {
            startRunnable.run();
        }
    }

    private void hideAppsCustomizeHelper(Workspace$State toState, boolean animated, Runnable onCompleteRunnable) {
        // As when showing, any running transition is ended and cleared first.
        if (mStateAnimation != null) {
            mStateAnimation.setDuration(0);
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
        final AppsCustomizeTabHost fromView = mAppsCustomizeTabHost;
        final Workspace toView = mWorkspace;
        int duration = getResources().getInteger(R.integer.config_appsCustomizeZoomOutTime);
        float scale = getResources().getInteger(R.integer.config_appsCustomizeZoomScaleFactor);
        // Without animation, the drawer is hidden, the dock indicator and the workspace's Y offset
        // and alpha return to normal, and the completion runs.
        if (!animated) {
            fromView.setVisibility(View.GONE);
            dispatchOnLauncherTransitionStart(fromView, false, true);
            dispatchOnLauncherTransitionStart(toView, false, true);
            dispatchOnLauncherTransitionEnd(fromView, false, true);
            dispatchOnLauncherTransitionEnd(toView, false, true);
            mWorkspace.setHotseatPageIndicatorAlpha(1f);
            mWorkspace.setWorkspaceYTranslationAndAlpha(0f, 1f);
            if (onCompleteRunnable != null) {
                onCompleteRunnable.run();
            }
            // Only a close to the NORMAL state resets the drawer; a spring-loaded close leaves
            // that to the drag's exit.
            if (toState == Workspace$State.NORMAL) {
                onAppsCustomizeClosed(this);
            }
            return;
        }
        mStateAnimation = new AnimatorSet();
        ValueAnimator progress = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        // isCircle is reused from the last open. The style string here only decides between
        // SlideUp and the zoom.
        String style = SettingData.getDrawerTransitionAnimation(this);
        if (isCircle) {
            RevealBackgroundView revealView = (RevealBackgroundView) findViewById(R.id.apps_customize_reveal);
            // The reverse of the open: the drawer fades over the first half, and then the reveal
            // shrinks.
            ObjectAnimator reveal = ObjectAnimator.ofFloat(revealView, "revealProgress", 1f, 0f).setDuration(duration);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(fromView, "alpha", 0f).setDuration(duration / 2);
            progress.addUpdateListener(new Launcher$83(this, fromView, toView));
            mStateAnimation.play(alpha).with(progress);
            mStateAnimation.play(reveal).after(duration / 2);
            View page = mAppsCustomizeContent.getPageAt(mAppsCustomizeContent.getCurrentPage());
            mStateAnimation.addListener(new Launcher$79(this, revealView, fromView, toView, onCompleteRunnable,
                    page, null, mAppsCustomizeContent, toState));
        } else if ("SlideUp".equalsIgnoreCase(style)) {
            // The drawer slides down by one screen height.
            progress.addUpdateListener(new Launcher$83(this, fromView, toView));
            ObjectAnimator slide = ObjectAnimator.ofFloat(fromView, "translationY",
                    getResources().getDisplayMetrics().heightPixels).setDuration(duration);
            mStateAnimation.playTogether(slide, progress);
            mStateAnimation.addListener(new Launcher$82(this, fromView, true, toView, onCompleteRunnable, toState));
        } else {
            // The drawer zooms back to the scale factor while fading out, with Launcher$71 given
            // kind 1 where the open gave 0.
            progress.addUpdateListener(new Launcher$71(this, fromView, toView, 1));
            ObjectAnimator zoom = ObjectAnimator.ofPropertyValuesHolder(fromView,
                    PropertyValuesHolder.ofFloat("scaleX", scale), PropertyValuesHolder.ofFloat("scaleY", scale),
                    PropertyValuesHolder.ofFloat("alpha", 0f)).setDuration(duration);
            mStateAnimation.playTogether(zoom, progress);
            mStateAnimation.addListener(new Launcher$68(this, fromView, toView, onCompleteRunnable));
        }
        // The desktop fades back in as the drawer leaves.
        ValueAnimator workspaceAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        workspaceAnim.addUpdateListener(new Folder$16(this, 5));
        mStateAnimation.play(workspaceAnim);
        // Both views get the transition start before the set is posted.
        dispatchOnLauncherTransitionStart(fromView, true, true);
        dispatchOnLauncherTransitionStart(toView, true, true);
        // The set is started through a post on the main handler rather than inline.
        mHandler.post(new Launcher$70(this, mStateAnimation, 1));
    }

    public static AnimatorSet getStateAnimation(Launcher launcher) {
        return launcher.mStateAnimation;
    }

    /**
     * Zoom transitions grow the drawer from the middle of the screen.
     */
    public static void applyTransitionScale(Launcher launcher, View toView, float scale) {
        // The pivot is the centre, so a 1080x1920 view scales about (540, 960).
        toView.setPivotX(toView.getWidth() / 2f);
        toView.setPivotY(toView.getHeight() / 2f);
        toView.setScaleX(scale);
        toView.setScaleY(scale);
    }

    public void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(this, animated, toWorkspace);
        }
        // A step of 0 follows the start call, so transitionable views begin from the first frame's
        // value.
        dispatchTransitionStep(this, v, 0f);
    }

    public void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(this, animated, toWorkspace);
        }
        // A step of 1 follows the end call, so transitionable views finish on the final value.
        dispatchTransitionStep(this, v, 1f);
    }

    public static void dispatchTransitionStep(Launcher launcher, View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(launcher, t);
        }
    }

    /**
     * After the drawer closed onto the desktop it goes back to its first page and loses focus.
     */
    public static void onAppsCustomizeClosed(Launcher launcher) {
        // The drawer is hidden and loses focus.
        if (launcher.mAppsCustomizeTabHost != null) {
            launcher.mAppsCustomizeTabHost.setVisibility(View.GONE);
            launcher.mAppsCustomizeTabHost.clearFocus();
        }
        // The search bar comes back, matching hideSearchBar when the drawer opened without
        // animation.
        if (launcher.mSearchDropTargetBar != null) {
            launcher.mSearchDropTargetBar.showSearchBar();
        }
        // Only the plain drawer state is reset here; spring-loaded states end through their own
        // exit.
        if (launcher.mState == Launcher$State.APPS_CUSTOMIZE) {
            launcher.mState = Launcher$State.WORKSPACE;
        }
    }

    public static AppsCustomizeTabHost getAppsCustomizeTabHost(Launcher launcher) {
        return launcher.mAppsCustomizeTabHost;
    }

    public AppsCustomizeTabHost getAppsCustomizeTabHost() {
        return mAppsCustomizeTabHost;
    }

    // ---------------------------------------------------------------------------------------------
    // Accessors
    // ---------------------------------------------------------------------------------------------

    /** The Launcher behind context, which may be a wrapper of it. */
    public static Launcher getLauncher(Context context) {
        // Unwraps ContextWrapper layers until a Launcher appears. An application context, or any
        // context that is not a wrapper, ends with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Launcher) {
                return (Launcher) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public static DragLayer getDragLayer(Launcher launcher) {
        return launcher.mDragLayer;
    }

    public static FrameLayout getRootLayout(Launcher launcher) {
        return launcher.mRootLayout;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public View getQsbBar() {
        return mQsbBar;
    }

    public View getOverviewDelePanel() {
        return mOverviewDelePanel;
    }

    public DeviceProfile getDeviceProfile() {
        return LauncherAppState.getInstance(this).getDynamicGrid().getDeviceProfile();
    }

    public SharedPreferences getSharedPrefs() {
        return mSharedPrefs;
    }

    public static SharedPreferences getSharedPrefs(Launcher launcher) {
        return launcher.mSharedPrefs;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public static LauncherAppWidgetHost getAppWidgetHost(Launcher launcher) {
        return launcher.mAppWidgetHost;
    }

    public LauncherKKWidgetHost getKKWidgetHost() {
        return mKKWidgetHost;
    }

    /** Host of the widgets that desktop gestures show. */
    public AppWidgetHost getGestureWidgetHost() {
        return mGestureWidgetHost;
    }

    public static ArrayList<Integer> getGestureWidgetIds(Launcher launcher) {
        return launcher.mGestureWidgetIds;
    }

    public static View getCutoutSpacer(Launcher launcher) {
        return launcher.mCutoutSpacer;
    }

    public static View getCutoutSpacerContainer(Launcher launcher) {
        return launcher.mCutoutSpacerContainer;
    }

    public static Runnable getFirstDrawRunnable(Launcher launcher) {
        return launcher.mFirstDrawRunnable;
    }

    public static CreateFolderHelper getCreateFolderHelper(Launcher launcher) {
        return launcher.mCreateFolderHelper;
    }

    public static NotificationCloneHolder getNotificationCloneHolder(Launcher launcher) {
        return launcher.mNotificationCloneHolder;
    }

    public static StatusBarController accessStatusBarController(Launcher launcher) {
        return launcher.mStatusBarController;
    }

    public static boolean[] accessTidyUpState(Launcher launcher) {
        return launcher.mTidyUpState;
    }

    public EditItemInfo createEditItemInfo(View view) {
        // Replaces any editor in progress, so icon results go to the newest one.
        mEditItemInfo = new EditItemInfo(this, view, mIconCache);
        return mEditItemInfo;
    }

    public EditItemInfo getEditItemInfo() {
        return mEditItemInfo;
    }

    public void destoryIconEditor() {
        mEditItemInfo = null;
    }

    public DockGesturesInfo createDockGesturesInfo(ItemInfo info) {
        dockGesturesInfo = new DockGesturesInfo(this, info);
        return dockGesturesInfo;
    }

    public void closeSystemDialogs() {
        // Clearing mWaitingForResult unlocks the desktop even if a result is still expected.
        getWindow().closeAllPanels();
        mWaitingForResult = false;
    }

    public static boolean shouldSkipDefaultLauncherCheck(Launcher launcher) {
        return launcher.mSkipDefaultLauncherCheck;
    }

    /** Work queued with postStaticTask runs on the worker thread when this runs. */
    public static void runStaticTask() {
        ArrayList<Runnable> tasks;
        // The queue is copied and cleared under the lock and run outside it, so posting is not
        // blocked while tasks are handed off.
        synchronized (sStaticTasks) {
            tasks = new ArrayList<>(sStaticTasks);
            sStaticTasks.clear();
        }
        // The dispatcher receives the tasks in the order they were posted.
        for (Runnable task : tasks) {
            PrimeEventDispatcher.execute(task);
        }
    }

    private static void postStaticTask(Runnable task) {
        synchronized (sStaticTasks) {
            sStaticTasks.add(task);
        }
    }

    public static void postTask(Launcher launcher, Runnable task) {
        // Always posts, even from the main thread, so the task runs after the current message.
        launcher.mHandler.post(task);
    }

    public static void runTask(Launcher launcher, Runnable task) {
        // Runs at once when called on the UI thread, and otherwise posts to it.
        launcher.runOnUiThread(task);
    }

    // ---------------------------------------------------------------------------------------------
    // Adding widgets and shortcuts
    // ---------------------------------------------------------------------------------------------

    public static void resetPendingAddInfo(Launcher launcher) {
        // -1 marks nothing pending, and the completion paths treat a cellX or cellY below zero as
        // no cell. Spans become -1 too, which completeAddAppWidget raises back to 1.
        launcher.mPendingAddInfo.container = -1;
        launcher.mPendingAddInfo.screenId = -1;
        launcher.mPendingAddInfo.cellX = -1;
        launcher.mPendingAddInfo.cellY = -1;
        launcher.mPendingAddInfo.spanX = -1;
        launcher.mPendingAddInfo.spanY = -1;
        launcher.mPendingAddWidgetInfo = null;
        launcher.mPendingAddCell = null;
    }

    public static void setPendingAddCell(Launcher launcher, int[] cell) {
        launcher.mPendingAddCell = cell;
    }

    public static ItemInfo getAddedItem(Launcher launcher) {
        return launcher.mPendingAddInfo;
    }

    public static AppWidgetProviderInfo getAddedWidgetInfo(Launcher launcher) {
        return launcher.mPendingAddWidgetInfo;
    }

    public static boolean isCustomWidgetAdded(Launcher launcher) {
        return launcher.mCustomWidgetAdded;
    }

    /**
     * Binds a new widget id to the dropped provider (asking the user when the system requires it),
     * lets the provider configure it if it has a configuration screen, and puts it on the desktop.
     */
    public void addAppWidgetFromDrop(PendingAddWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        // Cleared first, so isCustomWidgetAdded reports only on this add.
        mCustomWidgetAdded = false;
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        // A null cell or span keeps whatever values were already pending.
        if (cell != null) {
            mPendingAddInfo.cellX = cell[0];
            mPendingAddInfo.cellY = cell[1];
        }
        if (span != null) {
            mPendingAddInfo.spanX = span[0];
            mPendingAddInfo.spanY = span[1];
        }
        AppWidgetProviderInfo providerInfo = info.info;
        // A new id is allocated from the launcher's widget host.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        // bindAppWidgetIdIfAllowed succeeds silently when the launcher already holds the bind
        // permission. Otherwise the system bind screen asks the user and answers with
        // REQUEST_BIND_APPWIDGET.
        if (mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, providerInfo.provider)) {
            addAppWidgetImpl(appWidgetId, providerInfo);
        } else {
            // Kept so that the bind result can continue with the same provider.
            mPendingAddWidgetInfo = providerInfo;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, providerInfo.provider);
            startActivityForResultSafely(intent, REQUEST_BIND_APPWIDGET);
        }
    }

    private void addAppWidgetImpl(int appWidgetId, AppWidgetProviderInfo providerInfo) {
        // A provider with a configuration activity configures first, and the widget is placed when
        // REQUEST_CREATE_APPWIDGET comes back OK.
        if (providerInfo.configure != null) {
            mPendingAddWidgetInfo = providerInfo;
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(providerInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResultSafely(intent, REQUEST_CREATE_APPWIDGET);
        } else {
            // Without configuration the widget is placed now at the pending cell, and
            // spring-loaded mode ends after the drop delay.
            completeAddAppWidget(this, appWidgetId, mPendingAddInfo.container, mPendingAddInfo.screenId, null, providerInfo);
            exitSpringLoadedDragModeDelayed(true, false);
        }
    }

    /**
     * Saves the widget at the pending cell and shows it. Without room its id is released again.
     */
    public static void completeAddAppWidget(Launcher launcher, int appWidgetId, long container, long screenId,
            AppWidgetHostView hostView, AppWidgetProviderInfo appWidgetInfo) {
        // A null info is looked up by the widget id.
        if (appWidgetInfo == null) {
            appWidgetInfo = launcher.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        }
        ItemInfo pending = launcher.mPendingAddInfo;
        // This path is also taken when the provider has disappeared, not only when there is no
        // cell. Launcher$52 gets the id, the out-of-space toast shows, and the pending add is
        // reset.
        if (appWidgetInfo == null || pending.cellX < 0 || pending.cellY < 0) {
            new Launcher$52(launcher, appWidgetId).start();
            Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            resetPendingAddInfo(launcher);
            return;
        }
        LauncherAppWidgetInfo launcherInfo = new LauncherAppWidgetInfo(appWidgetId, appWidgetInfo.provider);
        // Spans below 1, including the -1 left by a reset, become 1. For example, a pending span
        // of (-1, 2) is saved as 1x2.
        launcherInfo.spanX = Math.max(1, pending.spanX);
        launcherInfo.spanY = Math.max(1, pending.spanY);
        // The row is written before the view exists, under the pending cell.
        LauncherModel.addItemToDatabase(launcher, launcherInfo, container, screenId, pending.cellX, pending.cellY);
        // A host view passed in is reused; otherwise the launcher's host creates one.
        if (hostView == null) {
            hostView = launcher.mAppWidgetHost.createView(launcher, appWidgetId, appWidgetInfo);
        }
        launcherInfo.hostView = hostView;
        hostView.setTag(launcherInfo);
        hostView.setVisibility(View.VISIBLE);
        launcher.mWorkspace.addInScreen(hostView, container, screenId, pending.cellX, pending.cellY,
                launcherInfo.spanX, launcherInfo.spanY, false);
        // Set only on success. resetPendingAddInfo right after clears the pending fields but not
        // this flag.
        launcher.mCustomWidgetAdded = true;
        resetPendingAddInfo(launcher);
    }

    /**
     * One of the launcher's own widgets (clock, photo, free style...) is saved under its type and
     * created by the launcher's widget host.
     */
    public void addKKWidgetFromDrop(PendingAddKKWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        LauncherAppWidgetInfo widgetInfo = new LauncherAppWidgetInfo(info.info.appWidgetId, info.componentName);
        // bindAppWidget checks type 5 when the desktop loads again, so this row is routed to the
        // launcher's own widget host.
        widgetInfo.itemType = 5;
        // Here cell and span must be non-null two-element arrays, unlike in addAppWidgetFromDrop.
        widgetInfo.spanX = span[0];
        widgetInfo.spanY = span[1];
        // The view is built under the id that the row will get, and the row is written only for a
        // view that was built.
        int id = (int) LauncherAppState.getLauncherProvider().getNextNewItemId();
        View view = mKKWidgetHost.createView(this, widgetInfo.appWidgetId, widgetInfo, id);
        // When the host builds no view, nothing is saved or shown.
        if (view == null) {
            return;
        }
        LauncherModel.addItemToDatabase(this, widgetInfo, container, screenId, cell[0], cell[1]);
        view.setTag(widgetInfo);
        mWorkspace.addInScreen(view, container, screenId, cell[0], cell[1], span[0], span[1], false);
        // Ends spring-loaded mode after the normal drop delay.
        exitSpringLoadedDragModeDelayed(true, false);
    }

    /**
     * A shortcut dropped from the widget list asks its app for the shortcut, which then lands in
     * the dropped cell.
     */
    public void processShortcutFromDrop(ComponentName componentName, long container, long screenId, int[] cell) {
        // No span is set, so the shortcut takes one cell when it is placed.
        mPendingAddInfo.container = container;
        mPendingAddInfo.screenId = screenId;
        if (cell != null) {
            mPendingAddInfo.cellX = cell[0];
            mPendingAddInfo.cellY = cell[1];
        }
        // The app's create-shortcut activity answers with REQUEST_CREATE_SHORTCUT, and
        // completeAddShortcut reads that result.
        Intent createShortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        createShortcutIntent.setComponent(componentName);
        startActivityForResultSafely(createShortcutIntent, REQUEST_CREATE_SHORTCUT);
    }

    private void completeAddShortcut(Intent data) {
        // No shortcut intent in the result, or no known cell, means nothing is added.
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (intent == null || mPendingAddInfo.cellX < 0) {
            return;
        }
        ShortcutInfo info = new ShortcutInfo();
        // Type 1 marks a shortcut, as opposed to an app entry.
        info.itemType = 1;
        info.intent = intent;
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        info.user = UserHandleCompat.myUserHandle();
        // An explicit bitmap wins and marks the icon as custom. Otherwise the icon resource
        // reference is kept for loading later.
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (icon != null) {
            info.setIcon(Utilities.createIconBitmap(this, new BitmapDrawable(getResources(), icon)));
            info.customIcon = true;
        } else {
            info.iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        }
        LauncherModel.addItemToDatabase(this, info, mPendingAddInfo.container, mPendingAddInfo.screenId,
                mPendingAddInfo.cellX, mPendingAddInfo.cellY);
        View view = createShortcut(info);
        // Placed as a 1x1 view at the pending cell, after the row was written.
        mWorkspace.addInScreen(view, mPendingAddInfo.container, mPendingAddInfo.screenId,
                mPendingAddInfo.cellX, mPendingAddInfo.cellY, 1, 1, false);
    }

    /**
     * The add button's list: a shortcut of another app, or a system widget picked from the
     * platform's picker.
     */
    public void onClickAddButton(View v) {
        // The list items come from resources, and Launcher$51 handles the clicks.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.launcher_add_items)));
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.menu_add);
        dialog.setContentView(list);
        list.setOnItemClickListener(new Launcher$51(this));
        dialog.setNegativeButton(R.string.cancel, new Launcher$23(dialog, 0));
        dialog.show();
        // Kept so the two pick methods can dismiss the dialog.
        mAddDialog = dialog;
    }

    private MaterialDialog mAddDialog;

    public void pickActionInLowSdk() {
        // Dismissing also points the pending add at the current page of the desktop.
        dismissAddDialog();
        // The system activity picker lists apps that answer ACTION_CREATE_SHORTCUT. Its result is
        // started again under REQUEST_CREATE_SHORTCUT.
        Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pickIntent.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        pickIntent.putExtra(Intent.EXTRA_TITLE, getText(R.string.title_select_shortcut));
        startActivityForResultSafely(pickIntent, REQUEST_PICK_SHORTCUT);
    }

    public void pickWidgetInLowSdk() {
        dismissAddDialog();
        // The id is allocated before the picker opens, and the picker binds the chosen provider to
        // it.
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startActivityForResultSafely(pickIntent, REQUEST_PICK_APPWIDGET);
    }

    private void dismissAddDialog() {
        if (mAddDialog != null) {
            mAddDialog.dismiss();
            mAddDialog = null;
        }
        // Reset first, then container -100 (the desktop) and the current page's screen id. The
        // cell stays -1 until onActivityResult finds a free one.
        resetPendingAddInfo(this);
        mPendingAddInfo.container = -100;
        mPendingAddInfo.screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.getCurrentPage());
    }

    public void onClickWallpaperPicker(View v) {
        // Goes through startActivitySafely. The chooser intent has no component, so the app lock
        // check and favourite recording skip it.
        Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
        startActivitySafely(null, Intent.createChooser(pickWallpaper, getText(R.string.chooser_wallpaper)), null);
    }

    public void onClickAddWidgetButton(View v) {
        showWidgetsView(true);
    }

    /** The overview's themes button opens the store over a snapshot of the desktop. */
    public void onClickThemeButton(View v) {
        app.listeners.AppUtils.openThemeStore(this, "THEME");
    }

    private boolean findEmptyCell(long screenId, int spanX, int spanY, int[] cell) {
        // False when no page has the screen id or the page has no free span of that size; cell
        // holds a result only when true is returned.
        CellLayout layout = mWorkspace.getScreenWithId(screenId);
        return layout != null && layout.findCellForSpan(cell, spanX, spanY);
    }

    void startActivityForResultSafely(Intent intent, int requestCode) {
        // The flag is set before the start, so the desktop is locked while the other activity is
        // up. A failed start clears it again and shows a toast.
        try {
            mWaitingForResult = true;
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            mWaitingForResult = false;
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its code, unlocks the desktop.
        mWaitingForResult = false;
        // -1 when there is no data or no widget id in it.
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
        switch (requestCode) {
            // When bound, the add goes on to configuration or placement with the saved provider.
            // When not bound but an id exists, Launcher$52 gets that id.
            case REQUEST_BIND_APPWIDGET:
                if (resultCode == RESULT_OK && appWidgetId != -1) {
                    addAppWidgetImpl(appWidgetId, mPendingAddWidgetInfo);
                } else if (appWidgetId != -1) {
                    new Launcher$52(this, appWidgetId).start();
                }
                return;
            // The picked widget's span is its minimum size divided by the cell size, at least 1.
            // For example, minWidth 250 px with 110 px cells gives spanX 2, and minHeight 100 px
            // gives spanY 1.
            case REQUEST_PICK_APPWIDGET:
                if (resultCode == RESULT_OK && appWidgetId != -1) {
                    AppWidgetProviderInfo picked = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
                    if (picked != null) {
                        mPendingAddInfo.spanX = Math.max(1, picked.minWidth / Math.max(1, (int) getDeviceProfile().cellWidthPx));
                        mPendingAddInfo.spanY = Math.max(1, picked.minHeight / Math.max(1, (int) getDeviceProfile().cellHeightPx));
                        int[] cell = new int[2];
                        // If the page has no room, the cell keeps its earlier value, and
                        // completeAddAppWidget then rejects a negative cell.
                        if (findEmptyCell(mPendingAddInfo.screenId, mPendingAddInfo.spanX, mPendingAddInfo.spanY, cell)) {
                            mPendingAddInfo.cellX = cell[0];
                            mPendingAddInfo.cellY = cell[1];
                        }
                        addAppWidgetImpl(appWidgetId, picked);
                    }
                } else if (appWidgetId != -1) {
                    new Launcher$52(this, appWidgetId).start();
                }
                return;
            case REQUEST_CREATE_APPWIDGET:
                // OK places the widget from a posted Launcher$14 with no host view. Any other
                // result gives the id to Launcher$52 and ends spring-loaded mode at once.
                if (appWidgetId != -1) {
                    if (resultCode == RESULT_OK) {
                        mWorkspace.post(new Launcher$14(appWidgetId, resultCode, (AppWidgetHostView) null, this));
                    } else {
                        new Launcher$52(this, appWidgetId).start();
                        exitSpringLoadedDragModeDelayed(false, false);
                    }
                }
                return;
            // The picker returns the chosen app's create-shortcut intent, which is started in
            // turn.
            case REQUEST_PICK_SHORTCUT:
                if (resultCode == RESULT_OK && data != null) {
                    startActivityForResultSafely(data, REQUEST_CREATE_SHORTCUT);
                }
                return;
            // A free cell is searched only when the drop gave none. The pending add is reset
            // whatever the result.
            case REQUEST_CREATE_SHORTCUT:
                if (resultCode == RESULT_OK && data != null) {
                    int[] cell = new int[2];
                    if (mPendingAddInfo.cellX < 0 && findEmptyCell(mPendingAddInfo.screenId, 1, 1, cell)) {
                        mPendingAddInfo.cellX = cell[0];
                        mPendingAddInfo.cellY = cell[1];
                    }
                    completeAddShortcut(data);
                }
                resetPendingAddInfo(this);
                return;
            case REQUEST_CROP_ICON:
                // The crop screen returns a Uri and an optional bitmap extra, both handed to the
                // editor.
                if (resultCode == RESULT_OK && data != null && mEditItemInfo != null) {
                    mEditItemInfo.changeIconResultSecond(data.getData(), (Bitmap) data.getParcelableExtra("data"));
                }
                return;
            case REQUEST_SELECT_ICON:
                // The icon picker returns the icon as bytes under the icon extra.
                if (resultCode == RESULT_OK && data != null && mEditItemInfo != null) {
                    byte[] icon = data.getByteArrayExtra("icon");
                    if (icon != null) {
                        mEditItemInfo.changeIconResult(icon);
                    }
                }
                return;
            case REQUEST_SETTING_CHOOSE:
                // The settings chooser has closed, so the blur cover fades away.
                removeBlurWorkspace();
                return;
            case REQUEST_FOLDER_SUPER_CONFIG:
                // The folder's settings hand back the grid it spans on the desktop.
                if (resultCode == RESULT_OK && data != null) {
                    FolderIcon superFolder = mWorkspace.getFolderIconForId(data.getIntExtra("folder_id", -1));
                    int spanX = data.getIntExtra("spanX", 1);
                    int spanY = data.getIntExtra("spanY", 1);
                    // Any span above 1x1 expands the folder to that grid, and 1x1 collapses it.
                    if (superFolder != null && spanX * spanY > 1) {
                        superFolder.expandFolder(spanX, spanY);
                    } else if (superFolder != null) {
                        superFolder.collapseFolder();
                    }
                }
                return;
            // 1101 is the code gesture action 13 passes to the unlock pattern before the hidden
            // apps list opens.
            case 1101:
                if (resultCode == RESULT_OK) {
                    HideAppsShowActivity.startActivity(this, 1001);
                }
                return;
            // 1104 is the code onDialogConfirmed passes to the unlock pattern.
            case 1104:
                if (resultCode == RESULT_OK) {
                    closeFolder();
                }
                return;
            case 1105:
            case 1106:
                // The pattern was right: the guest leaves and hidden apps come back.
                if (resultCode == RESULT_OK) {
                    isGuestMode = false;
                    // The preference is cleared as well, so guest mode does not come back on the
                    // next start.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_common_enable_guest_mode", false).apply();
                    if (mAppsCustomizeContent != null) {
                        mAppsCustomizeContent.refreshAppsView();
                    }
                }
                return;
            case REQUEST_SELECT_MOST_USED: {
                // Null when the picker was cancelled or returned no data.
                ArrayList<ComponentName> selected = resultCode == RESULT_OK && data != null
                        ? data.<ComponentName>getParcelableArrayListExtra("extra_selected") : null;
                if (selected != null) {
                    // The user's choice replaces the suggested most used apps.
                    LauncherProvider.mCommonFavorite.clear();
                    LauncherProvider.mCommonFavorite.addAll(selected);
                    mHandler.post(new Launcher$1(this, 1));
                    // The first-run guide goes on: theme and icon shape, then the quick settings.
                    // Backing out of the apps skips the rest.
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PrimeGuideActivity.PREF_GUIDE_SHOWN, false)) {
                        startActivityForResultSafely(new Intent(this, PrimeGuideActivity.class), REQUEST_PRIME_GUIDE);
                    }
                } else {
                    // Backing out of the picker takes this path instead.
                    mHandler.post(new Launcher$6(this, 2));
                }
                return;
            }
            case REQUEST_PRIME_GUIDE:
                // The prime guide always continues to quick settings, whatever its result.
                startActivityForResultSafely(new Intent(this, QuickSettingActivity.class), REQUEST_QUICK_SETTING);
                return;
            case REQUEST_QUICK_SETTING:
                // The guide ends on the desktop with its gestures.
                showHomePageGestureGuide(null);
                return;
            case REQUEST_CREATE_LIBRARY_FOLDER: {
                // The App Library's "create folder": a new library folder of the picked apps.
                ArrayList<String> picked = resultCode == RESULT_OK && data != null
                        ? data.getStringArrayListExtra("extra_selected") : null;
                // Picked entries are package names, and every app of a picked package joins the
                // folder, three per row: the fourth app goes to (0, 1).
                if (picked != null && !picked.isEmpty()) {
                    FolderInfo folder = new FolderInfo();
                    folder.title = getString(R.string.folder_name);
                    // The new folder takes the next index in the App Library, one past the current
                    // count.
                    LauncherModel.addItemToDatabase(this, folder, LauncherModel.CONTAINER_APP_LIBRARY, 0,
                            LauncherModel.sAppLibraryFolders.size(), 0);
                    for (AppInfo app : new ArrayList<>(mModel.mBgAllAppsList.data)) {
                        if (picked.contains(app.componentName.getPackageName())) {
                            ShortcutInfo info = app.makeShortcut();
                            LauncherModel.addItemToDatabase(this, info, folder.id, 0, folder.contents.size() % 3,
                                    folder.contents.size() / 3);
                            folder.contents.add(info);
                        }
                    }
                    // The folder is added to the in-memory map, and then the library view is told
                    // to refresh.
                    LauncherModel.sAppLibraryFolders.put(folder.id, folder);
                    sendBroadcast(new Intent("action_refresh_library").setPackage(getPackageName()));
                }
                return;
            }
            case REQUEST_CUSTOM_SORT:
                // The drawer is redrawn after a custom sort is saved.
                if (mAppsCustomizeContent != null) {
                    mAppsCustomizeContent.refreshAppsViewAfterChangeSort();
                }
                return;
            case REQUEST_ADD_APPS_TO_FOLDER:
                // A cancel forgets the folder, so a later result cannot edit it.
                if (resultCode == RESULT_OK && data != null) {
                    onFolderAppsChosen(data.getParcelableArrayListExtra("intent_key_apps"));
                } else {
                    mFolderToEdit = null;
                }
                return;
            case REQUEST_SELECT_APPS:
                if (resultCode == RESULT_OK && data != null && freeStyleWidgetView != null) {
                    // Selected apps are wrapped in pick order, with i counting from 0.
                    ArrayList<ComponentName> selected = data.getParcelableArrayListExtra("extra_selected");
                    ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
                    if (selected != null) {
                        for (int i = 0; i < selected.size(); i++) {
                            apps.add(new FreeStyleAppInfo(selected.get(i), i));
                        }
                    }
                    freeStyleWidgetView.saveAppsAndRefresh(apps);
                }
                // Cleared after every result, so a later pick needs the widget to register again.
                freeStyleWidgetView = null;
                return;
            default:
        }
    }

    /** Request code of the app picker that edits a folder's apps. */
    static final int REQUEST_ADD_APPS_TO_FOLDER = 34;

    /** True while the desktop-lock dialog is up (UIUtil.showDesktopLockDialog shows it once). */
    public boolean isAlreadyOpenLockDialog;

    /**
     * The folder whose apps the picker is editing. requestAddAppsToFolder sets it, and the result
     * clears it.
     */
    private FolderInfo mFolderToEdit;

    /** Opens the app picker with the folder's apps checked; the result adds and removes apps. */
    public void requestAddAppsToFolder(FolderInfo folderInfo) {
        if (folderInfo == null) {
            return;
        }
        mFolderToEdit = folderInfo;
        // The picker opens with the folder's current apps, by target component, already checked.
        ArrayList<ComponentName> selected = new ArrayList<>();
        for (ShortcutInfo info : folderInfo.contents) {
            ComponentName cn = info.getTargetComponent();
            if (cn != null) {
                selected.add(cn);
            }
        }
        // A null folder title is passed as an empty string.
        ChoseAppsActivity.startActivityForComponentNameResult(this, selected,
                folderInfo.title == null ? "" : folderInfo.title.toString());
    }

    private void onFolderAppsChosen(ArrayList<ComponentName> chosen) {
        // Taken and cleared first, so a second result does nothing.
        FolderInfo folderInfo = mFolderToEdit;
        mFolderToEdit = null;
        if (folderInfo == null || chosen == null) {
            return;
        }
        ArrayList<ComponentName> present = new ArrayList<>();
        // Iterates a copy, because removing from the folder changes its contents. Apps not chosen
        // leave the folder and the database, and chosen ones are recorded as present.
        for (ShortcutInfo info : new ArrayList<>(folderInfo.contents)) {
            ComponentName cn = info.getTargetComponent();
            if (cn != null && !chosen.contains(cn)) {
                folderInfo.remove(info);
                LauncherModel.deleteItemFromDatabase(this, info);
            } else if (cn != null) {
                present.add(cn);
            }
        }
        ArrayList<AppInfo> toAdd = new ArrayList<>();
        // Chosen apps not yet present are added. For example, a folder {A, B} with {B, C} chosen:
        // A is removed, B stays and C is added.
        for (AppInfo app : new ArrayList<>(mModel.mBgAllAppsList.data)) {
            if (chosen.contains(app.componentName) && !present.contains(app.componentName)) {
                toAdd.add(app);
            }
        }
        addAppsToFolder(folderInfo, toAdd, true);
    }

    // ---------------------------------------------------------------------------------------------
    // Hidden, private-folder and drawer-folder apps
    // ---------------------------------------------------------------------------------------------

    /** Drops hidden apps and the private folder's apps from apps. */
    public static void hideAndPfolderAppIfNeeds(Context context, ArrayList<AppInfo> apps) {
        // Hidden apps are compared by their flattened component string (package/class).
        ArrayList<App> hidden = SettingData.getHideAndPFolderApps(context);
        if (hidden.isEmpty()) {
            return;
        }
        HashSet<String> keys = new HashSet<>();
        for (App app : hidden) {
            keys.add(app.getComponentName());
        }
        // Walks backwards, so removing by index does not skip the element after a removed one.
        for (int i = apps.size() - 1; i >= 0; i--) {
            ComponentName cn = apps.get(i).componentName;
            if (cn != null && keys.contains(cn.flattenToString())) {
                apps.remove(i);
            }
        }
    }

    /** Drops apps that sit in a folder of the drawer. */
    public static void folderAppIfNeeds(ArrayList<AppInfo> apps) {
        // Collects the components of every drawer folder's contents. Shortcuts without a component
        // are skipped.
        HashSet<ComponentName> inFolders = new HashSet<>();
        for (FolderInfo folder : LauncherModel.sAppsFolders.values()) {
            for (ShortcutInfo si : folder.contents) {
                if (si.intent != null && si.intent.getComponent() != null) {
                    inFolders.add(si.intent.getComponent());
                }
            }
        }
        // Walks backwards for the same index-safe removal.
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (inFolders.contains(apps.get(i).componentName)) {
                apps.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Notification badges
    // ---------------------------------------------------------------------------------------------

    private final BadgeDataProvider mBadgeDataProvider = new BadgeDataProvider();

    public BadgeDataProvider getBadgeDataProvider() {
        return mBadgeDataProvider;
    }

    /**
     * Once notification access is granted the badge service is (re)connected, and the counts it
     * keeps are shown on the icons.
     */
    public static void registerNotificationListener(Launcher launcher) {
        // Without notification access nothing happens.
        if (!UIUtil.isNotificationListenerServiceEnabled(launcher)) {
            return;
        }
        // requestRebind exists from API 24. It is asked only when no service instance is running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && ShowBadgeListenerService.myService == null) {
            ShowBadgeListenerService.requestRebind(new ComponentName(launcher, ShowBadgeListenerService.class));
        }
    }

    /**
     * app is "package;class" (or a bare package); the icons of that package show the number of
     * its notifications.
     */
    public static void updateUnreadForApp(Launcher launcher, String app) {
        if (app == null) {
            return;
        }
        // Normalises the name to package;class. For example, com.a/com.a.Main becomes
        // com.a;com.a.Main, and a bare com.a becomes com.a; with an empty class part.
        String data = app.indexOf(';') < 0 ? app.replace('/', ';') : app;
        if (data.indexOf(';') < 0) {
            data = data + ";";
        }
        // The package is everything before the first semicolon, and counts are kept per package.
        String pkg = data.substring(0, data.indexOf(';'));
        launcher.mHandler.post(new Launcher$56(launcher, data, ShowBadgeListenerService.getCount(pkg)));
    }

    /** Shows count on the icons of component ("package/class"). */
    public static void updateAppBadgeCount(Launcher launcher, String component, int count) {
        if (component == null) {
            return;
        }
        launcher.mHandler.post(new Launcher$56(launcher, component.replace('/', ';'), count));
    }

    /** Refreshes the badges of the given packages on the desktop and in the drawer. */
    public void updateIconBadges(Set<PackageKey> updatedBadges) {
        // Skipped until both the desktop and the drawer exist.
        if (mWorkspace != null && mAppsCustomizeContent != null) {
            mHandler.post(new Launcher$57(0, this, updatedBadges));
        }
    }

    /** Unread Gmail is counted from Gmail's notifications. */
    public static int getGmailUnreadCount(Launcher launcher) {
        // A malformed gmail_icon_name unflattens to null and gives a count of 0.
        ComponentName gmail = ComponentName.unflattenFromString(gmail_icon_name);
        return gmail == null ? 0 : ShowBadgeListenerService.getCount(gmail.getPackageName());
    }

    // ---------------------------------------------------------------------------------------------
    // Wallpaper blur and colours
    // ---------------------------------------------------------------------------------------------

    /**
     * Covers the launcher with the blurred wallpaper while an overlay is up.
     */
    public void addBlurWorkspace(int type) {
        if (mRootLayout == null) {
            return;
        }
        // A previous cover is retired before the new one is made, so there is never more than one.
        if (mBlurWorkspaceView != null) {
            mBlurWorkspaceView.animate().cancel();
            new Launcher$131(this, mBlurWorkspaceView).onAnimationEnd(null);
        }
        mBlurWorkspaceView = new LauncherRootBlurView(this);
        // The blur bitmap is null when there is no provider.
        mBlurWorkspaceView.setBlurBitmap(mBlurWallpaperProvider != null ? mBlurWallpaperProvider.getWallpaper() : null);
        // Type 0 takes one veil colour, and any other type the other one.
        mBlurWorkspaceView.setVeilColor(type == 0 ? 0x4D000000 : 0x33FFFFFF);
        mRootLayout.addView(mBlurWorkspaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Fades in from 0 to 1 over 200 ms.
        mBlurWorkspaceView.setAlpha(0f);
        mBlurWorkspaceView.animate().alpha(1f).setDuration(200L).start();
    }

    public void removeBlurWorkspace() {
        // The field is cleared at once, so a new cover can be added while this one fades. The fade
        // starts from the current alpha, so a cover still fading in fades out from where it is.
        LauncherRootBlurView view = mBlurWorkspaceView;
        if (view == null) {
            return;
        }
        mBlurWorkspaceView = null;
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0f).setDuration(200L);
        fade.addListener(new Launcher$130(this, view));
        fade.start();
    }

    /**
     * With automatic colours on, a new wallpaper decides whether labels, dock and folders turn
     * dark or light; the palette is worked out off the main thread.
     */
    public void autoColorModeByWallpaperChange() {
        // Nothing happens unless automatic colours are on.
        if (!SettingData.getColorModeAuto(this)) {
            return;
        }
        // Palette extraction runs on the dispatcher. Only a BitmapDrawable wallpaper yields a
        // bitmap, and anything else ends the task.
        PrimeEventDispatcher.execute(() -> {
            Bitmap wallpaper = null;
            try {
                Drawable drawable = android.app.WallpaperManager.getInstance(this).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    wallpaper = ((BitmapDrawable) drawable).getBitmap();
                }
            } catch (Exception e) {
                // Without access to the wallpaper the colours stay as they are.
            }
            if (wallpaper == null) {
                return;
            }
            // The palette is stored in a static before the change listener is started on the UI
            // thread.
            AutoChangeColorUtil.mWallpaperPalette = androidx.palette.graphics.Palette.from(wallpaper).generate();
            runOnUiThread(() -> new WallpaperChangeListener(this).back(null));
        });
        // The control center is told to reload only once its service intent has been set.
        if (mControlCenterServiceIntent != null) {
            try {
                bindService(getControlCenterData(this), new Launcher$19(this), Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                // The control center service is not running.
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Control center service
    // ---------------------------------------------------------------------------------------------

    public static Intent getControlCenterServiceIntent(Launcher launcher) {
        return launcher.mControlCenterServiceIntent;
    }

    public static void setControlCenterServiceIntent(Launcher launcher, Intent intent) {
        launcher.mControlCenterServiceIntent = intent;
    }

    /** The start command that makes the running control center reload its settings and colours. */
    public static Intent getControlCenterData(Launcher launcher) {
        // The night mode flag is read fresh each time the intent is built.
        Intent intent = new Intent(launcher, ControlCenterService.class);
        intent.putExtra("extra_refresh_data", true);
        intent.putExtra("extra_night_mode", SettingData.getNightModeEnable(launcher));
        return intent;
    }

    // ---------------------------------------------------------------------------------------------
    // Desktop tips, notices, the user guide and the folder cling
    // ---------------------------------------------------------------------------------------------

    /**
     * The first page gets the "add icon" tip next to the add-icon shortcut and the toolbox tip
     * next to the toolbox, each until the user has seen it.
     */
    private void showDesktopTips() {
        // Only the first page is used, and nothing is shown when it is not a CellLayout.
        View first = mWorkspace.getChildAt(0);
        if (!(first instanceof CellLayout)) {
            return;
        }
        CellLayout layout = (CellLayout) first;
        boolean addIconTip = mSharedPrefs.getBoolean(PREF_FIRST_SHOW_ADD_ICON_TIP, true);
        boolean toolboxTip = !mSharedPrefs.getBoolean(PREF_TOOLBOX_TIP_SHOWN, false);
        if (addIconTip || toolboxTip) {
            // Posted to the workspace, so it runs after the bind work already queued there.
            mWorkspace.post(new Launcher$3(this, layout.getShortcutsAndWidgets(), addIconTip, layout, toolboxTip));
        }
    }

    public static View getAddIconTipView(Launcher launcher) {
        return launcher.mAddIconTipView;
    }

    /**
     * The add-icon tip also becomes the generic mTipView.
     */
    public static void setAddIconTipView(Launcher launcher, View view) {
        launcher.mAddIconTipView = view;
        launcher.mTipView = view;
    }

    public static View getTipView(Launcher launcher) {
        return launcher.mTipView;
    }

    public static View getToolboxTipView(Launcher launcher) {
        return launcher.mToolboxTipView;
    }

    public static void setToolboxTipView(Launcher launcher, View view) {
        launcher.mToolboxTipView = view;
    }

    /**
     * Opening the toolbox retires its tip. Returns true when the tip was still showing, so the
     * folder can point at its content instead.
     */
    public boolean removeToolboxTip() {
        // Returns false when the tip was never added or is already detached.
        View tip = mToolboxTipView;
        if (tip == null || tip.getParent() == null) {
            return false;
        }
        ((ViewGroup) tip.getParent()).removeView(tip);
        mToolboxTipView = null;
        mSharedPrefs.edit().putBoolean(PREF_TOOLBOX_TIP_SHOWN, true).apply();
        return true;
    }

    /**
     * After an app was hidden: tells where hidden apps are, until "don't show again" is ticked.
     */
    public void showIOSHideAppNotice() {
        // Shown only while the preference allows it, and only one notice at a time: a notice still
        // in hideAppNotice blocks a new one.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_show_hide_app_notice", true)
                || hideAppNotice != null) {
            return;
        }
        hideAppNotice = getLayoutInflater().inflate(R.layout.hide_app_notice, mDragLayer, false);
        CheckBox checkBox = (CheckBox) hideAppNotice.findViewById(R.id.hide_app_notice_check);
        // The OK button's listener gets the checkbox, so it can honour "don't show again".
        hideAppNotice.findViewById(R.id.hide_app_notice_ok).setOnClickListener(new Launcher$112(0, this, checkBox));
        mDragLayer.addView(hideAppNotice);
    }

    public void showParallelSpaceTipsDialog(Context context, String appName) {
        ParallelSpaceTipsDialog dialog = new ParallelSpaceTipsDialog(context, appName);
        dialog.show();
    }

    /** The first-run terms screen covers the desktop until it is accepted. */
    private void showLoadingTerms() {
        // Inflated against the root layout but added separately, above the drag layer.
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) getLayoutInflater().inflate(
                R.layout.launcher_loading_terms, mRootLayout, false);
        terms.setLauncher(this);
        terms.setSlidingMenuView(getSlidingMenu());
        mRootLayout.addView(terms);
        // The terms view is given the drag layer as its sibling.
        terms.setBrother(mDragLayer);
        // Replaces mChayeLoadingLayout, so later loading-layer handling acts on the terms view.
        mChayeLoadingLayout = terms;
    }

    /** Shows the gesture guide of the home page; runnable runs once it is closed. */
    public void showHomePageGestureGuide(Runnable runnable) {
        HomePageGestureGuide guide = new HomePageGestureGuide(this);
        // Launcher$48 gets the guide and the runnable for its close.
        guide.setOnCloseListener(new Launcher$48(this, guide, runnable));
        mRootLayout.addView(guide);
    }

    public void showTeachingView() {
        // Only one teaching view at a time.
        if (mTeachView != null) {
            return;
        }
        if (getSlidingMenu().isMenuShowing()) {
            showContent();
        }
        TeachingView view = (TeachingView) getLayoutInflater().inflate(R.layout.teaching_view, mDragLayer, false);
        mTeachView = view;
        // The flag is set before the view is added, so allowSlide already refuses the sidebar.
        isShowTeachingView = true;
        mDragLayer.addView(view);
        view.initViews();
    }

    public void removeTeachingView() {
        // Detached only when attached, then forgotten. The flag is cleared either way.
        if (mTeachView != null) {
            if (mTeachView.getParent() != null) {
                ((ViewGroup) mTeachView.getParent()).removeView(mTeachView);
            }
            mTeachView = null;
        }
        isShowTeachingView = false;
    }

    /**
     * The folder cling explains folders the first time one is opened.
     */
    public Cling showFirstRunFoldersCling() {
        // Returns null once the cling has been dismissed.
        if (mSharedPrefs.getBoolean(Cling.FOLDER_CLING_DISMISSED_KEY, false)) {
            return null;
        }
        // A full-screen scrim goes below the cling and is handed to it in init.
        View scrim = new View(this);
        scrim.setBackgroundColor(0x99000000);
        mDragLayer.addView(scrim, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Cling cling = (Cling) getLayoutInflater().inflate(R.layout.folder_cling, mDragLayer, false);
        mDragLayer.addView(cling);
        cling.init(this, scrim);
        // The open folder's hit rect lets the cling point at the folder.
        Folder openFolder = mWorkspace.getOpenFolder();
        if (openFolder != null) {
            Rect openFolderRect = new Rect();
            openFolder.getHitRect(openFolderRect);
            cling.setOpenFolderRect(openFolderRect);
        }
        return cling;
    }

    /** Fades the cling out, remembers that it was seen and cleans it up. */
    public void dismissFolderCling(Cling cling) {
        // A 250 ms fade. The cleanup is posted after the same 250 ms, with the dismissed key.
        ObjectAnimator fade = ObjectAnimator.ofFloat(cling, "alpha", 0f).setDuration(250L);
        fade.addListener(new Cling$SharedAnimatorListener(cling, 0));
        fade.start();
        mHandler.postDelayed(new Launcher$110(this, cling, Cling.FOLDER_CLING_DISMISSED_KEY, null), 250L);
    }

    public static void showStatusBarClone(Launcher launcher) {
        // Created on first use, then reused.
        if (launcher.mNotificationCloneHolder == null) {
            launcher.mNotificationCloneHolder = new NotificationCloneHolder(launcher);
        }
        launcher.mNotificationCloneHolder.show();
    }

    public void hideNotificationBar() {
        // Fullscreen hides the status bar. The clone row stands in for it when
        // isShowStatusBarClone is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isShowStatusBarClone) {
            showStatusBarClone(this);
        }
    }

    /**
     * Overview buttons shrink while pressed and spring back when released.
     */
    public static void onclickScaleAnimation(Launcher launcher, View view, MotionEvent event) {
        // Masking drops the pointer index bits, so multi-touch downs and ups are matched too.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // Shrinks to 0.85 in 150 ms, and springs back on up or cancel.
            view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(SCALE_ANIMATION_DELAYED).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_ANIMATION_DELAYED).start();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Dialogs and their buttons
    // ---------------------------------------------------------------------------------------------

    public static int getDialogShowCount() {
        return sDialogShowCount;
    }

    public static void setDialogShowCount(int count) {
        sDialogShowCount = count;
        // The static is updated first and persisted only when an application context is available.
        Context context = LauncherApplication.getContext();
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(PREF_DIALOG_SHOW_COUNT, count).apply();
        }
    }

    /**
     * Asks the user to make this the default home app (iOS style).
     */
    public void showDefaultLauncherDialog(Launcher launcher) {
        SetDefaultLauncherDialog dialog = new SetDefaultLauncherDialog(launcher);
        // Launcher$16 gets the launcher and the dialog.
        dialog.setListener(new Launcher$16(launcher, dialog));
        dialog.show();
    }

    /** Closing the private folder asks for the pattern first. */
    public static void onDialogConfirmed(Launcher launcher) {
        // 1104 is the code whose OK result closes the folder in onActivityResult.
        UnlockPatternActivity.startUnlockActivity(launcher, null, null, 1104);
    }

    /** The usage access question was answered "later": it is not asked again. */
    public static void onDialogConfirm(Launcher launcher, DialogInterface dialog) {
        PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                .putBoolean("pref_usage_access_asked", true).apply();
        dialog.dismiss();
    }

    /** The search bar's long-press prompt: "remove" takes the bar off the desktop. */
    public static void onDialogCancel(Launcher launcher, DialogInterface dialog) {
        // Stores the search bar as off, then posts Launcher$20 with kind 1, the same post that
        // onResume makes after a notification bar change.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_persistent_search_bar", false).apply();
        dialog.dismiss();
        launcher.mHandler.post(new Launcher$20(launcher, 1));
    }

    /** The default launcher prompt's positive button. */
    public static void onDialogPositive(Launcher launcher, DialogInterface dialog) {
        // Dismissed first, then the default launcher flow starts.
        dialog.dismiss();
        LauncherSetting.makeDefaultLauncherPre(launcher);
    }

    /** The overlay permission prompt: anything but "go" just closes it. */
    public static void handleDialogClick(Launcher launcher, DialogInterface dialog, int which) {
        // Only the positive button goes on to the overlay permission.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            new OverlayPermissionClickListener(launcher, 0).onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }

    /** The search overlay prompt was accepted: ask for the overlay permission. */
    public static void onSearchDialogConfirm(Launcher launcher, DialogInterface dialog) {
        // Acts as if the positive button had been pressed.
        new OverlayPermissionClickListener2(launcher, 2).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Tidy the whole desktop by name, optionally gathering rarely used apps into one folder.
     */
    public void showTidyWorkspaceDialog() {
        // The box starts from the saved choice, and Launcher$22 hears each change.
        CheckBox withRarely = new CheckBox(this);
        withRarely.setText(R.string.tidy_icon_with_rarely);
        withRarely.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tidy_icon_with_rarely", false));
        withRarely.setOnCheckedChangeListener(new Launcher$22(this, withRarely));
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(R.string.tidy_workspace_title);
        dialog.setMessage(R.string.tidy_workspace_message);
        dialog.setContentView(withRarely);
        // Launcher$24 gets the checkbox to read its final state.
        dialog.setPositiveButton(R.string.ok, new Launcher$24(withRarely, 0, this));
        dialog.setNegativeButton(R.string.cancel, new Launcher$23(dialog, 0));
        dialog.show();
    }

    public static void tidyWorkspaceIcons(Launcher launcher, boolean withRarely) {
        // Preparation runs on the calling thread before the task goes to the dispatcher.
        prepareTidyWorkspace(launcher);
        PrimeEventDispatcher.execute(new TidyWorkspaceTask(launcher, withRarely));
    }

    /**
     * Before the desktop rows are rewritten nothing may move: folders close and the loader stops.
     * The process restarts afterwards and loads the new layout.
     */
    public static void prepareTidyWorkspace(Launcher launcher) {
        launcher.closeFolder();
        // Setting the flag locks long presses and the menu key while rows are rewritten.
        launcher.mWorkspaceLoading = true;
        if (launcher.mModel != null) {
            launcher.mModel.stopLoader();
        }
    }

    public static void prepareWorkspaceRearrange(Launcher launcher) {
        prepareTidyWorkspace(launcher);
    }

    /** Lays the whole desktop out again by name, from the second page on. */
    public void rearrangeWorkspace() {
        // Handed to the dispatcher rather than run on the main thread.
        PrimeEventDispatcher.execute(new Folder$13(this, 4));
    }

    /** Opens the settings chooser over the blurred desktop. */
    public void showSettingChooser() {
        // Posted on the main handler instead of run inline.
        mHandler.post(new Launcher$20(this, 3));
    }

    /**
     * The iOS style keeps no empty pages between filled ones.
     */
    public static void refreshIosLayout(Launcher launcher) {
        // false is passed through to stripEmptyScreens unchanged.
        if (launcher.mWorkspace != null) {
            launcher.mWorkspace.stripEmptyScreens(false);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Gesture actions (the numbers of R.array.pref_guesture_action_entries)
    // ---------------------------------------------------------------------------------------------

    /**
     * Runs a launcher action bound to a desktop gesture or put on the desktop as a shortcut.
     * Apps and shortcuts (6 and 7) are started by UIUtil itself.
     */
    public void doGestureAction(int action, int gesture) {
        // Unknown numbers, 6 and 7 included, reach default and do nothing here.
        switch (action) {
            case 1:
                expandStatusBar();
                return;
            case 2:
                onSearchRequested();
                return;
            case 3:
                LauncherSetting.startLauncherSetting(this);
                return;
            case 4:
                showAllApps(true, true);
                return;
            case 5:
                showRecentApps();
                return;
            case 8:
                // Enters overview mode only when not already in it.
                if (mWorkspace != null && !mWorkspace.isInOverviewMode()) {
                    mWorkspace.enterOverviewMode(true);
                }
                return;
            case 9:
                lockScreen();
                return;
            case 10: {
                // Toggles the saved setting and applies it: hiding goes fullscreen, and showing
                // clears the fullscreen flag.
                boolean hide = !SettingData.getDesktopHideNotificationBar(this);
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putBoolean("pref_desktop_hide_notification_bar", hide).apply();
                if (hide) {
                    hideNotificationBar();
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                return;
            }
            case 11:
                if (mWorkspace != null) {
                    mWorkspace.moveToDefaultScreen(true);
                }
                return;
            case 12: {
                // Sent only to this package's receivers.
                Intent intent = new Intent("com.model.x.launcher.open_control_center");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                return;
            }
            case 13:
                // With the hidden-app lock on, the pattern comes first, and its result (1101)
                // opens the list.
                if (SettingData.getCommonLockHiddenApp(this)) {
                    UnlockPatternActivity.startUnlockActivity(this, null, null, 1101);
                } else {
                    HideAppsShowActivity.startActivity(this, 1001);
                }
                return;
            case 14:
                // The sidebar opens only from the plain desktop.
                if (getSlidingMenu() != null && mState == Launcher$State.WORKSPACE) {
                    showMenu();
                }
                return;
            case 15:
                // Goes through the running overlay service, or else opens the notification center
                // setting.
                if (OverlayService.sInstance != null) {
                    OverlayService.sInstance.openNotificationCenter();
                } else {
                    LauncherSetting.startLauncherSetting(this, "pref_notification_center", false);
                }
                return;
            case 16:
                KKStoreTabHostActivity.launchTab("WALLPAPER", this, false, 0);
                return;
            case 17:
                // Built lazily, added to the drag layer once, and refreshed on each call.
                if (mAppLibraryLayout == null) {
                    mAppLibraryLayout = new OSAppLibraryLayout(this);
                }
                if (mAppLibraryLayout.getParent() == null) {
                    mDragLayer.addView(mAppLibraryLayout);
                }
                mAppLibraryLayout.refresh();
                return;
            default:
        }
    }

    /** Pulls the notification shade down, where the platform lets the launcher do so. */
    private void expandStatusBar() {
        try {
            // The status bar service is not public API, so its method is found by reflection. Any
            // failure, including a null service, shows a toast.
            Object statusBar = getSystemService("statusbar");
            statusBar.getClass().getMethod("expandNotificationsPanel").invoke(statusBar);
        } catch (Exception e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the system's recent apps, where the platform lets the launcher do so. */
    private void showRecentApps() {
        try {
            // Same reflective route as expandStatusBar, with a different method name.
            Object statusBar = getSystemService("statusbar");
            statusBar.getClass().getMethod("toggleRecentApps").invoke(statusBar);
        } catch (Exception e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Locks the screen when the launcher is a device administrator. */
    private void lockScreen() {
        android.app.admin.DevicePolicyManager dpm =
                (android.app.admin.DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        try {
            // lockNow throws SecurityException unless the app is an active device administrator.
            dpm.lockNow();
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.lock_screen_needs_admin, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Search and voice
    // ---------------------------------------------------------------------------------------------

    /** The most recently opened apps, newest first, as the search page shows them. */
    public static final ArrayList<ComponentName> sRecentAppsForSearch = new ArrayList<>();

    public void setRecentAppsToSearchPage() {
        // Up to 8 flattened names. Names that do not parse are skipped.
        ArrayList<String> recents = DrawerSortByFavoriteManager.getInstance(this).getRecentsFavoriteList(8);
        // Filled under the list's lock, so readers holding it never see a half-built list.
        synchronized (sRecentAppsForSearch) {
            sRecentAppsForSearch.clear();
            for (String flattened : recents) {
                ComponentName cn = ComponentName.unflattenFromString(flattened);
                if (cn != null) {
                    sRecentAppsForSearch.add(cn);
                }
            }
        }
    }

    @Override
    public boolean onSearchRequested() {
        // The recent apps are refreshed before the search page opens.
        setRecentAppsToSearchPage();
        com.example.search.SearchActivity.start(this, false, false);
        return true;
    }

    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        // The query and flags are not passed on; the launcher's own search page opens.
        setRecentAppsToSearchPage();
        com.example.search.SearchActivity.start(this, false, false);
    }

    public void startVoice() {
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        // NEW_TASK because the voice search runs as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Settings hooks
    // ---------------------------------------------------------------------------------------------

    public static void setLauncherModelChanged() {
        // Read and cleared by onResume.
        sLauncherModelChanged = true;
    }

    public static void setMustRestartLauncher() {
        sMustRestartLauncher = true;
    }

    public static void setNotificationBarChanged(boolean changed) {
        sNotificationBarChanged = changed;
    }

    /** Reads the app opening style chosen in settings. */
    public static void setAppOpenAnimationIn(Context context) {
        // Defaults to on, which is style 1.
        appOpenAnimationStyle = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_app_open_animation", true) ? 1 : 0;
    }

    /**
     * Settings show the Prime entries only for this package; a copy under another name shows its
     * store page.
     */
    public static void checkPkg(Activity activity) {
        // Compares the running package name with a fixed one.
        if (!TextUtils.equals(activity.getPackageName(), "com.model.x.launcher")) {
            AppUtil.gotoGooglePlay(activity, "com.model.x.launcher");
        }
    }

    /**
     * "Exit" in settings: the home screen finishes, and with restart the app comes back.
     */
    public static void prepareExitLauncher(Activity activity, boolean restart) {
        // The broadcast goes only to this package. With restart, onResume later sees the flag.
        Intent intent = new Intent("com.model.x.launcher.broadcast.action_exit_launcher");
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        if (restart) {
            setMustRestartLauncher();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Locale
    // ---------------------------------------------------------------------------------------------

    public static void setLocaleConfiguration(Launcher$LocaleConfiguration configuration) {
        sLocaleConfiguration = configuration;
    }

    private void checkForLocaleChange() {
        // Before the stored configuration is known, loading starts and the check returns.
        // onLocaleConfigurationLoaded runs the check again.
        if (sLocaleConfiguration == null) {
            new Launcher$8(this).execute();
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        String previousLocale = sLocaleConfiguration.locale;
        String locale = configuration.locale.toString();
        int previousMcc = sLocaleConfiguration.mcc;
        int previousMnc = sLocaleConfiguration.mnc;
        // Any difference in locale string, MCC or MNC counts as a change, such as en_US to en_GB,
        // or a SIM with another network code.
        boolean changed = !locale.equals(previousLocale) || configuration.mcc != previousMcc
                || configuration.mnc != previousMnc;
        if (changed) {
            // The in-memory copy is updated before the write is queued.
            sLocaleConfiguration.locale = locale;
            sLocaleConfiguration.mcc = configuration.mcc;
            sLocaleConfiguration.mnc = configuration.mnc;
            // App names are in the old language: the icon cache starts over.
            mIconCache.flush();
            PrimeEventDispatcher.execute(new LocaleWriter(this, sLocaleConfiguration));
        }
    }

    public static void onLocaleConfigurationLoaded(Launcher launcher) {
        launcher.checkForLocaleChange();
    }

    /** Stores the locale the launcher last ran in. */
    private static final class LocaleWriter implements Runnable {
        private final Context mContext;
        private final Launcher$LocaleConfiguration mConfiguration;

        LocaleWriter(Context context, Launcher$LocaleConfiguration configuration) {
            mContext = context.getApplicationContext();
            mConfiguration = configuration;
        }

        @Override
        public void run() {
            // Written as a UTF string followed by two ints, and a reader must use the same order.
            try (DataOutputStream out = new DataOutputStream(mContext.openFileOutput("launcher.preferences", MODE_PRIVATE))) {
                out.writeUTF(mConfiguration.locale);
                out.writeInt(mConfiguration.mcc);
                out.writeInt(mConfiguration.mnc);
                out.flush();
            } catch (IOException e) {
                // A failed write deletes the file, so a half-written file is not read later.
                mContext.getFileStreamPath("launcher.preferences").delete();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Sidebar
    // ---------------------------------------------------------------------------------------------

    /**
     * The sidebar may be pulled in only from the first page of the plain desktop.
     */
    @Override
    public boolean allowSlide(MotionEvent event) {
        // Every condition must hold, so an open folder, overview mode, the teaching view or a drag
        // in progress each block the sidebar.
        return BaseActivity.isSideBar && mState == Launcher$State.WORKSPACE && mWorkspace != null
                && mWorkspace.getCurrentPage() == 0 && mWorkspace.getOpenFolder() == null
                && !mWorkspace.isInOverviewMode() && !isShowTeachingView
                && (mDragController == null || !mDragController.isDragging());
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers owned by the launcher
    // ---------------------------------------------------------------------------------------------

    /**
     * Checks the desktop after common apps were bound: shortcuts of apps that are no longer
     * installed are taken off it.
     */
    public static final class ApplicationVerifier {
        private final Launcher mLauncher;

        ApplicationVerifier(Launcher launcher) {
            mLauncher = launcher;
        }

        public void verityApplication() {
            // Without a model there is nothing to verify.
            Launcher launcher = mLauncher;
            if (launcher.mModel == null) {
                return;
            }
            android.content.pm.PackageManager pm = launcher.getPackageManager();
            ArrayList<String> missing = new ArrayList<>();
            // Only app items (type 0) are checked. A package with no launch intent counts as
            // missing, and each package is listed once.
            for (ItemInfo item : new ArrayList<>(LauncherModel.sBgDataModel.workspaceItems)) {
                if (item instanceof ShortcutInfo && item.itemType == 0) {
                    Intent intent = ((ShortcutInfo) item).intent;
                    ComponentName cn = intent != null ? intent.getComponent() : null;
                    if (cn != null && !missing.contains(cn.getPackageName())
                            && pm.getLaunchIntentForPackage(cn.getPackageName()) == null) {
                        missing.add(cn.getPackageName());
                    }
                }
            }
            if (!missing.isEmpty() && launcher.mWorkspace != null) {
                HashSet<ComponentName> gone = new HashSet<>();
                // Then every desktop and folder shortcut of a missing package is removed, not only
                // the app items.
                for (ShortcutInfo si : launcher.getDesktopShortcuts()) {
                    ComponentName cn = si.intent != null ? si.intent.getComponent() : null;
                    if (cn != null && missing.contains(cn.getPackageName())) {
                        gone.add(cn);
                    }
                }
                launcher.mWorkspace.removeItemsByComponentName(gone);
            }
        }
    }

    /**
     * Keeps the notification counts that the badge service reports, keyed by package.
     */
    public static final class BadgeDataProvider {
        private final HashMap<PackageKey, com.jallevia.launcher.notificationbadge.badge.BadgeInfo> mBadges = new HashMap<>();

        public void putBadgeInfo(PackageKey key, com.jallevia.launcher.notificationbadge.badge.BadgeInfo info) {
            // A later put with an equal key replaces the earlier count.
            mBadges.put(key, info);
        }

        public com.jallevia.launcher.notificationbadge.badge.BadgeInfo getBadgeInfoForItem(ItemInfo info) {
            // A throwaway key filled from the item. Items it cannot describe give null.
            PackageKey key = new PackageKey(null);
            if (!key.updateFromItemInfo(info)) {
                return null;
            }
            return mBadges.get(key);
        }
    }

    /**
     * The row of notification icons shown at the top while the real status bar is hidden.
     */
    public static final class NotificationCloneHolder {
        private final android.widget.LinearLayout mIcons;

        NotificationCloneHolder(Launcher launcher) {
            // A horizontal row as tall as the status bar, added at the top of the drag layer and
            // hidden until show.
            mIcons = new android.widget.LinearLayout(launcher);
            mIcons.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            int height = UIUtil.getStatusBarHeight(launcher);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            lp.gravity = android.view.Gravity.TOP;
            launcher.mDragLayer.addView(mIcons, lp);
            mIcons.setVisibility(View.GONE);
        }

        void show() {
            mIcons.setVisibility(View.VISIBLE);
            mIcons.bringToFront();
        }

        public void addNotificationCloneBitmap(Bitmap bitmap) {
            ImageView icon = new ImageView(mIcons.getContext());
            icon.setImageBitmap(bitmap);
            // Icons are square, sized to the row height.
            int size = mIcons.getLayoutParams().height;
            mIcons.addView(icon, new android.widget.LinearLayout.LayoutParams(size, size));
        }

        public void removeNotificationCloneBitmap(int index) {
            // Out-of-range indexes are ignored.
            if (index >= 0 && index < mIcons.getChildCount()) {
                mIcons.removeViewAt(index);
            }
        }
    }

    /**
     * Switches the status bar icons between dark (on a light wallpaper) and light.
     */
    public static final class StatusBarController {
        private final Launcher mLauncher;

        StatusBarController(Launcher launcher) {
            mLauncher = launcher;
        }

        public void updateStatusColorMode(boolean darkIcons) {
            // The light status bar flag exists from API 23, and older platforms keep their icons.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            View decor = mLauncher.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light status bar bit changes; the other flags are kept.
            flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * In the edit mode several icons can be picked up together and made into a folder; that needs
     * at least two of them.
     */
    public static final class CreateFolderHelper {
        private final Launcher mLauncher;
        private final ArrayList<View> mSelected = new ArrayList<>();

        CreateFolderHelper(Launcher launcher) {
            mLauncher = launcher;
        }

        public void add(View view) {
            // A view already selected is not added twice.
            if (!mSelected.contains(view)) {
                mSelected.add(view);
            }
            updateTip();
        }

        public void remove(View view) {
            mSelected.remove(view);
            updateTip();
        }

        public void clear() {
            mSelected.clear();
            updateTip();
        }

        public ArrayList<View> getSelected() {
            return mSelected;
        }

        /** excluded is an index in the selection to leave out, or -1. */
        public boolean isEnableCreateFolder(int excluded, boolean showHint) {
            // Example: with three selected and excluded 1, the count is 2, which is enough. With
            // two selected and one excluded, the count is 1, which is not.
            int count = mSelected.size() - (excluded >= 0 && excluded < mSelected.size() ? 1 : 0);
            boolean enable = count >= 2;
            if (!enable && showHint) {
                Toast.makeText(mLauncher, R.string.create_folder_need_two_apps, Toast.LENGTH_SHORT).show();
            }
            return enable;
        }

        private void updateTip() {
            // The tip stays hidden when the layout has no tip view.
            if (mLauncher.mOverviewCreateFolderTip != null) {
                mLauncher.mOverviewCreateFolderTip.setVisibility(mSelected.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }
}
