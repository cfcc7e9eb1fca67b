package com.jallevia.launcher;

import android.view.View;

import com.jallevia.launcher.guide.HomePageGestureGuide;
import com.jallevia.launcher.guide.HomePageGestureGuide$OnCloseListener;
import com.jallevia.launcher.notificationbadge.badge.PackageKey;

import java.util.HashSet;
import java.util.Set;

/**
 * Used either as a workspace item operator that applies badge state (fields hold the
 * package key, the valid keys and the set of touched containers) or as the close
 * listener of the home page gesture guide.
 */
final class Launcher$48 implements Workspace$ItemOperator, HomePageGestureGuide$OnCloseListener
{
    /**
     * The field names fit only the guide role. For badges, this$0 holds the container set,
     * val$runnable the valid keys and val$homePageGestureGuide the package key.
     */
    final Object this$0;
    final Object val$homePageGestureGuide;
    final Object val$runnable;

    @Override
    public void evaluate(View view, ItemInfo iteminfo)
    {
        HashSet containers = (HashSet)this$0;
        Set validKeys = (Set)val$runnable;
        PackageKey packageKey = (PackageKey)val$homePageGestureGuide;
        // updateFromItemInfo rewrites the shared key for this item before the contains check.
        // Suggested apps that fail this test fall through to the AppInfo or ShortcutInfo test.
        if((iteminfo instanceof SuggestAppInfo) && ((SuggestAppInfo)iteminfo).infoType == 100 && packageKey.updateFromItemInfo(iteminfo))
        {
            if(!validKeys.contains(packageKey))
            {
                return;
            }
            if(view instanceof BubbleTextView)
            {
                ((BubbleTextView)view).applyBadgeState(iteminfo, true);
            } else
            if(view instanceof PagedViewIcon)
            {
                ((PagedViewIcon)view).applyBadgeState(iteminfo, true);
            }
        } else
        {
            if(!((iteminfo instanceof AppInfo) || (iteminfo instanceof ShortcutInfo)) || !packageKey.updateFromItemInfo(iteminfo) || !validKeys.contains(packageKey))
            {
                return;
            }
            if(view instanceof BubbleTextView)
            {
                ((BubbleTextView)view).applyBadgeState(iteminfo, true);
            } else
            if(view instanceof PagedViewIcon)
            {
                ((PagedViewIcon)view).applyBadgeState(iteminfo, true);
            }
        }
        // The container is recorded for every item with a valid key, even when its view is neither
        // icon type.
        containers.add(iteminfo.container);
    }

    @Override
    public void onClose()
    {
        // The guide is removed before the callback runs; a null runnable is allowed.
        Launcher.getRootLayout((Launcher)this$0).removeView((HomePageGestureGuide)val$homePageGestureGuide);
        Runnable runnable = (Runnable)val$runnable;
        if(runnable != null)
            runnable.run();
    }

    public Launcher$48(Launcher launcher, HomePageGestureGuide homepagegestureguide, Runnable runnable1)
    {
        super();
        this$0 = launcher;
        val$homePageGestureGuide = homepagegestureguide;
        val$runnable = runnable1;
    }

    public Launcher$48(PackageKey packageKey, Set validKeys, HashSet containers)
    {
        super();
        val$homePageGestureGuide = packageKey;
        val$runnable = validKeys;
        this$0 = containers;
    }
}
