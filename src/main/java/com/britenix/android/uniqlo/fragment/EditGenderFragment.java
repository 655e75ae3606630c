/*
 * Declares an empty support Fragment with no views or lifecycle overrides.
 */
package com.britenix.android.uniqlo.fragment;

import android.support.v4.app.Fragment;

public class EditGenderFragment extends Fragment {
}
