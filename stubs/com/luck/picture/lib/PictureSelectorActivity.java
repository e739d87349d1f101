// Stand-in for PictureSelector 2.x's picker screen, written for this project: runs the system picker/camera and hands back the files.
package com.luck.picture.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static PictureSelectionModel model;
    private static final int PICK = 1, CAMERA_PERMISSION = 2;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("cameraFile");
            cameraFile = saved == null ? null : new File(saved);
        } else if (model == null) {
            finish();
        } else if ((model.camera || model.showCamera) && Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
        } else {
            pick(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraFile", cameraFile == null ? null : cameraFile.getPath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (model.camera && !granted) {
            done(new ArrayList<>());
        } else {
            pick(granted);
        }
    }

    /** The camera alone, or the system's picker with the camera offered beside it. */
    private void pick(boolean withCamera) {
        Intent camera = null;
        if (withCamera && (model.camera || model.showCamera)) {
            File dir = new File(model.outputCameraPath != null ? model.outputCameraPath : getExternalCacheDir().getPath());
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            // getUriForFile throws IllegalArgumentException unless cameraFile lies under a path
            // configured for the provider with authority <package>.fileprovider.
            Uri out = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
            camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent intent = camera;
        if (!model.camera) {
            // Only pictures are offered, since openGallery drops chooseMode, which in the library
            // chooses images, video or audio.
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model.selectionMode == PictureConfig.MULTIPLE && model.maxSelectNum > 1);
            intent = Intent.createChooser(gallery, null);
            if (camera != null) {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        startActivityForResult(intent, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            picked.add(data.getData());
        }
        boolean shot = resultCode == RESULT_OK && picked.isEmpty() && cameraFile != null && cameraFile.length() > 0;
        int max = model.selectionMode == PictureConfig.SINGLE ? 1 : model.maxSelectNum;
        final List<Uri> uris = picked.subList(0, Math.min(max, picked.size()));
        new Thread(() -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            try {
                if (shot) {
                    result.add(media(cameraFile, 0));
                }
                for (int i = 0; i < uris.size(); i++) {
                    result.add(media(copy(uris.get(i), i), i));
                }
            } catch (Exception e) {
                // One failing file empties the whole list, so the caller hears onCancel and gets
                // RESULT_CANCELED rather than an error.
                result.clear();
            }
            runOnUiThread(() -> done(result));
        }).start();
    }

    /** Copies a picked picture into the app's folder. */
    private File copy(Uri uri, int index) throws Exception {
        File dir = new File(model.compressSavePath != null ? model.compressSavePath : getExternalCacheDir().getPath());
        dir.mkdirs();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(dir, "PICK_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }

    /** With compression on, a picture over minimumCompressSize KB gets a JPEG copy (at most 1920 px a side) at compressQuality. */
    private LocalMedia media(File file, int index) throws Exception {
        String compressed = null;
        if (model.compress && file.length() > model.minimumCompressSize * 1024L) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            decode(file, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            // For a 4000x3000 picture the sample size goes 1, 2, 4 and decodes to about 1000x750,
            // so the longest side can end well under 1920; the library uses its own compressor
            // instead.
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1920) {
                o.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(file, o);
            if (bitmap != null) {
                File dir = new File(model.compressSavePath != null ? model.compressSavePath : file.getParent());
                dir.mkdirs();
                File out = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + index + ".jpg");
                try (OutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, model.compressQuality, os);
                }
                compressed = out.getPath();
            }
        }
        return new LocalMedia(file.getPath(), file.getPath(), compressed);
    }

    private static Bitmap decode(File file, BitmapFactory.Options o) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }

    /** The listener hears first, then the caller's onActivityResult gets the list. */
    private void done(ArrayList<LocalMedia> result) {
        PictureSelectionModel m = model;
        model = null;
        if (m.listener != null) {
            if (result.isEmpty()) {
                m.listener.onCancel();
            } else {
                m.listener.onResult(result);
            }
        }
        setResult(result.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result));
        finish();
    }
}
