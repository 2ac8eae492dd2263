package com.cytevo.manager.business.manager;

import com.cytevo.manager.business.manager.generated.LoadingManagerGenerated;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.ManagerPreferencesHelper;

/**
 * Singleton that loads the data when the app starts: it opens the databases (building the card
 * and prices databases from the downloaded files, or from the shipped sample before any download)
 * and matches the chosen prices market to the prices database.
 */
public class LoadingManager extends LoadingManagerGenerated {
    private static final String TAG = "LoadingManager";
    private static LoadingManager instance;

    public static synchronized LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    private LoadingManager() {
        super();
    }

    @Override
    public void HandleInitializeAction() {
        CardRepository repository = CardRepository.getInstance(context);
        ManagerPreferencesHelper.getInstance().updateProviderById(repository.setCurrentPricesDbMarket());
    }
}
