/*
 * Each test starts from MainActivity on page 1 with the backend running, then works on the
 * document list and the editor as a user would. The helpers share fields: open() stores the
 * editor's controller, its WebView and its "EQ" receiver, and js(), save(), newDoc() and the tests
 * go through them, so open() must run before any of those. Time moves only through idle() on the
 * paused main looper, and waitFor() repeats 50 ms steps until a condition holds. Views are found
 * by their visible text or type through recursive search. The checks read document files under
 * FileUtil.getRootPath() and notes through DaoManager.
 */
package com.galrera.wordprocess.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrera.wordprocess.R;
import com.galrera.wordprocess.TestWaits;
import com.galrera.wordprocess.bean.TaDocument;
import com.galrera.wordprocess.ui.activity.EditTableViewActivity;
import com.galrera.wordprocess.ui.activity.HistoryNoteActivity;
import com.galrera.wordprocess.ui.activity.HistoryPreviewActivity;
import com.galrera.wordprocess.ui.activity.MainActivity;
import com.galrera.wordprocess.ui.activity.ShowDocActivity;
import com.galrera.wordprocess.ui.activity.WordWebEditActivity;
import com.galrera.wordprocess.ui.adapter.FileItemAdapter;
import com.galrera.wordprocess.util.file.FileUtil;
import com.luck.picture.lib.PictureSelectorActivity;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.utils.TableJSUtils;
import org.wordpress.android.editor.web.listener.JsCallbackReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;

