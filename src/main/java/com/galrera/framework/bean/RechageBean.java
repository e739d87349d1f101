/*
 * Has no setters, so the fields are filled by mapping the product list JSON onto them, and each
 * field name must match its JSON key exactly.
 */
package com.galrera.framework.bean;

/**
 * A product for sale: use type "0" membership, "3" single export (product code "wordexport").
 */
public class RechageBean {
    private String productId;
    private String productCode;
    private String name;
    private String description;
    private String remark;
    /**
     * Price and sale price are separate doubles kept as sent; nothing here relates or rounds them.
     */
    private double price;
    private double salePrice;
    private int signType;

    public String getProductId() {
        return productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getRemark() {
        return remark;
    }

    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getSignType() {
        return signType;
    }
}
