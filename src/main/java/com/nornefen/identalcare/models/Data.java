/*
 * Splits a flat array of BaseModel items into three groups by their type string and returns them
 * as labelled arrays for Personal, Commercial and Hotels, in that order.
 */
package com.nornefen.identalcare.models;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class Data {
    public static final String TAG = Data.class.getSimpleName();

    /**
     * Makes two passes: the first counts each type so the arrays get exact sizes, and the second
     * fills them in input order. Types that match none of the three are dropped, a group with no
     * matches gets an empty array, and a null element or null type throws NullPointerException.
     * For types [Personal, Hotels, Personal] the result is Personal with 2 items, Commercial with
     * 0 and Hotels with 1.
     */
    public static List<Pair<String,BaseModel[]>> getAllData(BaseModel[] data){
        List<Pair<String,BaseModel[]>> res = new ArrayList<>();
        BaseModel personal[],commercial[],hotels[];
        int personalLen=0,commercialLen=0,hotelsLen=0;
        int counti=0,countj=0,countk=0;
        for(int i=0; i< data.length ; i++){
            if(data[i].getType().equals("Personal")){
                personalLen++;
            }else if(data[i].getType().equals("Commercial")){
                commercialLen++;
            }else if(data[i].getType().equals("Hotels")){
                hotelsLen++;
            }
        }
        personal = new BaseModel[personalLen];
        commercial = new BaseModel[commercialLen];
        hotels = new BaseModel[hotelsLen];
        for(int i=0; i< data.length ; i++){
            if(data[i].getType().equals("Personal")){
                personal[counti++] = data[i];
            }else if(data[i].getType().equals("Commercial")){
                commercial[countj++] = data[i];
            }else if(data[i].getType().equals("Hotels")){
                hotels[countk++] = data[i];
            }
        }
        res.add(new Pair<>("Personal",personal));
        res.add(new Pair<>("Commercial",commercial));
        res.add(new Pair<>("Hotels",hotels));
        return res;
    }
}
