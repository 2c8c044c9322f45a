/*
 * Represents one healthcare facility with contact details, location, distance and opening hours,
 * all kept as strings. It hides BaseModel's id with its own field and overrides getDesc and
 * setDesc to use a separate description field, while image, title and type are still stored in
 * BaseModel. Code that holds a BaseModel reference therefore gets this class's id and description.
 */
package com.nornefen.identalcare.models;

public class Healthcare extends BaseModel {

    /**
     * name is separate from the inherited title that getTitle returns, and phone is reached only
     * through getMobile and setMobile.
     */
    protected String id,name,city,email,phone,fax,website,address;
    /**
     * Coordinates and distance are kept as text, so a caller must parse them before doing any
     * arithmetic.
     */
    protected String latitude,longitude,distance;
    protected String description;
    protected String closing_time;
    protected String opening_time;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String value){
        this.id = value;
    }


    public String getName() {
        return name;
    }

    public void setName(String value){
        this.name = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value){
        this.city = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value){
        this.email = value;
    }

    public String getMobile() {
        return phone;
    }

    public void setMobile(String value){
        this.phone = value;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String value){
        this.website = value;
    }


    public String getFax() {
        return fax;
    }

    public void setFax(String value){
        this.fax = value;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String value){
        this.latitude = value;
    }

    public void setLongitude(String value){
        this.longitude = value;
    }

    public String getLongitude(){
        return longitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String value){
        this.distance = value;
    }

    /**
     * Overrides BaseModel.getDesc to return description, so the inherited desc field is not read
     * through this accessor.
     */
    public String getDesc() {
        return description;
    }

    public void setDesc(String value){
        this.description = value;
    }

    public String getOpnTime() {
        return opening_time;
    }

    public void setOpnTime(String value){
        this.opening_time = value;
    }

    public String getCloseTime() {
        return closing_time;
    }

    public void setCloseTime(String value){
        this.closing_time = value;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String value){
        this.address = value;
    }

    /**
     * This accessor reads the inherited image field, since this class declares no image field of
     * its own.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String value){
        this.image = value;
    }

}
