/*
 * Gives the app's fragments their inflated, bound layout and a progress dialog made on first use
 * from the context kept at attach time. The dialog is dismissed when the view goes away but kept
 * for reuse while the fragment lives.
 */
package com.telralor.mosorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telralor.mosorder.global.Utility;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getContentView(), binds its views, and owns a progress dialog.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private ProgressDialog progressDialog;

    protected abstract int getContentView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
    }

    public void showProgressDialog() {
        // Built lazily, so showProgressDialog needs onAttach to have set mContext first.
        if (progressDialog == null) {
            progressDialog = Utility.newCommonProgressDialog(mContext);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
