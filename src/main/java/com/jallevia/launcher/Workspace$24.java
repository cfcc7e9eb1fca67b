/*
 * Item filter that collects items whose component name is in the given set, writing into the
 * collections passed to its constructor. A match inside a folder goes into that folder's list in
 * folderAppsToRemove. Any other match has its view from children appended to childrenToRemove. It
 * returns true for each match.
 */
package com.jallevia.launcher;

import android.content.ComponentName;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class Workspace$24 implements LauncherModel$ItemInfoFilter
{

    final HashSet componentNames;
    final HashMap folderAppsToRemove;
    final ArrayList childrenToRemove;
    final HashMap children;

    public Workspace$24(HashSet hashset, HashMap hashmap, ArrayList arraylist, HashMap hashmap1)
    {
        componentNames = hashset;
        folderAppsToRemove = hashmap;
        childrenToRemove = arraylist;
        children = hashmap1;
    }

    public boolean filterItem(FolderInfo folderinfo, ItemInfo iteminfo, ComponentName componentname)
    {
        // The parameter is already typed FolderInfo, so this only tells a non-null folder apart
        // from null, meaning an item outside any folder.
        if(folderinfo instanceof FolderInfo)
        {
            if(componentNames.contains(componentname))
            {
                ArrayList arraylist;
                // A folder's list is created on its first match and reused after that, so several
                // matches in one folder share one list.
                if(folderAppsToRemove.containsKey(folderinfo))
                    arraylist = (ArrayList)folderAppsToRemove.get(folderinfo);
                else
                    folderAppsToRemove.put(folderinfo, arraylist = new ArrayList());
                arraylist.add((ShortcutInfo)iteminfo);
                return true;
            }
        } else
        if(componentNames.contains(componentname))
        {
            // If children has no entry for the item, null is appended.
            View view = (View)children.get(iteminfo);
            childrenToRemove.add(view);
            return true;
        }
        return false;
    }

}
