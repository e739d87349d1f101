// Stand-in for promptlibrary's PromptButtonListener, written for this project.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
