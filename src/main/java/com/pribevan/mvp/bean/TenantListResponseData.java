package com.pribevan.mvp.bean;

/**
 * A tenant: its id and name, the place name a location fix is matched against, and whether
 * switching to it (roaming) and location prompts are on (1).
 */
public class TenantListResponseData {
    public String id;
    public String name;
    public String location_name;
    public int roaming_switch;
    public int location_switch;
}
