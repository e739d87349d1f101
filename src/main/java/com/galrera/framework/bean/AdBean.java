package com.galrera.framework.bean;

import java.util.List;

/**
 * The materials of one ad position.
 */
public class AdBean {
    private List<AdMaterialBean> dataList;

    public List<AdMaterialBean> getDataList() {
        return dataList;
    }
}
