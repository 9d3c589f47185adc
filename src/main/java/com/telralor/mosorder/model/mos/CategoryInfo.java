/*
 * Category id and title, fixed by the constructor and carried by each AdditionalProduct.
 */
package com.telralor.mosorder.model.mos;

public class CategoryInfo {
    private String Id = "";
    private String Title = "";

    public CategoryInfo(String id, String title) {
        this.Id = id;
        this.Title = title;
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }
}
