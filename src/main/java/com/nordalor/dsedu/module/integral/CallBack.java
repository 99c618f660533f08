/*
 * Contract an exchange page implements to hold a delivery address, submit a book or VIP-day
 * exchange, and report which exchange type it handles.
 */
package com.nordalor.dsedu.module.integral;

import com.nordalor.dsedu.data.AddressItem;

/**
 * 积分页积分兑换必备数据
 */
public interface CallBack {
    
    AddressItem getAddress();
    
    void setAddress(AddressItem addressItem);
    
    void exchangeBook(int bookId, AddressItem addressItem);
    
    void exchangeVip(int day);
    
    /**
     * 兑换类型，如图书还是会员
     */
    int getType();
    
    void setType(int type);
    
}
