package com.galrera.wordprocess.bean;

import java.util.List;

public class SignBean {
    private List<RowsDTO> rows;

    public List<RowsDTO> getRows() {
        return rows;
    }

    public static class RowsDTO {
        private int productValue;

        public int getProductValue() {
            return productValue;
        }
    }
}
