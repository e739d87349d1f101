package org.wordpress.android.editor.lib.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A snapshot of a note (localId is the note's id) taken at one moment.
 */
@Entity
public class HistoryNote {
    @Id(autoincrement = true)
    private Long id;
    private long localId;
    private long syncId;
    private long contentsId;
    private String title;
    private String html;
    private long updateTime;

    @Generated(hash = 1923457611)
    public HistoryNote(Long id, long localId, long syncId, long contentsId, String title, String html,
            long updateTime) {
        this.id = id;
        this.localId = localId;
        this.syncId = syncId;
        this.contentsId = contentsId;
        this.title = title;
        this.html = html;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLocalId() {
        return this.localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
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

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
