// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): checks runtime permissions and asks for the
// missing ones through a headless support fragment of the activity, emitting the real answers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** 全部授予时发出 true，否则 false */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().toObservable().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> list) {
                for (Permission p : list) {
                    if (!p.granted) return false;
                }
                return true;
            }
        });
    }

    /** 每个权限发出一个 Permission */
    public Observable<Permission> requestEach(final String... permissions) {
        // With no permissions this completes at once and request() emits true, whereas
        // RxPermissions throws IllegalArgumentException.
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                return doRequest(permissions);
            }
        });
    }

    private Observable<Permission> doRequest(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> unrequested = new ArrayList<>();
        RxPermissionsFragment fragment = null;
        for (String permission : permissions) {
            // Checked the same way on every Android version; RxPermissions counts every permission
            // as granted below Android 6.0 without asking.
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            if (fragment == null) fragment = getFragment();
            PublishSubject<Permission> subject = fragment.mSubjects.get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.mSubjects.put(permission, subject);
                unrequested.add(permission);
            }
            results.add(subject);
        }
        if (!unrequested.isEmpty()) {
            fragment.requestPermissions(unrequested.toArray(new String[0]), RxPermissionsFragment.PERMISSIONS_REQUEST_CODE);
        }
        return Observable.merge(results);
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
