/*
 * Binds document rows, each with a name, a date and a type icon, through BaseQuickAdapter, which
 * calls convert for each item it displays. Tapping the title area opens that document's path in
 * the web editor activity. Tapping the properties button opens a bottom sheet of extra actions,
 * handled by an ItemPopupMenu built for that document.
 */
package com.galrera.wordprocess.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cocosw.bottomsheet.BottomSheet;
import com.galrera.wordprocess.R;
import com.galrera.wordprocess.bean.TaDocument;
import com.galrera.wordprocess.fileop.ui.ItemPopupMenu;
import com.galrera.wordprocess.ui.activity.WordWebEditActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileItemAdapter extends BaseQuickAdapter<TaDocument, BaseViewHolder> {
    private Activity baseActivity;

    public FileItemAdapter(Activity activity, List<TaDocument> data) {
        super(R.layout.item_file_select, data);
        baseActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaDocument item) {
        helper.setText(R.id.tv_file_name, item.getFileName())
                .setText(R.id.tv_file_date, item.getTime())
                .setImageResource(R.id.iv_file_icon, item.getTypeDrawable());
        LinearLayout itemcontainer = helper.getView(R.id.ll_file_title);
        // Listeners are set on every bind, so a recycled row acts on the item it now shows and not
        // on the one it showed before.
        itemcontainer.setOnClickListener(v -> filePickFinish(item.getFilePath()));
        ImageButton btn = helper.getView(R.id.properties);
        // Tints the button an opaque grey.
        btn.setColorFilter(Color.parseColor("#ff666666"));
        showPopup(btn,item);
    }

    public void filePickFinish(String result) {
        Log.d("cyj", "filePickFinish: " + result);
        Intent intent = new Intent(baseActivity, WordWebEditActivity.class);
        // The file path is passed in the intent's "path" extra.
        intent.putExtra("path", result);
        baseActivity.startActivity(intent);
    }
   private void showPopup(View view,TaDocument taDocument){
        view.setOnClickListener(v->{
            // The menu registers itself on the event bus; it leaves it when the sheet closes.
            ItemPopupMenu menu = new ItemPopupMenu(baseActivity, taDocument);
            // A new menu is built on every click, bound to this row's document, and it receives
            // the taps on the item_extras entries.
            BottomSheet bottomSheet=new BottomSheet.Builder(baseActivity)
                    .sheet(R.menu.item_extras)
                    .listener(menu)
                    .setOnDismissListener(dialog -> EventBus.getDefault().unregister(menu))
                    .build();
            bottomSheet.show();
        });
    }
}
