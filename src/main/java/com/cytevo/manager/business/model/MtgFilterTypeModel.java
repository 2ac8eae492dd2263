package com.cytevo.manager.business.model;

/**
 * One card type, super type or sub type the advanced search can filter on.
 */
public class MtgFilterTypeModel {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
