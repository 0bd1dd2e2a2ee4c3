package com.obnevia.know.knowingidentify.fragment;

import android.support.v4.app.Fragment;

/**
 * 发布
 */
public class PublishFragment extends Fragment {

    public static PublishFragment newInstance() {
        return new PublishFragment();
    }
}
