package com.cool.launcher.folder;

/**
 * One background of an expanded desktop folder, as the server lists it: preview1 is the image for
 * the 3x1 folder, preview2 the one for the 2x2 folder.
 */
public class FolderExpandBgBean {
    /**
     * The public field names are the keys the server list is read by.
     */
    public String name;
    public String previewUrl;
    public String preview1;
    public String preview2;

    public String getPreview1() {
        return preview1;
    }

    public String getPreview2() {
        return preview2;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
