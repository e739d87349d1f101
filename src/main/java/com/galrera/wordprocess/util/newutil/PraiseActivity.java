/*
 * Shows a screen with a QR code or remote image, and lets the user save a snapshot of the result
 * layout to the device gallery. onCreate inflates the layout, binds the views with ButterKnife and
 * fills qq_qrcode, either by loading the "url" extra with Glide or by encoding it as a QR bitmap.
 * A tap on the download control runs verifyStoragePermissions, then saveLayoutImg captures
 * layout_result and downImg passes it to saveBitmap. saveBitmap writes a JPEG file directly below
 * Android Q, and from Q on hands off to saveSignImage, which goes through MediaStore.
 */
package com.galrera.wordprocess.util.newutil;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.galrera.framework.component.EvaluateDialogUtil;
import com.galrera.wordprocess.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PraiseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PraiseActivity";
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.linPraise)
    LinearLayout linPraise;
    @BindView(R.id.qq_qrcode)
    ImageView qq_qrcode;
    @BindView(R.id.dialogDownload)
    LinearLayout dialogDownload;
    @BindView(R.id.layout_result)
    LinearLayout layout_result;
    /**
     * Holds the QR bitmap built in onCreate; saveLayoutImg uses its own local snapshot instead.
     */
    private Bitmap bitmap;
    /**
     * Raw "url" extra from the launching Intent; a null or empty value leaves the image view
     * unset.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configures the status and navigation bar appearance before the content view is set.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.color_00000000)
                .autoDarkModeEnable(true)
                .init();

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null){
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.activity_praise);
        // Must come after setContentView, because binding looks up views in the inflated layout;
        // every annotated field stays null until this runs.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar, this);

        try {
            // 从Intent中获取图片地址或生成二维码的源数据
            url = getIntent().getStringExtra("url");
            if (!StringUtils.isEmpty(url)) {
                // Text containing this storage host fragment is treated as an image address and
                // loaded directly; any other text becomes QR content.
                if(url.contains("oss-cn-shenzhen.aliyuncs")){
                    Glide.with(this).load(url).into(qq_qrcode);
                }else{
                    // 480 is the side length in pixels. Null passes no background bitmap, so
                    // pixels outside the modules take QRCodeUtils' fixed background colour.
                    bitmap = QRCodeUtils.createColorQrCodeWithLog(url, 480, Color.BLACK, null);
                    qq_qrcode.setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            // Any failure here leaves the image empty, but the screen still opens.
            e.printStackTrace();
        }

    }

    @Override
    @OnClick({R.id.imageBack, R.id.linPraise, R.id.dialogDownload})
    public void onClick(View view) {
        // Clicks arrive through the ButterKnife binding for the three listed ids; any other id is
        // ignored.
        switch (view.getId()){
            case R.id.imageBack:
                // Finishes the activity, running a shared-element return transition when one was
                // set up.
                supportFinishAfterTransition();
                break;
            case R.id.linPraise:
                EvaluateDialogUtil.showEvaluateDialog(this, null);
                break;
            case R.id.dialogDownload:
                verifyStoragePermissions();
                break;
        }
    }

    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write are requested together under request code 1, but only the write permission is
     * checked before saving.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /******
        检查权限
     */
    private void verifyStoragePermissions(){
        try {
            int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // When write access is missing, only the request is made and nothing is saved on this
            // tap; the snapshot is taken only when the permission is already held.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                saveLayoutImg();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveLayoutImg(){

        // Dropping the old cache first forces buildDrawingCache to redraw the layout, so the
        // snapshot shows the current QR image rather than an earlier frame.
        layout_result.destroyDrawingCache();
        layout_result.setDrawingCacheEnabled(true);
        layout_result.buildDrawingCache();
        Bitmap bitmap = layout_result.getDrawingCache();

        downImg(bitmap);

    }

    private void downImg(Bitmap bitmap){
        try {
            // The file name is the current epoch milliseconds plus ".jpg", so successive saves get
            // distinct names.
            if(saveBitmap(bitmap, System.currentTimeMillis()+".jpg")){
                // A false result shows no message; only a thrown exception reaches the error
                // toast.
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "保存出错", Toast.LENGTH_SHORT).show();
        }

    }

    /******
        保存图片
     * @param mBitmap
     * @param fileName
     * @return
     */
    public boolean saveBitmap(Bitmap mBitmap, String fileName) {
        /* 获取sd卡路径*/
        String path;
        String brand = Build.BRAND;

        // An exact lowercase match for the first brand and a case-insensitive match for the second
        // both select DCIM/Camera; every other brand writes straight into DCIM.
        if (brand.equals("xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else if (brand.equalsIgnoreCase("Huawei")) { // 华为手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else { // 其它手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }
        /*保存路径*/
        Log.d(TAG, "fileName--" + path);
        // From Android Q, scoped storage blocks direct writes to shared external paths, so the
        // image goes through MediaStore instead. saveSignImage's "" means it failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later, the path computed above is only logged; the file's location comes
            // from the RELATIVE_PATH that saveSignImage sets.
            return !saveSignImage(fileName, mBitmap).isEmpty();
        } else {
            File file = new File(path);
            // An existing file with the same name is removed, so the new JPEG replaces it.
            if (file.exists()) {
                file.delete();
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                /*格式jpeg*/
                if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                    fos.flush();
                    fos.close();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        // 高版本使用图库
                        Uri uri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if (uri != null) {
                            UriUtils.uri2File(uri).getPath();
                        }
                    } else {
                        // Registers the written file with the gallery so that it shows up there.
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                file.getAbsolutePath(), fileName, null);
                    }
                } else {
                    return false;
                }
                // True is returned once compression has succeeded, whatever the result of the
                // gallery registration.
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /*****
        保存图片
     *
     * @param fileName
     * @param bitmap
     * @return
     */
    public String saveSignImage(String fileName, Bitmap bitmap) {
        try {
            ContentValues contentValues = new ContentValues();
            // The display name becomes the file's name inside the gallery collection.
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on, RELATIVE_PATH places the entry under DCIM at the top of shared
                // storage.
                contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/");
            } else {
                contentValues.put(MediaStore.Images.ImageColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }

            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/JPEG");
            // Inserting the row first yields the content Uri whose stream receives the JPEG bytes.
            // A null Uri skips the writing and falls through to the empty-string result.
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                        outputStream.close();
                    }
                }
                // Returns the file path resolved from the new Uri; the catch below turns any
                // failure, including one in that resolution, into the empty string.
                return UriUtils.uri2File(uri).getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
