/*
 * Robolectric tests of MainActivity against BackendServer. The tab test visits each page and waits
 * for that page's own content to appear. It then checks that the EventBus strings "sign" and "doc"
 * switch tabs. The version test sets the server's latest version and checks whether the update
 * AlertDialog shows. The note test posts NoteEventMsg events and reads the results back through
 * DaoManager. SaveListener collects the NoteSaveEventMsg confirmations.
 */
package com.galrera.wordprocess.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrera.wordprocess.R;
import com.galrera.wordprocess.TestWaits;
import com.galrera.wordprocess.ui.fragment.DocFragment;
import com.galrera.wordprocess.ui.fragment.MineFragment;
import com.galrera.wordprocess.ui.fragment.ModelFragment;
import com.galrera.wordprocess.ui.fragment.NewHomeFragment;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.wordpress.android.editor.lib.dao.DaoManager;
import org.wordpress.android.editor.lib.event.NoteEventMsg;
import org.wordpress.android.editor.lib.event.NoteSaveEventMsg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
    }

    private static boolean itemsIn(RecyclerView list) {
        // A missing adapter counts as empty, so the check can run before the page has set one.
        return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    @Test
    public void eachTabOpensItsPageFromTheStandIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.bottomTabView);
        ViewPager pager = main.findViewById(R.id.vp_fragment);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        Class<?>[] pages = {NewHomeFragment.class, DocFragment.class, ModelFragment.class, MineFragment.class};
        // Readiness checks in the same order as the tabs: three lists or views that must fill in,
        // and a mine page showing the logged-out label.
        BooleanSupplier[] loaded = {
                () -> itemsIn(main.findViewById(R.id.template_list)),
                () -> main.findViewById(R.id.recycler).isShown(),
                () -> itemsIn(main.findViewById(R.id.template_rec_view)),
                () -> "登录/注册".contentEquals(((TextView) main.findViewById(R.id.tv_user_name)).getText())};
        // Going from the last tab down to the first means tab 0 is clicked only after the pager
        // has left it. Each step waits for that page's content, then checks that the pager index
        // matches and that the adapter's fragment is of the right class and resumed.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).view.performClick();
            Fragment page = adapter.getItem(i);
            TestWaits.until(loaded[i]);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(page) && page.isResumed());
        }
        // The tab changes are checked right after posting, without waiting. This relies on the
        // subscriber being run during the post on this thread.
        EventBus.getDefault().post("sign");
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedTabPosition());
        EventBus.getDefault().post("doc");
        assertEquals(1, pager.getCurrentItem());
        tabs.getTabAt(0).view.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    private static boolean updateDialogShown() {
        // Only androidx AlertDialogs that are still showing count, so framework dialogs and
        // dismissed prompts are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void updateDialogOnlyWhenTheStandInHasANewerVersion() {
        // With "2.2.0" on the server, the new activity must show the update prompt, titled with
        // that version.
        BackendServer.setLatestVersion("2.2.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestWaits.until(MainActivityTest::updateDialogShown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.2.0", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.dismiss();

        BackendServer.setLatestVersion("2.1.4");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The absence of a dialog can't be awaited directly, so the test polls until two seconds
        // of wall-clock time have passed before checking that no prompt appeared for "2.1.4".
        long settled = System.currentTimeMillis() + 2000;
        TestWaits.until(() -> System.currentTimeMillis() > settled);
        assertFalse(updateDialogShown());
    }

    public static class SaveListener {
        /**
         * A copy-on-write list, so the polling test can read it while a posting thread adds to it.
         */
        final List<NoteSaveEventMsg> saved = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onSave(NoteSaveEventMsg msg) {
            saved.add(msg);
        }
    }

    private static void event(int type, long noteId, String html, long historyId) {
        // Every event built here has save type 1. historyId is only used by the restore event.
        NoteEventMsg msg = new NoteEventMsg();
        msg.setType(type);
        msg.setNoteId(noteId);
        msg.setHtml(html);
        msg.setSaveType(1);
        msg.setHistoryNoteId(historyId);
        EventBus.getDefault().post(msg);
    }

    @Test
    public void noteEventsAreStoredAndASaveIsConfirmed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DaoManager dao = DaoManager.getInstance(main);
        long id = dao.createNote("", 1L).getId();
        SaveListener listener = new SaveListener();
        EventBus.getDefault().register(listener);

        // Type 8004 stores the html but must not produce a save confirmation.
        event(8004, id, "<p>draft</p>", 0);
        TestWaits.until(() -> "<p>draft</p>".equals(dao.findNote(id).getHtml()));
        assertTrue(listener.saved.isEmpty());

        // Type 8001 stores the html and answers with a NoteSaveEventMsg of type 8003 for the same
        // note.
        event(8001, id, "<p>saved</p>", 0);
        TestWaits.until(() -> !listener.saved.isEmpty());
        assertEquals(8003, listener.saved.get(0).getType());
        assertEquals(id, listener.saved.get(0).getNoteId());
        assertEquals("<p>saved</p>", dao.findNote(id).getHtml());

        // Snapshots the note while it holds "<p>saved</p>". The later event with type 80005 and
        // this history id must bring that html back.
        dao.saveHistoryNote(id, 0);
        long historyId = dao.getHistoryNoteList(id).get(0).getId();
        event(8004, id, "<p>other</p>", 0);
        TestWaits.until(() -> "<p>other</p>".equals(dao.findNote(id).getHtml()));
        event(80005, id, null, historyId);
        TestWaits.until(() -> "<p>saved</p>".equals(dao.findNote(id).getHtml()));

        // Type 8005 deletes the note, so the lookup ends up returning null.
        event(8005, id, null, 0);
        TestWaits.until(() -> dao.findNote(id) == null);
        // The default EventBus is process-wide, so the listener is unregistered to keep it from
        // collecting events in later tests.
        EventBus.getDefault().unregister(listener);
    }
}