/**
 * The documents jobs as a user does them from the documents tab; the editor page's part is played
 * through its bridges ("EQ", "TableJS"), as Robolectric's WebView runs no JavaScript.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Built and set up once per test; the editors and other screens are built from the intents it
     * starts.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by open() to the latest editor; one test destroys it to run the editor's teardown.
     */
    private ActivityController<WordWebEditActivity> editorController;
    /**
     * Set by open(); js() reads the last script evaluated on it.
     */
    private WebView web;
    /**
     * Set by open() from the latest editor's WebView; calling it stands for the page calling back
     * into the app.
     */
    private JsCallbackReceiver eq;

    @Before
    public void setUp() throws Exception {
        BackendServer.ensureStarted();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().selectPage(1);
        // Lets posted work from the page switch run before the test looks at the list.
        idle(100);
    }

    @Test
    public void newDocumentIsSavedListedReopenedRenamedAndDeleted() throws Exception {
        WordWebEditActivity editor = newDoc("<p>Hello world</p>");
        ((View) editor.findViewById(R.id.editorFooter)).findViewWithTag("bold").performClick();
        // The bold button's effect is checked by the exact script it evaluates.
        assertEquals("cmd(\"bold\")", js());
        save(editor, "Report", "<p>Hello world</p>");
        File file = new File(FileUtil.getRootPath(), "Report.docx");
        // The file holds the HTML exactly as the page answered it.
        assertEquals("<p>Hello world</p>", FileUtils.readFileToString(file, "UTF-8"));
        // The document already has a name, so this save shows its toast without asking for one.
        click(bar(editor), "保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        click(bar(editor), "关闭");
        assertTrue(editor.isFinishing());

        // Pausing and resuming main lists the newly saved file.
        main.pause().resume();
        row("Report.docx").findViewById(R.id.ll_file_title).performClick();
        open(shadowOf(main.get()).getNextStartedActivity());
        // A reopened document is pushed into the page with setHtml.
        assertTrue(js().startsWith("setHtml(") && js().contains("Hello world"));

        menu("Report.docx", "重命名");
        name("Final");
        row("Final.docx");
        assertFalse(file.exists());
        // After the rename the old file is gone and the note is found under its new title.
        assertEquals(1, DaoManager.getInstance(main.get()).findNoteByTitle("Final").getTitleStatus());

        menu("Final.docx", "属性");
        // The expected 11 is the length of "Hello world", counting its space.
        waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("字数：11"));

        menu("Final.docx", "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete runs in the background, so the list is polled until the row is gone.
        waitFor(() -> withText(main.get().findViewById(R.id.recycler), "Final.docx") == null);
        assertFalse(new File(FileUtil.getRootPath(), "Final.docx").exists());
        assertNull(DaoManager.getInstance(main.get()).findNoteByTitle("Final"));
    }

    @Test
    public void historyListsPreviewsAndRestoresAnEarlierState() throws Exception {
        save(newDoc("<p>one</p>"), "Plan", "<p>one</p>");
        main.pause().resume();
        row("Plan.docx").findViewById(R.id.ll_file_title).performClick();
        open(shadowOf(main.get()).getNextStartedActivity());
        // New HTML from the page is written to the file without pressing save, so the file is
        // polled until it changes.
        eq.inputHtml("<p>two</p>");
        File file = new File(FileUtil.getRootPath(), "Plan.docx");
        waitFor(() -> read(file).equals("<p>two</p>"));

        menu("Plan.docx", "历史版本");
        HistoryNoteActivity history = Robolectric.buildActivity(HistoryNoteActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // 600 ms lets the history list load before the title is read.
        idle(600);
        assertEquals("Plan", ((TextView) history.findViewById(R.id.tvTitle)).getText().toString());
        history.findViewById(R.id.rlNote).performClick();
        Intent request = shadowOf(history).getNextStartedActivity();
        HistoryPreviewActivity preview = Robolectric.buildActivity(HistoryPreviewActivity.class, request).setup().get();
        WebView page = preview.findViewById(R.id.webPreview);
        // The WebView loads no page, so the page-finished callback is fired by hand to make the
        // preview send its content.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/preview.html");
        idle(200);
        // The preview shows the first saved state, not the current text.
        assertEquals("javascript:RICHEditor.setHtml('<p>one</p>')", shadowOf(page).getLastEvaluatedJavascript());

        click(bar(preview), "恢复");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Delivers the preview's result intent to the history screen with result code 2002, as the
        // real round trip would.
        shadowOf(history).receiveResult(request, 2002, shadowOf(preview).getResultIntent());
        // Restoring writes the earlier HTML back into the document's file.
        waitFor(() -> read(file).equals("<p>one</p>"));
    }

    @Test
    public void wordFilesInDocumentsOpenAsHtml() throws Exception {
        FileUtils.copyURLToFile(getClass().getResource("/plan.doc"), new File(FileUtil.getRootPath(), "plan.doc"));
        // A minimal .docx: a zip holding only word/document.xml, with two runs in the first
        // paragraph.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(FileUtil.getRootPath(), "memo.docx")))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            zip.write(("<w:document xmlns:w=\"urn:w\"><w:body><w:p><w:r><w:t>Lunch &amp; </w:t></w:r><w:r><w:t>talk</w:t></w:r></w:p>"
                    + "<w:p><w:r><w:t>At noon</w:t></w:r></w:p></w:body></w:document>").getBytes("UTF-8"));
        }
        // Plain text under a .doc name, to show what a file that fails to convert does.
        FileUtils.writeStringToFile(new File(FileUtil.getRootPath(), "broken.doc"), "not a Word file", "UTF-8");
        main.pause().resume();
        row("plan.doc").findViewById(R.id.ll_file_title).performClick();
        open(shadowOf(main.get()).getNextStartedActivity());
        // In the script the HTML sits inside a string literal where "</" is written as "<\/",
        // hence the escaped closing tags.
        assertTrue(js().startsWith("setHtml(") && js().contains("<span>Quarterly plan<\\/span>"));

        row("memo.docx").findViewById(R.id.ll_file_title).performClick();
        open(shadowOf(main.get()).getNextStartedActivity());
        // The two runs are joined into one paragraph, and the escaped ampersand stays escaped in
        // the HTML.
        assertTrue(js(), js().startsWith("setHtml(") && js().contains("<p>Lunch &amp; talk<\\/p><p>At noon<\\/p>"));

        // a .doc that doesn't convert opens as an empty document
        row("broken.doc").findViewById(R.id.ll_file_title).performClick();
        open(shadowOf(main.get()).getNextStartedActivity());
        // The failed conversion still makes a note, with empty HTML.
        assertEquals("", DaoManager.getInstance(main.get()).findNoteByTitle("broken").getHtml());
    }

    @Test
    public void rowMenuLeavesTheEventBusWhenClosed() throws Exception {
        FileUtils.copyURLToFile(getClass().getResource("/plan.doc"), new File(FileUtil.getRootPath(), "plan.doc"));
        main.pause().resume();
        row("plan.doc").findViewById(R.id.properties).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the bottom sheet keeps its menu (the click listener) in its builder
        Object builder = field(sheet, "builder"), menu = field(builder, "listener");
        assertTrue(EventBus.getDefault().isRegistered(menu));
        sheet.cancel();
        // Lets the cancel listener run before the registration is checked again.
        idle(10);
        assertFalse(EventBus.getDefault().isRegistered(menu));
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void refreshReturnsBeforeTheScanAndTheListFillsAfter() throws Exception {
        // An empty file, created before the refresh, for the scan to find.
        FileUtils.touch(new File(FileUtil.getRootPath(), "Scan.docx"));
        DocFragment docs = (DocFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DocFragment).findFirst().get();
        // The adapter's own list, so later changes show up in this reference.
        List<TaDocument> shown = ((FileItemAdapter) ((RecyclerView) main.get().findViewById(R.id.recycler)).getAdapter()).getData();
        int before = shown.size();
        docs.getDocument();
        // getDocument() returns before the scan has changed the list.
        assertEquals(before, shown.size());
        // row() waits until the scanned file shows up in the list.
        row("Scan.docx");
    }

    @Test
    public void emptyInvalidOrTakenNameIsRefusedThenClosingSavesQuietly() {
        save(newDoc("<p>a</p>"), "Taken", "<p>a</p>");
        WordWebEditActivity editor = newDoc("<p>b</p>");
        // Closing a new, unnamed document asks for a name.
        click(bar(editor), "关闭");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each pair is a name typed in and the toast it must cause.
        String[][] cases = {{"", "请输入文档名称"}, {"a/b", "文档名称不合法"}, {"Taken", "文档名称已存在"}};
        for (String[] c : cases) {
            name(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A refused name leaves the dialog open for another try.
            assertTrue(dialog.isShowing());
        }
        name("Fresh");
        // Answers the editor's request for its HTML, which lets the close go ahead.
        eq.executeHtml("<p>b</p>");
        assertTrue(editor.isFinishing());
        // Runs the editor's teardown so work that comes after closing can finish.
        editorController.destroy();
        waitFor(() -> read(new File(FileUtil.getRootPath(), "Fresh.docx")).equals("<p>b</p>"));
        // Runs 13 s of posted work; the newest toast must then be the taken-name message, now that
        // Fresh.docx exists.
        idle(13000);
        assertEquals("文档名称已存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tableIsInsertedEditedAndDeleted() {
        WordWebEditActivity editor = newDoc("<p>x</p>");
        ((View) editor.findViewById(R.id.editorFooter)).findViewWithTag("table").performClick();
        // The table button starts the table editor for a result.
        Intent request = shadowOf(editor).getNextStartedActivity();
        EditTableViewActivity table = Robolectric.buildActivity(EditTableViewActivity.class, request).setup().get();
        WebView tableWeb = table.findViewById(R.id.rich_Editor);
        table.findViewById(R.id.add_row).performClick();
        // Table actions reach that page as javascript: URLs loaded into its WebView.
        assertEquals("javascript:addRow()", shadowOf(tableWeb).getLastLoadedUrl());
        table.findViewById(R.id.tv_publish).performClick();
        ((JsCallbackReceiver) shadowOf(tableWeb).getJavascriptInterface("EQ")).executeHtml("<table id=\"t1\"></table>");
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(table).getResultIntent());
        // The table arrives in the main editor as an insertHtml call, with its quotes and slash
        // escaped.
        assertEquals("insertHtml(\"<table id=\\\"t1\\\"><\\/table>\")", js());

        ((TableJSUtils) shadowOf(web).getJavascriptInterface("TableJS")).success("<table id=\"t1\"></table>", "t1");
        idle(10);
        // Item 1 of the dialog that opens deletes the tapped table.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("javascript:deleteTable('t1')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeTabOpensANewDocumentAndTheGuide() {
        main.get().selectPage(0);
        idle(100);
        main.get().findViewById(R.id.newdoc_btn).performClick();
        Intent edit = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WordWebEditActivity.class.getName(), edit.getComponent().getClassName());
        // The "noteId" extra must name a note that already exists when the editor starts.
        assertNotNull(DaoManager.getInstance(main.get()).findNote(edit.getLongExtra("noteId", 0)));
        main.get().findViewById(R.id.tv_use_desc).performClick();
        ShowDocActivity doc = Robolectric.buildActivity(ShowDocActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertEquals("一分钟了解我", ((TextView) doc.findViewById(R.id.tv_title)).getText().toString());
        // The guide text is loaded into the WebView as data with a base URL.
        assertTrue(shadowOf((WebView) doc.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("一分钟了解"));
    }

    @Test
    public void imageIsInsertedFromTheGalleryAndReplacedOnTap() throws Exception {
        WordWebEditActivity editor = newDoc("<p>x</p>");
        // A three-byte file under the name a.png, for the picker to return.
        File image = new File(editor.getCacheDir(), "a.png");
        FileUtils.writeByteArrayToFile(image, new byte[]{1, 2, 3});
        ((View) editor.findViewById(R.id.editorFooter)).findViewWithTag("image").performClick();
        pick(editor, image);
        // The picked file is inserted under a name matching PICK_<word>.jpg, with a new key
        // starting with "k".
        assertTrue(js(), js().matches("insertImage\\(\".*PICK_\\w+\\.jpg\",\"k\\w+\"\\)"));
        // Plays a tap on the image with key k1 in the page.
        eq.executeEditImg("{\"id\":\"k1\"}");
        idle(10);
        // Item 0 of the image dialog opens the picker again to replace the tapped image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pick(editor, image);
        // The replacement keeps the old key k1 and adds a new one.
        assertTrue(js(), js().matches("setImage\\(\".*\\.jpg\",\"k1\",\"k\\w+\"\\)"));
        idle(300);
        String before = js();
        ((View) editor.findViewById(R.id.editorFooter)).findViewWithTag("image").performClick();
        pick(editor, null);
        // Cancelling the picker evaluates no new script.
        assertEquals(before, js());
    }

    /** The user picks the file in the system's picker, refusing the camera; no file cancels the picker. */
    private static void pick(Activity editor, File file) {
        // The picker request the editor has just started.
        Intent request = shadowOf(editor).getNextStartedActivity();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request).setup().get();
        // Denying the camera here makes the picker start the system picker, which is answered
        // below.
        picker.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        // The picker finishes on its own once it has handled the system picker's answer.
        waitFor(picker::isFinishing);
        // The picker's result is passed back to the editor under the editor's own request.
        shadowOf(editor).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private WordWebEditActivity newDoc(String html) {
        idle(100);
        // Starts a new document from the documents page; open() then builds the editor from the
        // started intent.
        main.get().findViewById(R.id.lly_word_title).performClick();
        WordWebEditActivity editor = open(shadowOf(main.get()).getNextStartedActivity());
        // Plays the page reporting its starting HTML.
        eq.inputHtml(html);
        // 400 ms lets posted work from that input run.
        idle(400);
        return editor;
    }

    /** Names the new document in the editor's dialog, and the page answers with its HTML. */
    private void save(WordWebEditActivity editor, String title, String html) {
        click(bar(editor), "保存");
        name(title);
        // Accepting the name makes the editor ask the page for its HTML with this call.
        assertEquals("getHtml(\"saveHtml\")", js());
        eq.executeHtml(html);
        // The save runs in the background, so the test waits for its success toast.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private WordWebEditActivity open(Intent intent) {
        editorController = Robolectric.buildActivity(WordWebEditActivity.class, intent).setup();
        WordWebEditActivity editor = editorController.get();
        web = editor.findViewById(R.id.webEditor);
        // Fired by hand because the WebView loads no page; the bridge is looked up only after
        // this.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/editor.html");
        // Replaced on each open, so later page callbacks go to this editor.
        eq = (JsCallbackReceiver) shadowOf(web).getJavascriptInterface("EQ");
        return editor;
    }

    private String js() {
        // Only the last script is kept, so each check has to follow the action that caused it.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static View bar(Activity activity) {
        // Throws ClassCastException if the activity is not an AppCompatActivity.
        return ((AppCompatActivity) activity).getSupportActionBar().getCustomView();
    }

    private static void name(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Gives the dialog's click handling time to run, so a toast or the next step can be
        // checked.
        idle(10);
    }

    private View row(String fileName) {
        RecyclerView list = main.get().findViewById(R.id.recycler);
        // Waits until the name is in the list, as listing can come after a background scan.
        waitFor(() -> withText(list, fileName) != null);
        View row = withText(list, fileName);
        // Climbs from the matching text to the list's direct child, which is the whole row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Picks an item of a documents row's menu. */
    private void menu(String fileName, String item) {
        row(fileName).findViewById(R.id.properties).performClick();
        // The row's menu is the first GridView in the latest dialog.
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // Every item whose title matches is clicked; if none matches, nothing is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(((MenuItem) grid.getAdapter().getItem(i)).getTitle()))) {
                grid.performItemClick(null, i, 0);
            }
        }
        idle(10);
    }

    private static String read(File file) {
        try {
            return FileUtils.readFileToString(file, "UTF-8");
        } catch (Exception e) {
            // Any failure, a missing file included, reads as "", so polled conditions stay false
            // instead of throwing.
            return "";
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Each try moves the clock 50 ms before the condition is checked again.
        TestWaits.until(() -> {
            idle(50);
            return condition.getAsBoolean();
        });
    }

    private static void click(View root, String text) {
        withText(root, text).performClick();
    }

    private static View withText(View v, String text) {
        // contentEquals compares the characters only, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first, in child order, so the first match in layout order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // Depth-first like withText, returning the first view of the type or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
