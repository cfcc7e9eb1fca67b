/*
 * Lets the user choose, order and remove the widgets held by one flip widget (keyed by
 * flipWidgetId), inside a Material bottom sheet. The widgets are kept as two parallel lists,
 * appWidgetIds and customWidgetIds, with one slot per widget at the same index; they are loaded
 * and saved through FlipWidgetView, and everything the sheet shows is rebuilt from them.
 * onCreateView wires the RecyclerView and then gets the launcher's widget model, either by cloning
 * it at once or by dispatching a load that answers through applyModel on a worker thread. Once a
 * model is present, bindWidgetData matches each slot to a list entry, configFlipWidgetViews builds
 * the previews, and the adapter is refreshed. A widget picked from the list goes through
 * addWidget, which may hold an allocated id as pending until an activity result or a broadcast
 * completes it.
 */
package com.jallevia.widget.flip;

import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import dispatch.DispatchRunnable;

import app.rahmen.PhotoWidget;
import app.widget.BaseWidget;
import app.util.ActivityUtil;
import app.event.PrimeEventDispatcher;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.model.x.launcher.R;
import com.jallevia.launcher.DragLayer;
import com.jallevia.launcher.EditModePagedView;
import com.jallevia.launcher.EditModeTabHost;
import com.jallevia.launcher.Launcher;
import com.jallevia.launcher.LauncherAppWidgetHost;
import com.jallevia.launcher.LauncherAppWidgetInfo;
import com.jallevia.launcher.LauncherKKWidgetHost;
import com.jallevia.launcher.LauncherModel;
import com.jallevia.launcher.databinding.FlipWidgetConfigLayoutBinding;
import com.jallevia.launcher.databinding.FlipWidgetItemEditLayoutBinding;
import com.jallevia.launcher.mode.PackageItemInfo;
import com.jallevia.launcher.mode.WidgetItem;
import com.jallevia.launcher.mode.WidgetsModel;
import com.jallevia.widget.freestyle.FreeStyleSelectStyleActivity;
import com.jallevia.widget.rahmen.SelectRahmenActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Helper classes such as the adapter, callbacks and receiver get this sheet as a constructor
 * argument and reach its private state through the static accessors further down.
 */
@Keep
public class FlipWidgetConfigBottomSheet extends BottomSheetDialogFragment {
	public static final String      TAG = "FlipWidgetConfig";
	private             Launcher    launcher;
	/**
	 * Set to true by notifyWidgetsChanged and never reset within this class.
	 */
	public              boolean hadChangeWidgetColor;
	/**
	 * The flip widget's size in cells: the widget list is filtered to it, and launcher widget
	 * previews get it as their cell spans.
	 */
	private final       int spanX;
	private final       int spanY;
	/**
	 * Row that configWidgetList scrolls to the top, so it takes effect only when set before the
	 * model is bound.
	 */
	private       int   currentPage;
	/**
	 * Only handed out through getItemWidth and getItemHeight; the no-argument constructor uses 200
	 * for both.
	 */
	private final       int widgetPreviewWidth;
	private final       int widgetPreviewHeight;

