/*
 * Holds the common string fields shared by the app's list items, each reached through a plain
 * getter and setter pair. Subclasses may hide these fields with their own and override the
 * accessors, so which storage a call reads depends on the runtime class. Implementing Serializable
 * lets an instance be written out whole by Java serialization.
 */
package com.nornefen.identalcare.models;

import java.io.Serializable;

public class BaseModel implements Serializable {

    protected String id;
    protected String title;
    protected String image;
    /**
     * Data.getAllData calls equals on this value, so it must be non-null for every item passed
     * there.
     */
    protected String type;
    protected String test;
    protected String treatment;
    protected String desc;

    public String getId() {
        return id;
    }

    public void setId(String value){
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value){
        this.title = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String value){
        this.image = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value){
        this.type = value;
    }

    public String getTest() {
        return test;
    }

    public void setTest(String value){
        this.test = value;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String value){
        this.treatment = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value){
        this.desc = value;
    }


}
