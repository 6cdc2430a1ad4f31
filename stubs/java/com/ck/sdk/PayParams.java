// Stand-in for the CK channel SDK: what one purchase asks for.
package com.ck.sdk;

public class PayParams {
    private String productId;
    private int price;
    private int buyNum;
    private String productName;
    private String productDesc;

    public void setProductId(String productId) { this.productId = productId; }
    public void setPrice(int price) { this.price = price; }
    public int getPrice() { return price; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductName() { return productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
}
