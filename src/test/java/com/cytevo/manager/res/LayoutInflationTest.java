package com.cytevo.manager.res;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevo.manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inflates every layout in src/main/res/layout in an activity with the app theme (the manifest's),
 * every menu and the layout aliases, so a missing class, attribute or resource shows up here.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        String[] files = new File("src/main/res/layout").list();
        Arrays.sort(files);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            String name = file.replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                inflater.inflate(id, new FrameLayout(activity), false);
            } catch (Throwable e) {
                Throwable root = e;
                while (root.getCause() != null) root = root.getCause();
                failures.add(name + ": " + e + " <- " + root);
            }
        }
        String[] menus = new File("src/main/res/menu").list();
        Arrays.sort(menus);
        for (String file : menus) {
            String name = file.replace(".xml", "");
            try {
                androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(activity);
                toolbar.inflateMenu(activity.getResources().getIdentifier(name, "menu", activity.getPackageName()));
                if (toolbar.getMenu().size() == 0) failures.add(name + ": empty menu");
            } catch (Throwable e) {
                failures.add(name + ": " + e);
            }
        }
        // layouts given in values/layouts.xml as aliases of another layout
        for (int alias : new int[]{R.layout.fragment_extra_deck, R.layout.fragment_sideboard}) {
            try {
                if (inflater.inflate(alias, new FrameLayout(activity), false).findViewById(R.id.rv_inventory_card_list) == null) {
                    failures.add(activity.getResources().getResourceEntryName(alias) + ": no rv_inventory_card_list");
                }
            } catch (Throwable e) {
                failures.add(activity.getResources().getResourceEntryName(alias) + ": " + e);
            }
        }
        for (String f : failures) System.out.println("LAYOUT FAILURE " + f);
        assertTrue(failures.size() + " layouts failed: " + failures, failures.isEmpty());
    }
}
