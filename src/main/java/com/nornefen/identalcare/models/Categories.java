/*
 * Describes a category with a parent reference, an icon and an array of Disease entries, which
 * Info.getAllData copies out per category.
 */
package com.nornefen.identalcare.models;

public class Categories extends BaseModel {

    /**
     * These id and title fields hide BaseModel's, and the overridden accessors below touch only
     * these, so BaseModel's own id and title stay unset on a Categories instance.
     */
    protected String id,title,parent,icon;
    protected Disease[] disease;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String value){
        this.id = value;
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public void setTitle(String value){
        this.title = value;
    }



    public String getParent() {
        return parent;
    }

    public void setParent(String value){
        this.parent = value;
    }

    public Disease[] getDiseases(){
      return disease;
    }

    public void setDiseases(Disease[] value){
        this.disease = value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String value){
        this.icon = value;
    }

}
