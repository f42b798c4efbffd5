// Stand-in for RxPermissions 0.9 (RxJava 1, tbruyelle): com.tbruyelle.rxpermissions.RxPermissions
// (only the members the app calls).
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Asks the user for runtime permissions through the activity and emits once: true when all of them
 * are granted. Permissions already granted (or granted at install, before Android 6) are not asked
 * for again.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    private RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RxPermissions getInstance(FragmentActivity activity) {
        return new RxPermissions(activity);
    }

    public Observable<Boolean> request(String... permissions) {
        if (granted(permissions)) {
            return Observable.just(true);
        }
        PermissionRequest request = new PermissionRequest();
        Bundle arguments = new Bundle();
        arguments.putStringArray(TAG, permissions);
        request.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(request, TAG).commitAllowingStateLoss();
        return request.result;
    }

    private boolean granted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A fragment without a view that makes the request, emits the answer and removes itself. */
    public static class PermissionRequest extends Fragment {

        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(getArguments().getStringArray(TAG), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
            result.onCompleted();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
