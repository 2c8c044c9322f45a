/*
 * Plain serializable record of one doctor, with ten string fields for name, contact details,
 * image, orders, previous case and education. It does not extend BaseModel, so neither Data nor
 * Info can take it as input.
 */
package com.nornefen.identalcare.models;

import java.io.Serializable;

public class DoctorsModel implements Serializable {
    /**
     * Every field is a String, including the id and the mobile number, so callers compare or parse
     * them as text.
     */
    protected String doc_id;
    protected String doc_name;
    protected String doc_content;
    protected String doc_email;
    protected String doc_mobile;
    protected String doc_ext;
    protected String doc_image;
    protected String doc_orders;
    protected String doc_prevCase;
    /**
     * Exposed through getDocEducation and setDocEducation, even though the field name is
     * shortened.
     */
    protected String doc_educatn;

    public String getDocId() {
        return doc_id;
    }

    public void setDocId(String value){
        this.doc_id = value;
    }

    public String getDocName() {
        return doc_name;
    }

    public void setDocName(String value){
        this.doc_name = value;
    }

    public String getDocContent() {
        return doc_content;
    }

    public void setDocContent(String value){
        this.doc_content = value;
    }

    public String getDocEmail() {
        return doc_email;
    }

    public void setDocEmail(String value){
        this.doc_email = value;
    }

    public String getDocMobile() {
        return doc_mobile;
    }

    public void setDocMobile(String value){
        this.doc_mobile = value;
    }

    public String getDocExt() {
        return doc_ext;
    }

    public void setDocExt(String value){
        this.doc_ext = value;
    }

    public String getDocOrders() {
        return doc_orders;
    }

    public void setDocOrders(String value){
        this.doc_orders = value;
    }

    public String getDocImage() {
        return doc_image;
    }

    public void setDocImage(String value){
        this.doc_image = value;
    }

    /**
     * The setter comes before the getter here, but the pair still reads and writes only
     * doc_prevCase.
     */
    public void setDocPrevCase(String value){
        this.doc_prevCase = value;
    }

    public String getDocPrevCase() {
        return  doc_prevCase;
    }

    public String getDocEducation() {
        return doc_educatn;
    }

    public void setDocEducation(String value){
        this.doc_educatn = value;
    }
}
