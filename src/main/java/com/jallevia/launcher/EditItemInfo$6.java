package com.jallevia.launcher;

/**
 * Holder of the icon editor that an icon-pack pick (Folder$14, ItemSelectedCallback) acts on.
 */
final class EditItemInfo$6 {
    /**
     * The icon editor this holder was made for, set once in the constructor.
     */
    final EditItemInfo this$0;

    public EditItemInfo$6(EditItemInfo editItemInfo) {
        this.this$0 = editItemInfo;
    }
}
