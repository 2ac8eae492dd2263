/*
 * Gates the scan screen behind the camera permission: setup hides the bottom navigation and wires
 * the start button, whose click either opens the scan screen at once when the permission is held
 * or asks for it. The answer comes back through onRequestPermissionsResult, which navigates only
 * when the request code matches and the first result is a grant, so a denial leaves the user on
 * this screen.
 */
package com.cytevo.manager.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.cytevo.appbase.eventbus.event.OnErrorEvent;
import com.cytevo.manager.R;
import com.cytevo.manager.ui.fragment.generated.OnboardingScanFragmentGenerated;
import com.google.android.material.button.MaterialButton;

public class OnboardingScanFragment extends OnboardingScanFragmentGenerated {

    public static final String TAG = "OnboardingScanFragment";

    private MaterialButton bt_start;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; both
     * sides must use this same value.
     */
    private final int PERMISSION_CAMERA = 1;

    public OnboardingScanFragment() {
    }

    public static OnboardingScanFragment newInstance() {
        return new OnboardingScanFragment();
    }

    @Override
    protected void setup(Bundle savedInstanceState) {
        super.setup(savedInstanceState);

        getBottomNavigationView().setVisibility(View.GONE);

        setupViews();

    }

    @Override
    public void HandleOnErrorEvent(final OnErrorEvent event) {
    }

    private void setupViews() {
        bt_start = getView().findViewById(R.id.bt_start);
        bt_start.setOnClickListener(v -> checkCameraPermission());
    }

    private void checkCameraPermission() {
        if (ActivityCompat.checkSelfPermission(getAppCompatActivity(), android.Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            navigationHelper.navigateToScanFragment(getAppCompatActivity());
        } else {
            // The fragment's own requestPermissions is used, so the answer is delivered to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[] {Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CAMERA:
                // The length check covers an interrupted request, which delivers empty result
                // arrays and so neither navigates nor fails.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    navigationHelper.navigateToScanFragment(getAppCompatActivity());
                }
                break;
        }
    }
}
