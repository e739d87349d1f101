package com.galrera.wordprocess.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * A downloaded template file: the template it came from and where it was saved.
 */
@Entity
public class DownloadRecord {
    @Id(autoincrement = true)
    private Long id;
    private String sourceId;
    private String coverImage;
    private String sourceUrl;
    private String sourceTitle;
    private String sourceDesc;
    private String sourceKeyWords;
    private Date createDate;
    private Date updateDate;
    private String localPath;

    @Generated(hash = 1356463094)
    public DownloadRecord(Long id, String sourceId, String coverImage, String sourceUrl, String sourceTitle,
            String sourceDesc, String sourceKeyWords, Date createDate, Date updateDate, String localPath) {
        this.id = id;
        this.sourceId = sourceId;
        this.coverImage = coverImage;
        this.sourceUrl = sourceUrl;
        this.sourceTitle = sourceTitle;
        this.sourceDesc = sourceDesc;
        this.sourceKeyWords = sourceKeyWords;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.localPath = localPath;
    }

    @Generated(hash = 1436305035)
    public DownloadRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceTitle() {
        return this.sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getSourceDesc() {
        return this.sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getSourceKeyWords() {
        return this.sourceKeyWords;
    }

    public void setSourceKeyWords(String sourceKeyWords) {
        this.sourceKeyWords = sourceKeyWords;
    }

    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
