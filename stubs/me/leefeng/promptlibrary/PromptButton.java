// Stand-in for promptlibrary's PromptButton, written for this project: a labelled button of a PromptDialog alert.
package me.leefeng.promptlibrary;

public class PromptButton {
    final String text;
    final PromptButtonListener listener;
    int focusBacColor;

    public PromptButton(String text, PromptButtonListener listener) {
        this.text = text;
        this.listener = listener;
    }

    /** The colour the button shows while pressed. */
    public void setFocusBacColor(int color) {
        focusBacColor = color;
    }
}
