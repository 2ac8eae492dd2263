/*
 * Plain holder for one row of the folder or wish list listing on a card's detail screen, filled
 * through its setters and read through its getters; no field is checked or derived here.
 */
package com.cytevo.manager.business.model;

import com.cytevo.manager.business.enumeration.ConditionEnumAppEnum;

/**
 * One row of the card detail lists: a folder card or a wish list card of the card shown,
 * with the folder or list it sits in.
 */
public class DetailListCardLayoutModel {
    private String folderFriendlyId;
    private String folderName;
    /**
     * layoutId and quantity are boxed, so they stay null until set, and unboxing either into a
     * long or int before that throws a NullPointerException.
     */
    private Long layoutId;
    private String name;
    private Integer quantity;
    private String languageCode;
    /**
     * condition is an app enum value and, like the strings, is null until set.
     */
    private ConditionEnumAppEnum condition;

    public String getFolderFriendlyId() {
        return folderFriendlyId;
    }

    public void setFolderFriendlyId(String folderFriendlyId) {
        this.folderFriendlyId = folderFriendlyId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public Long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public ConditionEnumAppEnum getCondition() {
        return condition;
    }

    public void setCondition(ConditionEnumAppEnum condition) {
        this.condition = condition;
    }
}
