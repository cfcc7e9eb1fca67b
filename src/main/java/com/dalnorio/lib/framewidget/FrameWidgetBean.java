package com.dalnorio.lib.framewidget;

import android.net.Uri;

import com.dalnorio.lib.base.bean.Size;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One photo frame of the frame widget catalogue (read from JSON): its name, preview, the zip with
 * its images, the back image, the mask image of each photo slot and the slot sizes. While the
 * user edits a frame, frame_item_crop and frame_item_source hold each slot's cropped and original
 * picture, and copyFiles the saved source paths.
 */
public class FrameWidgetBean {
    public String frame_name;
    public String frame_preview;
    public String download_url;
    public String frame_back;
    /** The frame's span in the frame list: "2x2", or a wider one such as "4x2". */
    public String frame_span;
    public int[] frame_mask;
    public ArrayList<Size> size;
    /**
     * These three maps are keyed by slot index. They hold edit state only; transient keeps them
     * out of the bean's serialized form.
     */
    public transient HashMap<Integer, Uri> frame_item_crop = new HashMap<>();
    public transient HashMap<Integer, Uri> frame_item_source = new HashMap<>();
    public transient HashMap<Integer, String> copyFiles = new HashMap<>();

    public String getFrame_name() {
        return frame_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getFrame_back() {
        return frame_back;
    }

    public int[] getFrame_mask() {
        return frame_mask;
    }

    public ArrayList<Size> getSize() {
        return size;
    }

    public HashMap<Integer, Uri> getFrame_item_crop() {
        return frame_item_crop;
    }
}
