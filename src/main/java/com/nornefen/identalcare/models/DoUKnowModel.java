package com.nornefen.identalcare.models;

import java.io.Serializable;

/**
 * A titled text item: a "did you know" entry or a health tip.
 */
public class DoUKnowModel implements Serializable {

    protected String id;
    protected String title;
    protected String desc;

    public void setId(String value){
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value){
        this.title = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value){
        this.desc = value;
    }
}
