package org.wordpress.android.editor.lib.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A document of the editor: its title, its HTML, and whether the user has confirmed the title
 * (titleStatus 1), which is when it gets a file in the Documents folder.
 */
@Entity
public class Note {
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String html;
    private int titleStatus;
    private long syncId;
    private long contentsId;
    private long updateTime;

    @Generated(hash = 1408154307)
    public Note(Long id, String title, String html, int titleStatus, long syncId, long contentsId,
            long updateTime) {
        this.id = id;
        this.title = title;
        this.html = html;
        this.titleStatus = titleStatus;
        this.syncId = syncId;
        this.contentsId = contentsId;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return this.html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getTitleStatus() {
        return this.titleStatus;
    }

    public void setTitleStatus(int titleStatus) {
        this.titleStatus = titleStatus;
    }

    public long getSyncId() {
        return this.syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }

    public long getContentsId() {
        return this.contentsId;
    }

    public void setContentsId(long contentsId) {
        this.contentsId = contentsId;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
