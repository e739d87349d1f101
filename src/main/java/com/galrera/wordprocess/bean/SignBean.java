/*
 * Holds rows whose only value is an integer productValue.
 */
package com.galrera.wordprocess.bean;

public class SignBean {
    public static class RowsDTO {
        private int productValue;

        public int getProductValue() {
            return productValue;
        }
    }
}
