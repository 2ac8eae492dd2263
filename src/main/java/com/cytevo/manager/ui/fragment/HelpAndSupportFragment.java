/*
 * Drives the help and support screen. It hides the bottom navigation, makes the toolbar's
 * navigation icon act as back, and binds nine text rows to one click listener that branches on
 * view id. Web pages open in a Custom Tab. The three report and feedback rows open an email draft
 * whose subject carries the app version and a row-specific header. The social rows open view
 * intents, and Facebook first tries its app scheme before falling back to the web page.
 */
package com.cytevo.manager.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.helper.FirebaseCrashlyticsHelper;
import com.cytevo.manager.ui.fragment.generated.HelpAndSupportFragmentGenerated;

public class HelpAndSupportFragment extends HelpAndSupportFragmentGenerated
{
    public static final String TAG = "HelpAndSupportFragment";

    private Toolbar toolbar;
    private TextView
            tvTermsAndConditions,
            tvPrivacyPolicy,
            tvTwitter,
            tvFacebook,
            tvReddit,
            tvReportProblems,
            tvReportProblemsSubscription,
            tvFeedback,
            tv_youtube;

    /**
     * Error events are ignored on this screen.
     */
    @Override
    public void HandleOnErrorEvent(@NonNull OnErrorEvent event) {}

    public static HelpAndSupportFragment newInstance()
    {
        return new HelpAndSupportFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState)
    {
        // Runs after the base setup and uses getView(), so the layout must already be inflated.
        super.setup(savedInstanceState);

        getBottomNavigationView().setVisibility(View.GONE);
        setupToolbar();
        setupViews();
    }

    private void setupViews()
    {
        tvTermsAndConditions = getView().findViewById(R.id.tv_terms_and_conditions);
        tvPrivacyPolicy = getView().findViewById(R.id.tv_privacy_policy);
        tvTwitter = getView().findViewById(R.id.tv_twitter);
        tvFacebook = getView().findViewById(R.id.tv_facebook);
        tvReddit = getView().findViewById(R.id.tv_reddit);
        tvReportProblems = getView().findViewById(R.id.tv_report_problems);
        tvReportProblemsSubscription = getView().findViewById(R.id.tv_report_problems_subscription);
        tvFeedback = getView().findViewById(R.id.tv_feedback);
        tv_youtube = getView().findViewById(R.id.tv_youtube);

        // Every row shares the same listener; the switch in that listener decides what each row
        // opens.
        tvTermsAndConditions.setOnClickListener(listener);
        tvPrivacyPolicy.setOnClickListener(listener);
        tvTwitter.setOnClickListener(listener);
        tvFacebook.setOnClickListener(listener);
        tvReddit.setOnClickListener(listener);
        tvFeedback.setOnClickListener(listener);
        tvReportProblems.setOnClickListener(listener);
        tvReportProblemsSubscription.setOnClickListener(listener);
        tv_youtube.setOnClickListener(listener);
    }

    private void setupToolbar()
    {
        toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> getAppCompatActivity().onBackPressed());
    }

    private final View.OnClickListener listener = view ->
    {
        // Ids with no matching case fall through the switch and do nothing.
        int id = view.getId();

        switch(id)
        {
            case R.id.tv_terms_and_conditions:

                launchURL("https://auth.examplevendor.example/TermsAndConditions/Index");

                break;
            case R.id.tv_privacy_policy:

                launchURL("https://auth.examplevendor.example/PrivacyPolicy/Index");

                break;
            case R.id.tv_twitter:

                launchTwitter();

                break;
            case R.id.tv_youtube:

                launchURL("https://www.youtube.com/c/ExampleVendorOfficial");

                break;
            case R.id.tv_facebook:

                launchFacebook();

                break;
            case R.id.tv_reddit:

                launchURL("https://www.reddit.com/r/ExampleVendor/");

                break;
            case R.id.tv_report_problems:

                launchEmail("Reporting App Issue");

                break;
            case R.id.tv_report_problems_subscription:

                launchEmail("Reporting Subscription Issue");

                break;
            case R.id.tv_feedback:

                launchEmail("Feedback");

                break;
        }
    };

    private void launchURL(final String url)
    {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabsIntent customTabsIntent = builder.build();
        // NO_HISTORY keeps the launched page out of the activity history once the user leaves it,
        // and NEW_TASK starts it in its own task.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        customTabsIntent.launchUrl(getAppCompatActivity(), Uri.parse(url));
    }

    private void launchEmail(final String specificHeader)
    {
        // Stays empty if the package lookup fails, so the subject then has no version. A null
        // versionName would be concatenated as the text "null".
        String versionName = "";

        try
        {
            PackageInfo pInfo = getAppCompatActivity().getPackageManager().getPackageInfo(
                    getAppCompatActivity().getPackageName(), 0);

            versionName = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }

        // With version 1.0 and header Feedback, the subject is the upper-cased prefix followed by
        // " Card Manager Android 1.0 - Feedback".
        String subjectHeader = "mtg".toUpperCase() +
                " Card Manager Android " + versionName + " - " + specificHeader;

        String uriText = "mailto:support@examplevendor.example?subject=" + subjectHeader;
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uriText));

        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            FirebaseCrashlyticsHelper.nonFatalException(e);
        }
    }

    private void launchFacebook()
    {
        try
        {
            // Tries the Facebook app through its own URI scheme. Any exception, such as no app
            // handling that scheme, falls back to opening the page in a Custom Tab.
            String uri = "fb://facewebmodal/f?href=https://www.facebook.com/ExampleVendorApp/";
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(myIntent);
        }
        catch (Exception e)
        {
            launchURL("https://www.facebook.com/ExampleVendorApp/");
        }
    }

    private void launchTwitter()
    {
        // Opens the web URL with a plain view intent and lets the system choose the handler. There
        // is no fallback here.
        String uri = "https://twitter.com/ExampleApp";
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(myIntent);
    }
}
