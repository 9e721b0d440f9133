/*
 * An activity that hosts an OpalpFragment. It passes the launching intent's extras to the fragment
 * as arguments and adds the fragment to the window's content view, tagged with the fragment's
 * simple class name.
 */
package com.dalveren.app.opa.presentation.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalveren.app.fragments.BaseActivity;

public final class OpalpActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The fragment is added only on a fresh start. When bundle is non-null, the fragment
        // manager restores the existing fragment, and adding another would put two in the view.
        if (bundle == null)
        {
            Fragment opalpFragment = new OpalpFragment();
            opalpFragment.setArguments(getIntent().getExtras());
            FragmentManager fragmentManager = getSupportFragmentManager();
            // add the fragment into the content view and commit
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(android.R.id.content, opalpFragment, OpalpFragment.class.getSimpleName());
            transaction.commit();
        }
    }
}
