// Stand-in for XPopup's OnSelectListener, written for this project.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