	private             FlipWidgetConfigLayoutBinding binding;
	private LayoutInflater                            mLayoutInflater;
	private WidgetsModel                              widgetsModel;
	/**
	 * Key under which the id lists are loaded and saved; configFlipWidgetViews builds no previews
	 * while it is 0 or less, as it is after the no-argument constructor.
	 */
	private int                                       flipWidgetId        = 0;
	/**
	 * Same length and order as appWidgetIds; a value of 0 or less marks an app widget, a positive
	 * value is a launcher widget type.
	 */
	private final ArrayList<Integer>                  customWidgetIds     = new ArrayList<>();
	/**
	 * Ids allocated from the launcher's widget host, one per widget, in display order.
	 */
	private final ArrayList<Integer>                  appWidgetIds        = new ArrayList<>();
	/**
	 * Rebuilt by configFlipWidgetViews; a slot whose view cannot be created adds nothing, so this
	 * list can be shorter than the id lists.
	 */
	private final       ArrayList<View>                               views         = new ArrayList<>();
	private final       ArrayList<WidgetItem>                         mWidgetItemList       = new ArrayList<>();
	/** For each entry of mWidgetItemList, the index of its widget in the id lists. */
	private final       ArrayList<Integer>                            mWidgetItemIdIndex    = new ArrayList<>();
	/**
	 * Maps each matched list entry to the package entry of the model it was found under; cleared
	 * together with mWidgetItemList.
	 */
	private final       HashMap<WidgetItem, PackageItemInfo>          mWidgetItemPackItemMap = new HashMap<>();
	private final       FlipWidgetConfigAdapter                       flipWidgetAdapter     = new FlipWidgetConfigAdapter(
			this);
	private EditModePagedView       mEditModePagedView;
	private EditModeTabHost         mEditModeTabHost;
	/**
	 * -10 means no add is pending; otherwise an id that was allocated but not yet stored, and
	 * onDestroy deletes it from the host.
	 */
	private       int                                               tempAppWidgetId = -10;
	private Context                                                 context;
	/**
	 * Picks from the widget list container are cast to WidgetItem and passed to addWidget.
	 */
	private final FlipWidgetCallback selectListener = item -> addWidget((WidgetItem) item);
	private BroadcastReceiver frameReceiver;
	private ActivityResultLauncher<Intent> activityResultLauncher;
	LauncherAppWidgetHost appWidgetHost;

	/**
	 * The framework re-creates fragments through this constructor; then launcher, context and host
	 * are filled in onCreate, while flipWidgetId stays 0 and both id lists stay empty.
	 */
	public FlipWidgetConfigBottomSheet() {
		spanX = 1;
		spanY = 1;
		widgetPreviewWidth = 200;
		widgetPreviewHeight = 200;
	}

	public FlipWidgetConfigBottomSheet(Launcher launcher, int flipWidgetId,
									   int spanX, int spanY, int widgetPreviewWidth, int widgetPreviewHeight) {
		this.context = launcher.getApplicationContext();
		this.flipWidgetId = flipWidgetId;
		this.spanX = spanX;
		this.spanY = spanY;
		this.launcher = launcher;

		this.widgetPreviewWidth = widgetPreviewWidth;
		this.widgetPreviewHeight = widgetPreviewHeight;

		appWidgetHost = launcher.getAppWidgetHost();
		// The stored ids are read into both lists here, before any view exists, so bindWidgetData
		// and configFlipWidgetViews can work from them later.
		FlipWidgetView.loadWidgets(launcher, customWidgetIds, appWidgetIds, flipWidgetId);

		// The inflater is themed with the AppCompat light theme, and its Factory2 hands view
		// creation to InflaterFactory wrapping an AppCompat delegate that was created without a
		// callback.
		AppCompatDelegate appCompatViewInflater = AppCompatDelegate.create(launcher, (AppCompatCallback) null);
		mLayoutInflater = (LayoutInflater) new ContextThemeWrapper(launcher,
				R.style.Theme_AppCompat_Light).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.setFactory2(new InflaterFactory(appCompatViewInflater));
	}

	/**
	 * If the launcher's widget model is still empty, a DispatchRunnable carrying this sheet and
	 * the model is run and the progress view stays up until applyModel arrives; otherwise a clone
	 * of the model is bound at once.
	 */
	private void initWidgetModel() {
		final LauncherModel model = launcher.getModel();
		if (model.getWidgetModel().isEmpty()) {
			PrimeEventDispatcher.execute(new DispatchRunnable(1, this, model));
		} else {
			this.widgetsModel = model.getWidgetModel().clone();
			configWidgetList();
		}
	}


