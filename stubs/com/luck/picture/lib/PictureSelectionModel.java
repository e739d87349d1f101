// Stand-in for PictureSelector 2.x's PictureSelectionModel, written for this project: the options of one picking.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

public class PictureSelectionModel {
    private final Activity activity;
    final boolean camera;
    boolean showCamera = true, compress;
    int maxSelectNum = 9, selectionMode = PictureConfig.MULTIPLE, compressQuality = 80, minimumCompressSize = 100;
    String outputCameraPath, compressSavePath;
    OnResultCallbackListener<LocalMedia> listener;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    /**
     * The system picker lets more be picked, so onActivityResult keeps only the first maxSelectNum
     * (1 in SINGLE mode), whereas the library's own screen stops the user at the limit.
     */
    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    /** Whether the picker also offers the camera. */
    public PictureSelectionModel isCamera(boolean v) { showCamera = v; return this; }
    public PictureSelectionModel setOutputCameraPath(String path) { outputCameraPath = path; return this; }
    public PictureSelectionModel compressSavePath(String path) { compressSavePath = path; return this; }
    public PictureSelectionModel isCompress(boolean v) { compress = v; return this; }
    public PictureSelectionModel compressQuality(int quality) { compressQuality = quality; return this; }
    /** Pictures under this many KB are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) { minimumCompressSize = kb; return this; }
    /**
     * The engine is dropped here because the system picker draws its own thumbnails, while the
     * library's picker screen loads them through this engine.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }

    // Looks of the library's own picker, cropper and preview screens, which the system picker replaces.
    public PictureSelectionModel minSelectNum(int n) { return this; }
    public PictureSelectionModel isUseCustomCamera(boolean v) { return this; }
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel closeAndroidQChangeWH(boolean v) { return this; }
    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean v) { return this; }
    public PictureSelectionModel isPreviewImage(boolean v) { return this; }
    public PictureSelectionModel isPreviewVideo(boolean v) { return this; }
    public PictureSelectionModel isEnablePreviewAudio(boolean v) { return this; }
    public PictureSelectionModel isEnableCrop(boolean v) { return this; }
    public PictureSelectionModel isZoomAnim(boolean v) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }
    public PictureSelectionModel cropImageWideHigh(int width, int height) { return this; }
    public PictureSelectionModel hideBottomControls(boolean v) { return this; }
    public PictureSelectionModel isGif(boolean v) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean v) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean v) { return this; }
    public PictureSelectionModel showCropFrame(boolean v) { return this; }
    public PictureSelectionModel showCropGrid(boolean v) { return this; }
    public PictureSelectionModel isOpenClickSound(boolean v) { return this; }
    public PictureSelectionModel cutOutQuality(int quality) { return this; }

    /** The pictures come back to the caller's onActivityResult(requestCode), read with obtainMultipleResult. */
    public void forResult(int requestCode) {
        PictureSelectorActivity.model = this;
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), requestCode);
    }

    /** The listener hears the pictures first, then the caller's onActivityResult(requestCode) runs. */
    public void forResult(int requestCode, OnResultCallbackListener<LocalMedia> listener) {
        this.listener = listener;
        forResult(requestCode);
    }
}
