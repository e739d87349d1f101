/*
 * Binds the home fragment's views from an inflated layout into its fields and sends clicks on six
 * of them to one handler, clickClass, with the clicked view as the argument. Each clickable view
 * is also kept in a field of the binder, because unbind needs it to remove the listener after the
 * fragment's own field has been cleared. The constructor needs every listed id to be present in
 * the layout. unbind reverses the binding and may run only once.
 */
package com.galrera.wordprocess.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.galrera.wordprocess.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A non-null value means the bindings are still live.
     */
    private HomeFragment target;

    private View newDocumentClickView;
    private View instructionsClickView;
    private View basicOperationClickView;
    private View shortcutKeysClickView;
    private View promotionCloseClickView;
    private View promotionLogoClickView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View newDocumentView;
        // Utils.findRequiredView throws when the id is missing, and Utils.castView throws when the
        // view is not the given class. The quoted text is used in those error messages.
        target.rly_new_document = Utils.castView(newDocumentView = Utils.findRequiredView(source, R.id.rly_new_document, "field 'rly_new_document' and method 'clickClass'"), R.id.rly_new_document, "field 'rly_new_document'", LinearLayout.class);
        newDocumentClickView = newDocumentView;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable has run on
        // the main thread, so a burst of taps reaches clickClass once.
        newDocumentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The same handler serves all six clickable views, and the view passed in is what
                // tells them apart.
                target.clickClass(p0);
            }
        });

        View instructionsView;
        target.lly_instructions = Utils.castView(instructionsView = Utils.findRequiredView(source, R.id.lly_instructions, "field 'lly_instructions' and method 'clickClass'"), R.id.lly_instructions, "field 'lly_instructions'", TextView.class);
        instructionsClickView = instructionsView;
        instructionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClass(p0);
            }
        });

        View basicOperationView;
        target.lly_basic_operation = Utils.castView(basicOperationView = Utils.findRequiredView(source, R.id.lly_basic_operation, "field 'lly_basic_operation' and method 'clickClass'"), R.id.lly_basic_operation, "field 'lly_basic_operation'", LinearLayout.class);
        basicOperationClickView = basicOperationView;
        basicOperationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClass(p0);
            }
        });

        View shortcutKeysView;
        target.lly_shortcut_keys = Utils.castView(shortcutKeysView = Utils.findRequiredView(source, R.id.lly_shortcut_keys, "field 'lly_shortcut_keys' and method 'clickClass'"), R.id.lly_shortcut_keys, "field 'lly_shortcut_keys'", LinearLayout.class);
        shortcutKeysClickView = shortcutKeysView;
        shortcutKeysView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClass(p0);
            }
        });
        // These views are bound without listeners, so the binder keeps no extra reference to them.
        target.lly_fun = Utils.findRequiredViewAsType(source, R.id.lly_fun, "field 'lly_fun'", LinearLayout.class);
        target.lly_video = Utils.findRequiredViewAsType(source, R.id.lly_video, "field 'lly_video'", LinearLayout.class);
        target.rv_index_video = Utils.findRequiredViewAsType(source, R.id.rv_index_video, "field 'rv_index_video'", RecyclerView.class);

        target.promotion_item = Utils.findRequiredViewAsType(source, R.id.promotion_item, "field 'promotion_item'", RelativeLayout.class);

        View promotion_close;
        target.promotion_close_img = Utils.castView(promotion_close = Utils.findRequiredView(source, R.id.promotion_close_img, "field 'promotion_close_img' and method 'clickClass'"), R.id.promotion_close_img, "field 'promotion_close_img'", ImageView.class);
        // The promotion close and logo images are clickable too, and their clicks go to clickClass
        // like the menu entries.
        promotionCloseClickView = promotion_close;
        promotion_close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClass(p0);
            }
        });

        View promotion_logo;
        target.promotion_logo_img = Utils.castView(promotion_logo = Utils.findRequiredView(source, R.id.promotion_logo_img, "field 'promotion_logo_img' and method 'clickClass'"), R.id.promotion_logo_img, "field 'promotion_logo_img'", ImageView.class);
        promotionLogoClickView = promotion_logo;
        promotion_logo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClass(p0);
            }
        });

        // The banner and the three image views below are only stored on the fragment, and nothing
        // here attaches behaviour to them.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.ivJiFen = Utils.findRequiredViewAsType(source, R.id.iv_jifen, "field 'ivJiFen'", ImageView.class);
        target.ivHeard = Utils.findRequiredViewAsType(source, R.id.iv_home_heard, "field 'ivHeard'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // Guards against a second unbind, which works because this.target is cleared on the next
        // line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment holds no views after
        // unbind.
        target.rly_new_document = null;
        target.lly_instructions = null;
        target.lly_basic_operation = null;
        target.lly_shortcut_keys = null;
        target.lly_fun = null;
        target.lly_video = null;
        target.rv_index_video = null;
        target.promotion_item = null;
        target.promotion_close_img = null;
        target.promotion_logo_img = null;
        target.banner = null;
        target.ivBanner = null;
        target.ivJiFen = null;
        target.ivHeard = null;

        // Removing each listener drops the anonymous class and, with it, the reference to the
        // fragment that the class captured.
        newDocumentClickView.setOnClickListener(null);
        newDocumentClickView = null;
        instructionsClickView.setOnClickListener(null);
        instructionsClickView = null;
        basicOperationClickView.setOnClickListener(null);
        basicOperationClickView = null;
        shortcutKeysClickView.setOnClickListener(null);
        shortcutKeysClickView = null;
        promotionCloseClickView.setOnClickListener(null);
        promotionCloseClickView = null;
        promotionLogoClickView.setOnClickListener(null);
        promotionLogoClickView = null;
    }
}
