package com.pribevan.mvp.bean;

import java.util.List;

/**
 * The tenants (regions) the app can show.
 */
public class TenantListResponse {
    public List<TenantListResponseData> data;
}
