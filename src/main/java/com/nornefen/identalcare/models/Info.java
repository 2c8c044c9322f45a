/*
 * Turns each category into a pair of its type and a copy of its Disease array.
 */
package com.nornefen.identalcare.models;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class Info {
    public static List<Pair<String,Disease[]>> getAllData(Categories[] data){
        List<Pair<String,Disease[]>> res = new ArrayList<>();
        Disease tmp[],links[];
        // A category whose disease array is null throws inside the try, prints the stack trace and
        // is skipped, but a null data array still throws. The key comes from the inherited type
        // field, since Categories does not override getType.
        for(int i=0; i< data.length ; i++){
            try {
               tmp = data[i].getDiseases();
                links =  new Disease[tmp.length];
                for( int j=0; j<tmp.length; j++ ){
                    links[j] = tmp[j];
                }
                res.add(new Pair<>(data[i].getType(),links));
            }
            catch(NullPointerException e) {
                e.printStackTrace();
            }

        }

        return res;
    }

}
