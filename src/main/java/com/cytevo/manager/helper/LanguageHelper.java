/*
 * Loads the list of card languages from CardRepository on first use, keeps it in a singleton and
 * derives three lookups from it: a map by numeric id, a map by code, and an array of codes in the
 * list's own order. Every public getter calls loadLanguages first, so callers need no separate
 * initialisation step. If the repository call throws, the error is logged, languages stays null
 * and the next call tries again. Lookups that miss return an empty string or fall back to the
 * ic_flag_en drawable, and orderLanguageCodes filters a caller's codes into the repository's
 * order.
 */
package com.cytevo.manager.helper;

import android.content.Context;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.manager.R;
import com.cytevo.manager.api.model.CardLanguageModel;
import com.cytevo.manager.business.repository.CardRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageHelper {
    private static final String TAG = "LanguageHelper";

    private static LanguageHelper instance;
    /**
     * Null until a repository load succeeds; the three fields below are built from it and stay
     * null while it is null.
     */
    private List<CardLanguageModel> languages = null;
    private String[] orderedCodes = null;
    private HashMap<Integer, CardLanguageModel> languagesById = null;
    private HashMap<String, CardLanguageModel> languagesByCode = null;

    public static LanguageHelper getInstance() {
        if (instance == null) {
            instance = new LanguageHelper();
        }

        return instance;
    }

    public LanguageHelper() {

    }

    /**
     * Returns the shared array itself in repository order, or null if loading failed.
     */
    public String[] getLanguageCodes(Context context) {
        loadLanguages(context);
        return orderedCodes;
    }

    /**
     * Each structure is built only while it is still null, so after one successful load later
     * calls do no work; a failed load leaves everything null and the next call retries the
     * repository with the application context.
     */
    public void loadLanguages(Context context) {
        if (languages == null) {
            try {
                languages = CardRepository.getInstance(context.getApplicationContext()).getLanguages();
            }
            catch (Exception e) {
                LogHelper.getInstance().error(TAG, "Failed to load languages in LanguageHelper", e);
            }
        }

        if (languages != null) {
            if (languagesById == null) {
                languagesById = new HashMap<Integer, CardLanguageModel>();
                for (CardLanguageModel language : languages) {
                    // Ids are narrowed to int for the key; if two languages share an id, or below
                    // a code, the later one in the list wins.
                    languagesById.put((int)language.getId(), language);
                }
            }
        }

        if (languages != null) {
            if (orderedCodes == null) {
                // The array keeps the repository's list order, which orderLanguageCodes relies on.
                orderedCodes = new String[languages.size()];
                for (int i = 0; i < languages.size(); i++) {
                    orderedCodes[i] = languages.get(i).getCode();
                }
            }
        }

        if (languages != null) {
            if (languagesByCode == null) {
                languagesByCode = new HashMap<String, CardLanguageModel>();
                for (CardLanguageModel language : languages) {
                    languagesByCode.put(language.getCode(), language);
                }
            }
        }
    }
    public List<CardLanguageModel> getLanguages(Context context) {
        loadLanguages(context);
        return languages;
    }

    public String getLanguageNameById(Context context, int id) {
        loadLanguages(context);
        // An unknown id, or no loaded data, gives an empty string rather than null.
        return languagesById != null && languagesById.containsKey(id) ? languagesById.get(id).getName() : "";
    }

    public String getLanguageNameByCode(Context context, String code) {
        loadLanguages(context);
        return languagesByCode != null && languagesByCode.containsKey(code) ? languagesByCode.get(code).getName() : "";
    }

    public int getLanguageIconByCode(Context context, String code) {
        loadLanguages(context);
        // Resolves the code to its id and reuses the id switch; an unknown code falls back to id
        // 1, which the switch leaves at the ic_flag_en default.
        return getLanguageIconById(context, languagesByCode != null && languagesByCode.containsKey(code) ? (int)languagesByCode.get(code).getId() : 1);
    }

    public int getLanguageIconById(Context context, int languageId) {
        loadLanguages(context);
        // Any id not listed below, including 1, keeps this default icon.
        int icon = R.drawable.ic_flag_en;
        switch (languageId) {
            // CN languages
            case 2:
            case 3:
                icon = R.drawable.ic_flag_chi;
                break;

            // PT languages
            case 8:
                icon = R.drawable.ic_flag_pt;
                break;

            // ES languages
            case 10:
                icon = R.drawable.ic_flag_es;
                break;

            // FR
            case 4:
                icon = R.drawable.ic_flag_fr;
                break;

            // DE
            case 5:
                icon = R.drawable.ic_flag_ger;
                break;

            // IT
            case 6:
                icon = R.drawable.ic_flag_ita;
                break;

            // JP
            case 7:
                icon = R.drawable.ic_flag_jap;
                break;

            // KR
            case 11:
                icon = R.drawable.ic_flag_cor;
                break;

            // RU
            case 9:
                icon = R.drawable.ic_flag_rus;
                break;
        }
        return icon;
    }

    /**
     * Keeps only codes found in both the repository list and the caller's list, ordered as the
     * repository lists them; e.g. repository order [en, de, fr] with input [fr, en, xx] yields
     * [en, fr]. A code repeated in the input appears once, and if loading failed the result is
     * empty.
     */
    public List<String> orderLanguageCodes(Context context, List<String> languages) {
        loadLanguages(context);
        List<String> languageCodes = new ArrayList<>();
        for (String code : orderedCodes != null ? orderedCodes : new String[0]) {
            if (languages.contains(code)) {
                languageCodes.add(code);
            }
        }
        return languageCodes;
    }
}
