package com.dalveren.app.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps the activity's delegate on its BaseFragment in front: the one that resumed last, until it
 * is destroyed.
 */
class FragmentBackStackListener(private val activity: BaseActivity) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f is BaseFragment) {
            activity.delegate = f
        }
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (activity.delegate === f) {
            activity.delegate = null
        }
    }
}
