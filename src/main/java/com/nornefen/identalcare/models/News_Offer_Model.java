/*
 * Carries one news or offer entry as strings: title, subtitle, author, partner, body, media,
 * category, status, link and dates. It hides BaseModel's id, title and image with its own fields
 * and overrides their accessors, so any caller reading through a BaseModel reference sees these
 * values. type, test, treatment and desc still live in BaseModel.
 */
package com.nornefen.identalcare.models;

public class News_Offer_Model extends BaseModel {

    protected String id,title,image;
    protected String author,partner,content,subtitle,partnerImage,media_path,media_type_name;
    /**
     * Dates are kept as raw strings, so ordering or formatting them is left to the caller.
     */
    protected String create_date,publish_date;

    public String getId() {
        return id;
    }

    public void setId(String value){
        this.id = value;
    }


    /**
     * currentPosition is declared further down, together with category_name, status_name and url.
     * Field order inside the class has no effect in Java.
     */
    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String value){
        this.currentPosition = value;
    }

    protected String currentPosition,category_name,status_name,url;

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String value){
        this.create_date = value;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String value){
        this.publish_date = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value){
        this.url = value;
    }


    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String value){
        this.category_name = value;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String value){
        this.status_name = value;
    }

    /**
     * Maps to the content field. The inherited getDesc reads BaseModel.desc instead, so the two
     * values are independent.
     */
    public String getDescription() {
        return content;
    }

    public void setDescription(String value){
        this.content = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value){
        this.title = value;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public void setSubTitle(String value){
        this.subtitle = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value){
        this.author = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String value){
        this.image = value;
    }

    /**
     * media_path and media_type_name are separate strings, and nothing in this class ties one to
     * the other.
     */
    public String getMedia_path() {
        return media_path;
    }

    public void setMedia_path(String value){
        this.media_path = value;
    }

    public String getMedia_type_name() {
        return media_type_name;
    }

    public void setMedia_type_name(String value){
        this.media_type_name = value;
    }


    /**
     * partner and partnerImage are set and read independently, and nothing here keeps them
     * consistent.
     */
    public String getPartner() {
        return partner;
    }

    public void setPartner(String value){
        this.partner = value;
    }

    public String getPartnerImage() {
        return partnerImage;
    }

    public void setPartnerImage(String value){
        this.partnerImage = value;
    }

}
