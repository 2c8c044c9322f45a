package com.nornefen.identalcare.models;

/**
 * A disease of a body part. The list rows show getTitle(), so setDisease keeps the name apart from
 * the title.
 */
public class Disease extends BaseModel {

    protected String disease;

    public void setDisease(String value){
        this.disease = value;
    }
}
