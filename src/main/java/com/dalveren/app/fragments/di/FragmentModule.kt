package com.dalveren.app.fragments.di

import com.dalveren.app.fragments.BaseFragment

/** What a fragment's own objects are made for: the fragment. */
class FragmentModule(@JvmField val fragment: BaseFragment)
