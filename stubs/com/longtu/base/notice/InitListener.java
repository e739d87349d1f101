// Stand-in for the longtu base library's InitListener, written for this project: the set-up steps a base activity runs.
package com.longtu.base.notice;

public interface InitListener {
    void setContentView();

    void initViews();

    void initDatas();

    void setDatas();

    void setListener();

    void ResumeDatas();

    void Refresh();
}
