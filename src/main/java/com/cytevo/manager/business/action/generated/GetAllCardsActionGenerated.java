package com.cytevo.manager.business.action.generated;

import com.cytevo.appbase.base.ActionBase;

/**
 * Holds what the action was built with. The constructor goes through the setters and does not
 * check for null.
 */
public abstract class GetAllCardsActionGenerated extends ActionBase {

    private int page;
    private String language;

    public GetAllCardsActionGenerated(int page, String language) {
        setPage(page);
        setLanguage(language);
    }

    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
    }

    public String getLanguage() {
        return language;
    }
    public void setLanguage(String language) {
        this.language = language;
    }
}
