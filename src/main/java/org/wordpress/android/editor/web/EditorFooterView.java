/*
 * Builds a horizontally scrolling button bar and a hidden two-row menu below it from two static
 * tables. A single onClick routes every button by its tag to the EditFooterListener set with
 * setFooterListener. The menu has height 0 until setMenuHeight gives it a size. setEditStatus
 * recolours only the bar's buttons, never the menu items.
 */
package org.wordpress.android.editor.web;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;

import org.wordpress.android.editor.web.listener.EditFooterListener;

import java.util.Arrays;
import java.util.List;

/**
 * The editor's toolbar. Each button's tag names its action; "font" opens a menu of sizes and
 * colours as tall as the keyboard. Buttons of active formats are shown in blue.
 */
public class EditorFooterView extends LinearLayout implements View.OnClickListener {

    /**
     * Pairs of tag and label, shown on the bar in this order. Each tag must match its case in
     * onClick. For format buttons it must also match the command name the page reports to
     * setEditStatus, or the button is never highlighted.
     */
    private static final String[][] BUTTONS = {{"image", "图片"}, {"camera", "拍照"}, {"table", "表格"},
            {"bold", "B"}, {"italic", "I"}, {"underline", "U"}, {"strikeThrough", "S"}, {"font", "Aa"},
            {"justifyLeft", "左"}, {"justifyCenter", "中"}, {"justifyRight", "右"},
            {"insertOrderedList", "1."}, {"insertUnorderedList", "•"}, {"indent", "→"}, {"outdent", "←"},
            {"todo", "☑"}, {"undo", "↶"}, {"redo", "↷"}};
    /**
     * The first row holds font sizes and the second holds colours plus the highlight entry. In
     * onClick, any new entry that is not a named case must start with '#' or parse as an int, or
     * Integer.parseInt throws.
     */
    private static final String[][] MENU = {{"12", "16", "20", "24", "28"},
            {"#1b1b1b", "#F44336", "#2F6BF0", "#4CAF50", "#FF9800", "highlight"}};
    private final LinearLayout bar;
    private final LinearLayout menu;
    private EditFooterListener footerListener;

    public EditorFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        bar = new LinearLayout(context);
        scroll.addView(bar);
        addView(scroll);
        for (String[] button : BUTTONS) {
            addButton(bar, button[0], button[1]);
        }
        menu = new LinearLayout(context);
        menu.setOrientation(VERTICAL);
        menu.setVisibility(GONE);
        // Added with height 0, so nothing shows even when it is visible until setMenuHeight sets a
        // size.
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        for (String[] items : MENU) {
            LinearLayout row = new LinearLayout(context);
            menu.addView(row);
            for (String item : items) {
                // Highlight gets its own label, each colour shows a ■ painted in that colour, and
                // each size shows its number. For example, "#F44336" becomes a ■ in colour
                // #F44336.
                TextView tv = addButton(row, item, item.equals("highlight") ? "高亮" : item.startsWith("#") ? "■" : item);
                if (item.startsWith("#")) tv.setTextColor(Color.parseColor(item));
            }
        }
    }

    /**
     * Each button keeps its tag for onClick, and all buttons share this view as their click
     * listener.
     */
    private TextView addButton(LinearLayout parent, String tag, String text) {
        TextView tv = new TextView(getContext());
        tv.setTag(tag);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(28, 24, 28, 24);
        tv.setOnClickListener(this);
        parent.addView(tv);
        return tv;
    }

    public void setFooterListener(EditFooterListener footerListener) {
        this.footerListener = footerListener;
    }

    /**
     * Colours the buttons of the formats the page reports active.
     */
    public void setEditStatus(String status) {
        // The split does no trimming, so "bold, italic" matches bold but not " italic". For
        // example, "bold,underline" turns B and U blue and resets every other bar button to dark
        // grey. A null status throws.
        List<String> active = Arrays.asList(status.split(","));
        // Only bar children are checked, so menu items keep their own colours.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView tv = (TextView) bar.getChildAt(i);
            tv.setTextColor(active.contains(tv.getTag()) ? Color.parseColor("#2F6BF0") : Color.DKGRAY);
        }
    }

    public void setMenuHeight(int height) {
        // Changes the height on the existing layout params, then requestLayout makes the new
        // height take effect.
        menu.getLayoutParams().height = height;
        menu.requestLayout();
    }

    /**
     * Closes the menu.
     */
    public void initSet() {
        // Only hides the menu; unlike the font button, it does not call setKeyBoard.
        menu.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // setFooterListener must be called before any button is tapped, since l is used without a
        // null check.
        EditFooterListener l = footerListener;
        switch (tag) {
            case "image": l.selectPhoto(188, PictureConfig.MULTIPLE, "", true); break;
            case "camera": l.onCamera(); break;
            case "table": l.onTable(); break;
            case "bold": l.setBold(); break;
            case "italic": l.setItalic(); break;
            case "underline": l.setUnderline(); break;
            case "strikeThrough": l.setStrikeThrough(); break;
            case "font":
                // Toggle: with the menu closed, setKeyBoard(1) hides the keyboard and the menu is
                // shown in its place. With the menu open, setKeyBoard(0) brings the keyboard back
                // and the menu is hidden.
                boolean open = menu.getVisibility() != VISIBLE;
                l.setKeyBoard(open ? 1 : 0);
                menu.setVisibility(open ? VISIBLE : GONE);
                break;
            case "justifyLeft": l.setJustifyLeft(); break;
            case "justifyCenter": l.setJustifyCenter(); break;
            case "justifyRight": l.setJustifyRight(); break;
            case "insertOrderedList": l.setOrderedList(); break;
            case "insertUnorderedList": l.setUnorderedList(); break;
            case "indent": l.setIndent(); break;
            case "outdent": l.setOutdent(); break;
            case "todo": l.setTodo(); break;
            case "undo": l.undo(); break;
            case "redo": l.redo(); break;
            case "highlight": l.setBackgroundColor(); break;
            default:
                // Menu tags land here: tags starting with '#' become a text colour, and the rest
                // are sizes, so "20" calls setFontSize(20).
                if (tag.startsWith("#")) l.setTextColor(tag);
                else l.setFontSize(Integer.parseInt(tag));
        }
    }
}
