/*
 * Gives fragment subclasses the application object, its analytics helper, and a check on whether
 * the host activity is still alive.
 */
package com.caltelin.driverapp.common.fragments;

import androidx.fragment.app.Fragment;

import com.caltelin.ApplicationClass;
import com.caltelin.driverapp.common.analytics.Cab9Analytics;

public class BaseFragment extends Fragment {
    protected ApplicationClass getApplicationInstance() {
        // getActivity() returns null while the fragment is detached, so call this only when
        // attached. The cast fails unless the Application is an ApplicationClass.
        return (ApplicationClass) getActivity().getApplication();
    }


    protected Cab9Analytics getCab9Analytics() {
        return getApplicationInstance().getCab9Analytics();
    }


    protected boolean isActivityRunning() {
        return getActivity() != null && !getActivity().isDestroyed();
    }
}