	/**
	 * Inflates the item edit layout with the drag layer's parameters but without attaching it,
	 * then shows it as a 900 by 144 (24 * 6) pixel focusable popup under anchor that also closes
	 * on an outside touch; it also gathers the seven color views into a list.
	 */
	private void showWidgetEditConfigPopup(View anchor, View sourceView, int index) {
		LayoutInflater mInflater = mLayoutInflater;
		DragLayer mDrag = launcher.getDragLayer();
		FlipWidgetItemEditLayoutBinding editLayoutBinding =
				FlipWidgetItemEditLayoutBinding.inflate(mInflater, mDrag, false);

		View rootView = editLayoutBinding.getRoot();

		int w = 900;
		int h = 24 * 6;
		ViewGroup.LayoutParams layoutParams =
				rootView.getLayoutParams();
		// Inflating without attaching may leave the root with no parameters, so a new set is made;
		// either way the size is set to w and h afterwards.
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(w, h);
		}
		layoutParams.width = w;
		layoutParams.height = h;
		final PopupWindow popupWindow =
				new PopupWindow(rootView, layoutParams.width, layoutParams.height);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(anchor, 0, 0);

		final ArrayList<View> colorItemViews = new ArrayList<>();
		colorItemViews.add(editLayoutBinding.widgetConfigColorItem1);
		colorItemViews.add(editLayoutBinding.widgetConfigColorItem2);
		colorItemViews.add(editLayoutBinding.widgetConfigColorItem3);
		colorItemViews.add(editLayoutBinding.widgetConfigColorItem4);
		colorItemViews.add(editLayoutBinding.widgetConfigColorItem5);
		colorItemViews.add(editLayoutBinding.widgetConfigColorItem6);
		colorItemViews.add(editLayoutBinding.widgetConfigColorItem7);


	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is inflated through the launcher's inflater rather than the one passed in.
		LayoutInflater mInflater = LayoutInflater.from(launcher);
		binding = FlipWidgetConfigLayoutBinding.inflate(mInflater, container, false);
		binding.flipWidgetContainer.setFlipWidgetSelect(selectListener);
		binding.widgetRv.setAdapter(flipWidgetAdapter);
		binding.widgetRv.setLongPressDragEnabled();
		binding.widgetRv.setTouchDragDirect();
		binding.widgetRv.setItemAnimator(new DefaultItemAnimator());
		binding.widgetRv.setLayoutManager(new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false));
		// Item movement gets a FlipWidgetNoopCallback, while moves from the drag gesture are
		// handled by SheetItemTouchCallback, which holds this sheet.
		binding.widgetRv.setOnItemMovementListener(new FlipWidgetNoopCallback());
		binding.widgetRv.setOnItemMoveListener(new SheetItemTouchCallback(this));
		// Runs last because configWidgetList may run synchronously from here and uses binding.
		initWidgetModel();

		return binding.getRoot();
	}

	/**
	 * Rebuilds the list entries from the id lists. An app widget slot is matched by its provider's
	 * package name and then by component; a launcher widget slot is matched by type under the
	 * launcher's own package. Example: for appWidgetIds [12, 15] and customWidgetIds [0, 8087],
	 * slot 0 is matched through the provider bound to id 12 and slot 1 through the launcher entry
	 * whose type is 8087; if id 12 has no provider, the list holds one entry and
	 * mWidgetItemIdIndex is [1].
	 */
	private void bindWidgetData() {
		mWidgetItemList.clear();
		mWidgetItemIdIndex.clear();
		mWidgetItemPackItemMap.clear();
		final Set<PackageItemInfo> keySet = widgetsModel.mWidgetsList.keySet();
		// Reads both id lists at the same index, which relies on them having equal length.
		for (int i = 0; i < appWidgetIds.size(); i++) {
			int appWidgetId = appWidgetIds.get(i);
			int customWidgetId = customWidgetIds.get(i);
			if (customWidgetId <= 0) {
				AppWidgetProviderInfo appWidgetInfo =
						AppWidgetManager.getInstance(launcher).getAppWidgetInfo(appWidgetId);
				// An id whose provider is gone yields no list entry, so mWidgetItemList can end up
				// shorter than appWidgetIds; mWidgetItemIdIndex maps its indices back to theirs.
				if (appWidgetInfo == null) continue;
				// The labelled break leaves both loops at the first match, so each slot adds at
				// most one entry.
				a:
				for (PackageItemInfo info : keySet) {
					if (TextUtils.equals(info.packageName, appWidgetInfo.provider.getPackageName())) {
						final ArrayList<WidgetItem> widgetItemInfos =
								widgetsModel.mWidgetsList.get(info);
						// A package key with no widget list ends the search for this slot and adds
						// nothing.
						if (widgetItemInfos == null) break;

						for (WidgetItem widgetItem : widgetItemInfos) {
							AppWidgetProviderInfo providerInfo = widgetItem.widgetInfo;
							if (providerInfo != null) {
								if (appWidgetInfo.provider.equals(providerInfo.provider)) {
									mWidgetItemList.add(widgetItem);
									mWidgetItemIdIndex.add(i);
									mWidgetItemPackItemMap.put(widgetItem, info);
									break a;
								}
							}
						}
						// only the first package entry with this name is searched
						break;
					}
				}
			} else {
				a:
				for (PackageItemInfo info : keySet) {
					// The launcher's own widgets are listed under its own package name.
					if (TextUtils.equals("com.model.x.launcher", info.packageName)) {
						final ArrayList<WidgetItem> widgetItemInfos =
								widgetsModel.mWidgetsList.get(info);
						if (widgetItemInfos == null) break;

						for (WidgetItem widgetItem : widgetItemInfos) {
							LauncherAppWidgetInfo launcherAppWidgetInfo = widgetItem.launcherWidgetInfo;
							if (launcherAppWidgetInfo != null) {
								// For a launcher widget the entry's launcherWidgetInfo.appWidgetId
								// holds the type, the same value addWidget stores in
								// customWidgetIds, so it is compared with the type rather than
								// with the allocated id.
								if (customWidgetId == launcherAppWidgetInfo.appWidgetId) {
									mWidgetItemList.add(widgetItem);
									mWidgetItemIdIndex.add(i);
									mWidgetItemPackItemMap.put(widgetItem, info);
									break a;
								}
							}
						}
						// only the first package entry with this name is searched
						break;
					}
				}
			}

		}
		// Previews are rebuilt before the adapter is told to redraw, so rows and previews come
		// from the same id lists.
		configFlipWidgetViews();
		flipWidgetAdapter.notifyDataSetChanged();
	}

	/**
	 * Hides the progress view, filters the model to widgets of spanX by spanY, binds the rows and
	 * scrolls currentPage to the top; it touches views, so it must run on the UI thread.
	 */
	private void configWidgetList() {
		binding.widgetCfgProgress.setVisibility(View.GONE);
		widgetsModel.filterSpanXY(spanX, spanY);
		try {
			bindWidgetData();
			LinearLayoutManager layoutManager = (LinearLayoutManager) binding.widgetRv.getLayoutManager();
			// An offset of 0 puts row currentPage flush with the top of the list.
			layoutManager.scrollToPositionWithOffset(currentPage, 0);
		} catch (Exception ignored) {
		}
	}

	/**
	 * The model is updated and cloned on the calling thread, and only the view work is posted to
	 * the UI thread.
	 */
	private void updateWidgetModel(final LauncherModel model) {
		widgetsModel = model.getWidgetModel().updateAndClone(launcher);
		launcher.runOnUiThread(this::configWidgetList);

	}

	/**
	 * Example: with mWidgetItemIdIndex [0, 2], removing row 1 removes slot 2 of both id lists.
	 */
	private void removeWidget(int position) {
		// Out-of-range positions are ignored; a row's position is mapped to its index in the id
		// lists.
		if (position >= 0 && position < mWidgetItemIdIndex.size()) {
			position = mWidgetItemIdIndex.get(position);
			int appWidgetId = appWidgetIds.get(position);
			// Both id lists drop the same index, and the list entries and previews are rebuilt
			// from them so that all stay aligned.
			appWidgetIds.remove(position);
			int customWidgetId = customWidgetIds.remove(position);
			rebindWidgets();
			// The id is deleted from the host so it is released, and the removal is then saved.
			if (appWidgetId > 0) {
				LauncherAppWidgetHost host = launcher.getAppWidgetHost();
				host.deleteAppWidgetId(appWidgetId);
				// some custom widget types keep extra data that must be cleaned up
				if (customWidgetId == 8091) {
					ActivityUtil.removeWidgetData(launcher, appWidgetId);
				} else if (customWidgetId == 8087) {
					PhotoWidget.removeWidgetData(launcher, appWidgetId);
				}
			}

			FlipWidgetView.saveWidgets(launcher, customWidgetIds, appWidgetIds, flipWidgetId);
		}
	}

	private void showEditWidgetTabContainer() {

	}

	private void showWidgetContainer(@NonNull WidgetsModel model) {
		binding.flipWidgetContainer.addWidgets(model);
		binding.flipWidgetContainer.setVisibility(View.VISIBLE);
		binding.flipWidgetContainer.getContentView().setVisibility(View.VISIBLE);
		// Back closes the widget list first, then (with the listener gone) the sheet.
		BackPressCallback backPressCallback = new BackPressCallback(this);
		getDialog().setOnKeyListener((dialog, keyCode, event) -> {
			if (keyCode != KeyEvent.KEYCODE_BACK) return false;
			if (event.getAction() == KeyEvent.ACTION_UP) {
				backPressCallback.handleOnBackPressed();
				((Dialog) dialog).setOnKeyListener(null);
			}
			// Back is consumed on both key down and key up, so the dialog's own handling does not
			// run before the callback gets the key up.
			return true;
		});
	}


	/**
	 * Clears and rebuilds the previews. A slot with a positive type gets a view from the
	 * launcher's widget host, created with the sheet's context and given the cell spans when it is
	 * a BaseWidget. An app widget slot gets a view from the app widget host only when
	 * AppWidgetManager still knows its provider.
	 */
	public synchronized void configFlipWidgetViews() {
		views.clear();
		if (flipWidgetId > 0) {
			AppWidgetHost host;
			LauncherKKWidgetHost kkWidgetHost = launcher.getKKWidgetHost();
			host = launcher.getAppWidgetHost();
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(launcher);
			for (int i = 0; i < appWidgetIds.size(); i++) {
				int appWidgetId = appWidgetIds.get(i);
				int customWidgetId = customWidgetIds.get(i);
				FrameLayout view = null;
				if (customWidgetId > 0) {
					// The launcher host gets both the type and the allocated id, so that two
					// widgets of the same type can be told apart.
					view = kkWidgetHost.createView(getContext(), customWidgetId, null, appWidgetId);
					if (view instanceof BaseWidget) {
						((BaseWidget) view).cellVSpan = spanY;
						((BaseWidget) view).cellHSpan = spanX;
					}
				} else {
					AppWidgetProviderInfo providerInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
					if (providerInfo != null) {
						view = host.createView(launcher, appWidgetId, providerInfo);
					}
				}
				if (view != null) {
					views.add(view);
				}
			}
		}
	}
	/**
	 * With the no-argument constructor, launcher, context and host are filled here from the
	 * fragment's context. The result launcher must be registered while the fragment is being
	 * created, which is why it is not registered later when a widget is picked.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (launcher == null && getContext() != null) {
			launcher = Launcher.getLauncher(getContext());
			context = launcher.getApplicationContext();
			appWidgetHost = launcher.getAppWidgetHost();
		}
		activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				new WidgetResultCallback(this));
		// The receiver gets the answers of the photo frame and free-style setup screens that
		// addWidget starts; both actions share one receiver.
		frameReceiver = new WidgetActionReceiver(this);
		try {
			registerFrameReceiver(new IntentFilter("com.xmodel.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO"));
			registerFrameReceiver(new IntentFilter("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
		} catch (Exception ignored) {}
	}

	/**
	 * Deletes an id that is still pending when the sheet goes away, and unregisters the receiver
	 * from the same application context it was registered with.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tempAppWidgetId > 0 && appWidgetHost != null) {
			appWidgetHost.deleteAppWidgetId(tempAppWidgetId);
		}
		try {
			context.unregisterReceiver(frameReceiver);
		} catch (Exception ignored) {}
	}


	/**
	 * The bottom sheet frame exists once the dialog is started, so its background is replaced with
	 * the rounded drawable here and not in onCreateView.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				View frame = window.findViewById(com.google.android.material.R.id.design_bottom_sheet);
				if (frame != null) {
					frame.setBackgroundDrawable(getResources().getDrawable(R.drawable.flip_widget_config_round_bg));
				}
			}
		}
	}

	/**
	 * From API level 33 a receiver registered at run time must declare whether it is exported;
	 * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
	 */
	private void registerFrameReceiver(IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(frameReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(frameReceiver, filter);
		}
	}

	/**
	 * Adds the widget picked from the widget list: an app widget is bound (asking for the
	 * permission when needed) and configured through activityResultLauncher; a photo frame or a
	 * free-style widget first runs its own setup screen, which answers by broadcast; any other
	 * launcher widget is added at once. The id stays pending (tempAppWidgetId) until then.
	 */
	public void addWidget(WidgetItem item) {
		binding.flipWidgetContainer.setVisibility(View.GONE);
		if (item.widgetInfo != null) {
			// The id becomes pending before any binding, so onDestroy releases it if the flow
			// never completes.
			int appWidgetId = appWidgetHost.allocateAppWidgetId();
			tempAppWidgetId = appWidgetId;
			AppWidgetManager manager = AppWidgetManager.getInstance(launcher);
			Intent intent;
			// bindAppWidgetIdIfAllowed returns false when the app may not bind this provider; in
			// that case ACTION_APPWIDGET_BIND asks the user, and a bound provider with a configure
			// activity gets ACTION_APPWIDGET_CONFIGURE instead.
			if (!manager.bindAppWidgetIdIfAllowed(appWidgetId, item.widgetInfo.provider)) {
				intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, item.widgetInfo.provider);
			} else if (item.widgetInfo.configure != null) {
				intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
				intent.setComponent(item.widgetInfo.configure);
			} else {
				// Bound and needing no configuration: the widget is stored at once as an app
				// widget (type 0), and the pending id is cleared so onDestroy leaves it alone.
				appWidgetIds.add(appWidgetId);
				customWidgetIds.add(0);
				tempAppWidgetId = -10;
				FlipWidgetView.saveWidgets(launcher, customWidgetIds, appWidgetIds, flipWidgetId);
				notifyWidgetsChanged(this);
				return;
			}
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			activityResultLauncher.launch(intent);
		} else if (item.launcherWidgetInfo != null) {
			// The type is the same value bindWidgetData later compares with
			// launcherWidgetInfo.appWidgetId.
			int type = item.launcherWidgetInfo.appWidgetId;
			int appWidgetId = appWidgetHost.allocateAppWidgetId();
			if (type == 8087) {
				tempAppWidgetId = appWidgetId;
				SelectRahmenActivity.launch(launcher, appWidgetId, false, true);
			} else if (type == 8091) {
				tempAppWidgetId = appWidgetId;
				FreeStyleSelectStyleActivity.start(launcher, appWidgetId);
			} else {
				// Other launcher types need no setup screen, so the new id is stored with its type
				// at once and no id is left pending.
				appWidgetIds.add(appWidgetId);
				customWidgetIds.add(type);
				FlipWidgetView.saveWidgets(launcher, customWidgetIds, appWidgetIds, flipWidgetId);
				notifyWidgetsChanged(this);
			}
		}
	}

	/**
	 * The accessors return the live fields, so a list changed through them changes this sheet's
	 * state; callers must keep the two id lists the same length.
	 */
	public static FlipWidgetConfigLayoutBinding getBinding(FlipWidgetConfigBottomSheet sheet) {
		return sheet.binding;
	}

	public static LayoutInflater getInflater(FlipWidgetConfigBottomSheet sheet) {
		return sheet.mLayoutInflater;
	}

	public static Context getSheetContext(FlipWidgetConfigBottomSheet sheet) {
		return sheet.context;
	}

	public static FlipWidgetConfigAdapter getAdapter(FlipWidgetConfigBottomSheet sheet) {
		return sheet.flipWidgetAdapter;
	}

	/** The widgets' list entries, parallel to getWidgetIds, getWidgetTypes and getWidgetViews. */
	public static ArrayList getWidgetItems(FlipWidgetConfigBottomSheet sheet) {
		return sheet.mWidgetItemList;
	}

	public static ArrayList getItems(FlipWidgetConfigBottomSheet sheet) {
		return sheet.mWidgetItemList;
	}

	public static ArrayList<Integer> getWidgetIds(FlipWidgetConfigBottomSheet sheet) {
		return sheet.appWidgetIds;
	}

	/** 0 for an app widget, else the launcher widget type (8087, 8091...). */
	public static ArrayList<Integer> getWidgetTypes(FlipWidgetConfigBottomSheet sheet) {
		return sheet.customWidgetIds;
	}

	public static ArrayList<View> getWidgetViews(FlipWidgetConfigBottomSheet sheet) {
		return sheet.views;
	}

	public static ArrayList<View> getItemData(FlipWidgetConfigBottomSheet sheet) {
		return sheet.views;
	}

	public static int getItemWidth(FlipWidgetConfigBottomSheet sheet) {
		return sheet.widgetPreviewWidth;
	}

	public static int getItemHeight(FlipWidgetConfigBottomSheet sheet) {
		return sheet.widgetPreviewHeight;
	}

	public static int getConfigId(FlipWidgetConfigBottomSheet sheet) {
		return sheet.flipWidgetId;
	}

	/**
	 * Returns -10 when no add is pending.
	 */
	public static int getPendingWidgetId(FlipWidgetConfigBottomSheet sheet) {
		return sheet.tempAppWidgetId;
	}

	/**
	 * Setting -10 clears the pending id, so onDestroy no longer deletes it.
	 */
	public static void setPendingWidgetId(FlipWidgetConfigBottomSheet sheet, int appWidgetId) {
		sheet.tempAppWidgetId = appWidgetId;
	}

	/** After the id lists changed: rebuilds the list entries and previews. */
	public static void notifyWidgetsChanged(FlipWidgetConfigBottomSheet sheet) {
		sheet.hadChangeWidgetColor = true;
		sheet.rebindWidgets();
	}

	/** Rebuilds the list entries and previews from the id lists. */
	private void rebindWidgets() {
		// Before a model is present there are no entries to match, so only the previews are
		// rebuilt and the rows are redrawn.
		if (widgetsModel != null) {
			bindWidgetData();
		} else {
			configFlipWidgetViews();
			flipWidgetAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * position is a row of mWidgetItemList, not a slot of the id lists; removeWidget maps one to
	 * the other.
	 */
	public static void removeItem(FlipWidgetConfigBottomSheet sheet, int position) {
		sheet.removeWidget(position);
	}

	/** The add row: shows the list of widgets that fit, once the model is there. */
	public static void openWidgetList(FlipWidgetConfigBottomSheet sheet) {
		// Does nothing until a model has been loaded.
		if (sheet.widgetsModel != null) {
			sheet.showWidgetContainer(sheet.widgetsModel);
		}
	}

	/** From the loader thread once the launcher's widget model is loaded. */
	public static void applyModel(FlipWidgetConfigBottomSheet sheet, LauncherModel model) {
		sheet.updateWidgetModel(model);
	}

	/**
	 * Only read by configWidgetList, so a change shows at the next bind.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

}
