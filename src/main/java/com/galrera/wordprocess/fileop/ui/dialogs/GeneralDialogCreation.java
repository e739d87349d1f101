/*
 * Shows two plain AlertDialogs over an Activity: a read-only properties sheet built from file
 * metadata and counts the caller passes in, and a delete confirmation for a batch of documents.
 * Nothing is deleted unless the positive button is pressed, so cancelling changes nothing.
 */
package com.galrera.wordprocess.fileop.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Formatter;

import com.galrera.wordprocess.bean.TaDocument;

import java.io.File;
import java.util.ArrayList;

import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.event.NoteEventMsg;
import org.wordpress.android.editor.lib.utils.TimeUtils;

public class GeneralDialogCreation {

    /**
     * charNum and imgSize are not computed here; the caller supplies them. The size uses the
     * device's formatting, so 1536 bytes shows as 1.5 kB.
     */
    public static void showPropertiesDialogWithPermissions(File file, int charNum, int imgSize, Activity activity) {
        String message = "名称：" + file.getName()
                + "\n位置：" + file.getParent()
                + "\n大小：" + Formatter.formatFileSize(activity, file.length())
                + "\n修改时间：" + TimeUtils.timestampToDate(file.lastModified())
                + "\n字数：" + charNum
                + "\n图片：" + imgSize;
        new AlertDialog.Builder(activity).setTitle("属性").setMessage(message).setPositiveButton("确定", null).show();
    }

    /**
     * Once confirmed, deletes each file and its note, then sends "update_list".
     */
    public static void deleteFilesDialog(Activity activity, ArrayList<TaDocument> list) {
        // Each name gets its own leading line break, so two files appear as two lines under the
        // question.
        StringBuilder names = new StringBuilder();
        for (TaDocument document : list) {
            names.append("\n").append(document.getFileName());
        }
        new AlertDialog.Builder(activity).setTitle("删除文档").setMessage("确定要删除以下文档吗？" + names)
                .setPositiveButton("删除", (dialog, which) -> {
                    DaoManager daoManager = DaoManager.getInstance(activity);
                    for (TaDocument document : list) {
                        document.generateBaseFile().delete();
                        // A noteId of 0, the default, means no linked note, so only the file is
                        // removed.
                        if (document.getNoteId() > 0) {
                            NoteEventMsg msg = new NoteEventMsg();
                            msg.setNoteId(document.getNoteId());
                            daoManager.giveUp(msg);
                        }
                    }
                    // Sent once after the whole batch, so listeners refresh a single time.
                    activity.sendBroadcast(new Intent("update_list"));
                })
                .setNegativeButton("取消", null).show();
    }
}
