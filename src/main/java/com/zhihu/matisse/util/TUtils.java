/*
 * Starts intents for a result from a fragment or an activity wrapper, and starts a camera intent
 * only after checking that some activity can handle it. captureBySafely queries the package
 * manager through the wrapped activity; when nothing matches, it shows the no-camera toast and
 * throws TException, and otherwise it hands off to startActivityForResult.
 */
package com.zhihu.matisse.util;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.zhihu.matisse.R;

import java.util.List;

public class TUtils  {
    private static final String TAG = IntentUtils.class.getName();
    public static void startActivityForResult(TContextWrap context, TIntentWap intentWap) {
        // A non-null fragment takes priority, so the result goes to the fragment instead of its
        // activity.
        if (context.getFragment() != null) {
            context.getFragment().startActivityForResult(intentWap.getIntent(), intentWap.getRequestCode());
        } else {
            context.getActivity().startActivityForResult(intentWap.getIntent(), intentWap.getRequestCode());
        }
    }

    /**
     * The query always goes through getActivity(), even when a fragment is wrapped, so the wrapper
     * needs a non-null activity.
     */
    public static void captureBySafely(TContextWrap contextWrap, TIntentWap photoIntent) throws TException {
        List<ResolveInfo> list = contextWrap.getActivity().getPackageManager().
                queryIntentActivities(photoIntent.getIntent(), PackageManager.MATCH_ALL);
        if (list.isEmpty()) {
            Toast.makeText(contextWrap.getActivity(),
                    contextWrap.getActivity().getResources().getText(R.string.tip_no_camera),
                    Toast.LENGTH_SHORT).show();
            throw new TException(TExceptionType.TYPE_NO_CAMERA);
        } else {
            TUtils.startActivityForResult(contextWrap, photoIntent);
        }
    }



}
