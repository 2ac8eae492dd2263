/*
 * Collects the artist, containing-name and containing-text criteria into the parent
 * AdvancedSearchFragment's shared AdvSearchObject, and triggers a search only after typing pauses.
 * A single TextWatcher serves all three fields: each change stores the field's value at once and
 * restarts a 500 ms timer whose Runnable calls parentFrag.getResults(). setup must run before any
 * typing so that the parent, the shared object and the fields are bound.
 */
package com.cytevo.manager.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.ui.fragment.generated.AdvSearchTextFragmentGenerated;
import com.google.android.material.textfield.TextInputEditText;

public class AdvSearchTextFragment extends AdvSearchTextFragmentGenerated {
    public static final String TAG = "AdvSearchTextFragment";

    private TextInputEditText etArtist;
    private TextInputEditText etContainingName;
    private TextInputEditText etContainingText;

    private AdvSearchObject advSearchObject;
    private AdvancedSearchFragment parentFrag;

    /**
     * Delay in milliseconds. Handler() binds to the looper of the thread that constructs the
     * fragment, and typingTimeout runs on that thread.
     */
    private final int TYPING_TIMEOUT = 500;
    private final Handler timeoutHandler = new Handler();
    private final Runnable typingTimeout = () -> parentFrag.getResults();

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cancelling the pending run before posting again means only the last change within
            // 500 ms triggers a search. Typing "abc" at 100 ms intervals gives one getResults
            // call, 500 ms after "c".
            timeoutHandler.removeCallbacks(typingTimeout);

            // The identity comparison picks out the field that changed, since the watcher receives
            // that field's own Editable; anything that does not match the first two is taken as
            // the containing-text field. An empty field is stored as null.
            if (s == etArtist.getText()) {
                advSearchObject.setArtist(etArtist.getText().length() > 0 ? etArtist.getText().toString() : null);
            } else if (s == etContainingName.getText()) {
                advSearchObject.setContainingName(etContainingName.getText().length() > 0 ? etContainingName.getText().toString() : null);
            } else {
                advSearchObject.setContainingText(etContainingText.getText().length() > 0 ? etContainingText.getText().toString() : null);
            }

            timeoutHandler.postDelayed(typingTimeout, TYPING_TIMEOUT);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public static AdvSearchTextFragment newInstance() {
        return new AdvSearchTextFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);
        getBottomNavigationView().setVisibility(View.GONE);

        if (getParentFragment() != null) {
            parentFrag = (AdvancedSearchFragment) getParentFragment();
            advSearchObject = parentFrag.getAdvSearchObject();
        }

        etArtist = getView().findViewById(R.id.et_artist);
        etContainingName = getView().findViewById(R.id.et_containing_name);
        etContainingText = getView().findViewById(R.id.et_containing_text);

        etArtist.addTextChangedListener(textWatcher);
        etContainingName.addTextChangedListener(textWatcher);
        etContainingText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void clearLayout() {
        try {
            if (advSearchObject != null) {
                advSearchObject.setArtist(null);
                advSearchObject.setContainingName(null);
                advSearchObject.setContainingText(null);
            }

            // Each setText passes through the watcher, which stores null for the empty text and
            // restarts the timer, so clearing all three fields produces one search 500 ms later.
            etContainingName.setText("");
            etContainingText.setText("");
            etArtist.setText("");
        } catch (Exception ex) {
            FirebaseCrashlyticsHelper.nonFatalException(ex);
        }
    }

    /**
     * Empty: error events change nothing in this fragment.
     */
    @Override
    public void HandleOnErrorEvent(OnErrorEvent onErrorEvent) {

    }
}
