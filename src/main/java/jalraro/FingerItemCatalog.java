/*
 * Builds a fixed menu of finger-trail items on the first call and caches it in one static list
 * that every later call returns. Each entry is built from a preview drawable, a label, an array of
 * drawables to draw and, in most entries, a trailing number.
 */
package jalraro;

import com.liveeffectlib.finger.FingerItem;
import com.model.x.launcher.R;

import java.util.ArrayList;

public abstract class FingerItemCatalog {
    /**
     * Filled once by getFingerItems and shared by every caller, so code that adds to or removes
     * from it changes the menu for all later calls.
     */
    public static final ArrayList fingerItems = new ArrayList();

    public static ArrayList getFingerItems() {
        ArrayList fingerItems = FingerItemCatalog.fingerItems;

        // A non-empty list means it was already built, so the catalogue is created once; if a
        // caller empties it, the next call rebuilds it in full.
        if (fingerItems.size() > 0) {
            return fingerItems;
        }
        // The first entry, labelled none, carries a null drawable array instead of images and
        // always sits at position 0.
        FingerItem fingerItem = new FingerItem(R.drawable.ic_none, "none", null);
        fingerItems.add(fingerItem);
        // List order is insertion order, so inserting or removing an entry shifts the position of
        // every later one; the mf resource numbers don't follow list order (mf28 comes before
        // mf29).
        fingerItems.add(new FingerItem(R.drawable.mf35_0, "cute3", new int[]{R.drawable.mf35_0}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf34_0, "cute2", new int[]{R.drawable.mf34_0}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf33_0, "cute1", new int[]{R.drawable.mf33_0}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf32_0, "panda", new int[]{R.drawable.mf32_0, R.drawable.mf32_1, R.drawable.mf32_2}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf31_0, "footprint2", new int[]{R.drawable.mf31_0, R.drawable.mf31_1, R.drawable.mf31_2}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf30_0, "dog", new int[]{R.drawable.mf30_0, R.drawable.mf30_1, R.drawable.mf30_2}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf28_0, "footprint", new int[]{R.drawable.mf28_0, R.drawable.mf28_1, R.drawable.mf28_2}, 6));
        // cat, love, love2 and love3 use the three-argument constructor, with no trailing number.
        fingerItems.add(new FingerItem(R.drawable.mf29_0, "cat", new int[]{R.drawable.mf29_0, R.drawable.mf29_1, R.drawable.mf29_2}));
        // The preview and the drawn images are separate arguments: here the preview is mf1_1 while
        // the array holds mf1_0, mf1_2 and mf1_3.
        fingerItems.add(new FingerItem(R.drawable.mf1_1, "pig", new int[]{R.drawable.mf1_0, R.drawable.mf1_2, R.drawable.mf1_3}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf2_0, "tongue", new int[]{R.drawable.mf2_0, R.drawable.mf2_2}, 2));
        // The array order can differ from the preview: lightning lists mf3_1 before its preview
        // mf3_0.
        fingerItems.add(new FingerItem(R.drawable.mf3_0, "lightning", new int[]{R.drawable.mf3_1, R.drawable.mf3_0}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf4_0, "sweet tube", new int[]{R.drawable.mf4_1, R.drawable.mf4_0}, 5));
        fingerItems.add(new FingerItem(R.drawable.mf5_0, "emoji", new int[]{R.drawable.mf5_0, R.drawable.mf5_2}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf6_0, "fireworks", new int[]{R.drawable.mf6_0, R.drawable.mf6_2, R.drawable.mf6_3}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf7_0, "love", new int[]{R.drawable.mf7_0, R.drawable.mf7_2, R.drawable.mf7_3, R.drawable.mf7_4}));
        fingerItems.add(new FingerItem(R.drawable.mf8_0, "tree", new int[]{R.drawable.mf8_1, R.drawable.mf8_0}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf9_0, "sugar", new int[]{R.drawable.mf9_0, R.drawable.mf9_2, R.drawable.mf9_3, R.drawable.mf9_4}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf10_0, "butterfly", new int[]{R.drawable.mf10_0, R.drawable.mf10_2, R.drawable.mf10_3, R.drawable.mf10_4, R.drawable.mf10_5}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf11_0, "love2", new int[]{R.drawable.mf11_0, R.drawable.mf11_2, R.drawable.mf11_3, R.drawable.mf11_4}));
        fingerItems.add(new FingerItem(R.drawable.mf12_0, "cactus", new int[]{R.drawable.mf12_0, R.drawable.mf12_2, R.drawable.mf12_3}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf13_0, "pineapple", new int[]{R.drawable.mf13_1, R.drawable.mf13_0}, 3));
        // gold draws a single drawable, mf14_2, which differs from its preview mf14_0.
        fingerItems.add(new FingerItem(R.drawable.mf14_0, "gold", new int[]{R.drawable.mf14_2}, 4));
        fingerItems.add(new FingerItem(R.drawable.mf15_0, "money", new int[]{R.drawable.mf15_1, R.drawable.mf15_2, R.drawable.mf15_3, R.drawable.mf15_4, R.drawable.mf15_0, R.drawable.mf15_6}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf16_0, "shell", new int[]{R.drawable.mf16_0, R.drawable.mf16_2, R.drawable.mf16_3}, 5));
        fingerItems.add(new FingerItem(R.drawable.mf17_0, "feather", new int[]{R.drawable.mf17_0, R.drawable.mf17_2, R.drawable.mf17_3, R.drawable.mf17_4, R.drawable.mf17_5}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf18_0, "smiley face", new int[]{R.drawable.mf18_1, R.drawable.mf18_0}, 8));
        fingerItems.add(new FingerItem(R.drawable.mf19_0, "love3", new int[]{R.drawable.mf19_1, R.drawable.mf19_2, R.drawable.mf19_3, R.drawable.mf19_4}));
        fingerItems.add(new FingerItem(R.drawable.mf20_0, "lips", new int[]{R.drawable.mf20_1, R.drawable.mf20_2, R.drawable.mf20_3, R.drawable.mf20_4}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf21_0, "star", new int[]{R.drawable.mf21_0, R.drawable.mf21_2, R.drawable.mf21_3}, 6));
        fingerItems.add(new FingerItem(R.drawable.mf22_0, "horse", new int[]{R.drawable.mf22_0, R.drawable.mf22_2}, 7));
        fingerItems.add(new FingerItem(R.drawable.mf23_0, "watermelon", new int[]{R.drawable.mf23_1, R.drawable.mf23_0}, 7));
        // fireworks2 has the longest array, with eight drawables.
        fingerItems.add(new FingerItem(R.drawable.mf24_0, "fireworks2", new int[]{R.drawable.mf24_1, R.drawable.mf24_2, R.drawable.mf24_3, R.drawable.mf24_4, R.drawable.mf24_5, R.drawable.mf24_0, R.drawable.mf24_7, R.drawable.mf24_8}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf25_0, "glasses", new int[]{R.drawable.mf25_0, R.drawable.mf25_2}, 2));
        fingerItems.add(new FingerItem(R.drawable.mf26_0, "2019", new int[]{R.drawable.mf26_0, R.drawable.mf26_2, R.drawable.mf26_3, R.drawable.mf26_4, R.drawable.mf26_5}, 5));
        fingerItems.add(new FingerItem(R.drawable.mf27_0, "summer", new int[]{R.drawable.mf27_0, R.drawable.mf27_2}, 2));
        // Returns the shared list itself rather than a copy, holding 36 entries after the first
        // build.
        return fingerItems;
    }
}
