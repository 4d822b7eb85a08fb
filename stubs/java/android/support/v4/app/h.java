// Stand-in for the support library's Fragment, under the shrunk names the app calls.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("deprecation")
public class h extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        f();
    }

    @Override
    public void onResume() {
        super.onResume();
        w();
    }

    @Override
    public void onPause() {
        super.onPause();
        x();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        y();
    }

    public void a(Activity activity) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void f() {
    }

    public void w() {
    }

    public void x() {
    }

    public void y() {
    }

    public Context i() {
        return getContext();
    }

    public Activity k() {
        return getActivity();
    }

    public m l() {
        return new m(getChildFragmentManager());
    }

    public m n() {
        return new m(getFragmentManager());
    }

    public Resources m() {
        return getResources();
    }

    public boolean r() {
        return isAdded();
    }

    public View v() {
        return getView();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
