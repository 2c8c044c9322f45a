/*
 * Holds an id, a name and a description, set through the full constructor or the setters.
 * compareTo reads name directly, so sorting needs every item to have a name.
 */
package com.nornefen.identalcare.models;

/**
 * A symptom of the A-Z list. Sorting orders by name, ignoring case.
 */
public class Symptoms implements Comparable<Symptoms> {

    protected String id;
    protected String name;
    protected String desc;

    public Symptoms() {
    }

    public Symptoms(String id, String name, String desc) {
        this.id = id;
        this.name = name;
        this.desc = desc;
    }

    public void setId(String value){
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value){
        this.name = value;
    }

    public void setDesc(String value){
        this.desc = value;
    }

    @Override
    public int compareTo(Symptoms another) {
        // "gum" sorts before "Tooth" here, though 'T' comes before 'g' in a plain comparison.
        return name.compareToIgnoreCase(another.name);
    }
}
