/*
 * Data model for a province and its cities, where each city holds a list of area names. A picker
 * view shows the province name as the text for each entry.
 */
package com.example.timeapp.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceAndCity implements IPickerViewData {

    public String name;
    public List<Shi> city;
    @Override
    public String toString() {
        return "ProvinceAndCity{" +
                "provinceName='" + name + '\'' +
                ", cityList=" + city +
                '}';
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class Shi{

        public String name;
        public List<String> area;

        void City(String name, List<String> area){
            this.name = name;
            this.area = area;

        }
    }




}
