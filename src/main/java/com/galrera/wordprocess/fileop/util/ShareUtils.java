/*
 * Offers two file actions on an Activity: sharing through a chooser with a FileProvider content
 * URI, and renaming through an input dialog. A rename keeps the file, its stored note and any
 * listening list in step. The note is found by the old path before the move, then takes the new
 * name as its title, and an "update_list" broadcast follows.
 */
package com.galrera.wordprocess.fileop.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galrera.wordprocess.R;
import com.galrera.wordprocess.util.file.FileUtil;

import java.io.File;

import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.dao.Note;

public class ShareUtils {

    public static void shareFiles(File file, Activity activity) {
        // The authority must match a provider declared as the package name plus ".fileprovider",
        // or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getFileExtension(file));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An unknown extension gives a null type, so any type is offered instead.
        intent.setType(type != null ? type : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the URI without storage access of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Asks for a new name; an empty, invalid or taken one keeps the dialog open with a toast. The
     * file keeps its extension, its note takes the new title, then "update_list" is sent.
     */
    public static void rename(Activity activity, DaoManager daoManager, File file) {
        EditText editText = new EditText(activity);
        editText.setText(FileUtil.getMainName(file));
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("重命名").setView(editText)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).show();
        // Set after show() so a rejected name keeps the dialog open; a listener given to the
        // builder would close it on every press.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = editText.getText().toString().trim();
            // For example, report.docx renamed to plan becomes plan.docx in the same folder.
            File dest = new File(file.getParent(), name + "." + FileUtil.getFileExtension(file));
            String error = null;
            if (name.isEmpty()) {
                error = "请输入文档名称";
            } else if (!com.galrera.wordprocess.fileop.filesystem.FileUtil.isValidFilename(name)) {
                error = "文档" + activity.getString(R.string.invalid_name);
            } else if (dest.exists() || daoManager.findNoteByTitle(name) != null) {
                error = "文档名称已存在";
            }
            if (error != null) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Looked up before renameTo, while the stored path still matches the file on disk.
            Note note = daoManager.findNoteByFilePath(file.getPath());
            file.renameTo(dest);
            if (note != null) {
                daoManager.saveDocTitle(note.getId(), name, true);
            }
            dialog.dismiss();
            activity.sendBroadcast(new Intent("update_list"));
        });
    }
}
