/*
 * Stores values as JSON strings under a key through JsMovil's generic string store. The save
 * methods serialize with a default Gson. The load methods read the string back, parse it and
 * convert it to the TypeToken's type, reading dates in the "EEE, dd MMM yyyy HH:mm:ss zzz"
 * pattern.
 */
package com.valmemex.jsmovil.ui.comun;

import com.valmemex.jsmovil.JsMovil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JsonStorage<T> {
    public <T> void saveList( String key,  List <T> list) {

        String json = new Gson().toJson(list);
        JsMovil.setGenericString(key,json);




    }

    public <T> void saveObject(String key, T valores){
        String json = new Gson().toJson(valores);
        JsMovil.setGenericString(key,json);




    }
    public ArrayList<T> loadList(String key,TypeToken<T> type) {

        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
        Gson gson = gsonb.create();
        Locale.setDefault(Locale.getDefault());
        JsonParser parser = new JsonParser();
        JsonElement valores = parser.parse(JsMovil.getGenericString(key));
        // The result is cast to ArrayList, so the token's type must deserialize to an ArrayList,
        // as a List token does with Gson.
        return (ArrayList) gson.fromJson(valores, type.getType());


    }

    public T loadObject(String key, TypeToken<T> tType){


        GsonBuilder gsonb = new GsonBuilder();
        gsonb.setDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
        Gson gson = gsonb.create();
        Locale.setDefault(Locale.getDefault());
        JsonParser parser = new JsonParser();
        JsonElement valores = parser.parse(JsMovil.getGenericString(key));
        T object = gson.fromJson(valores, tType.getType());

        return object;
    }


    /**
     * Declares nothing beyond what JsonStorage provides.
     */
    public static class GenericJsonStorage<T>
            extends JsonStorage {
    }

    public static class TypedJsonStorage<T>
            extends JsonStorage {
    }
}
