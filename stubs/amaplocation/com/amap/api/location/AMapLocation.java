// Stand-in for AMap location (com.amap.api.location), a device location service: the members the app calls.
package com.amap.api.location;

/**
 * A location fix: where it was taken, by which provider, and the address it lies at.
 */
public class AMapLocation implements Cloneable {
    /**
     * Unlike the SDK's AMapLocation, which extends android.location.Location, this stub extends
     * only Object, so Location members such as accuracy or time are not there.
     */
    private String provider;
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNum;
    private String adCode;
    private String address;

    public AMapLocation(String provider) {
        this.provider = provider;
    }

    public String getProvider() { return provider; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreetNum() { return streetNum; }
    public void setNumber(String streetNum) { this.streetNum = streetNum; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    @Override
    public AMapLocation clone() {
        try {
            return (AMapLocation) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
