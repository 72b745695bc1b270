/*
 * Response carrying a list of voucher entities; the list is null until it is set.
 */
package com.telsaria.sherlock.mobile.client.rest.pojo.data;

import com.telsaria.sherlock.mobile.client.orm.entity.Voucher;
import com.telsaria.sherlock.mobile.client.rest.pojo.BaseResponse;

import java.util.List;

public class LoadVouchersResponse extends BaseResponse {
    public List<Voucher> vouchers;
}
