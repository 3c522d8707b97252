package com.ta.mhav.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ta.mhav.ApplicationComponent;
import com.ta.mhav.MhavApplication;
import com.ta.mhav.fragment.BackClickListener;
import com.ta.mhav.fragment.GrantorHeaderPopulator;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the app's screens: the Dagger component, the grantor header, a back listener and
 * local broadcast receivers that live as long as the fragment. Subclasses inject themselves.
 */
public class BaseFragment extends Fragment {

    /**
     * Both are (re)made in onAttach, so they exist from onCreate on and follow the current
     * activity of a retained fragment.
     */
    protected GrantorHeaderPopulator grantorHeaderPopulator;
    protected BackClickListener backClickListener;

    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    /**
     * Whether a download that onPause cancelled had not shown its result yet, its loader or the
     * swipe spinner still showing: onResume then starts it again.
     */
    protected static boolean cancelledWhileLoading(AsyncTask<?, ?, ?> download, View loader, SwipeRefreshLayout swipe) {
        return download != null && download.isCancelled() && (loader.getVisibility() == View.VISIBLE || swipe.isRefreshing());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        grantorHeaderPopulator = new GrantorHeaderPopulator();
        backClickListener = new BackClickListener(getActivity());
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        for (BroadcastReceiver receiver : receivers) {
            broadcastManager.unregisterReceiver(receiver);
        }
        receivers.clear();
        super.onDestroy();
    }

    protected ApplicationComponent getApplicationComponent() {
        return ((MhavApplication) getActivity().getApplication()).getApplicationComponent();
    }

    /**
     * Registers the receiver on the LocalBroadcastManager until onDestroy. Registering the same
     * receiver again replaces its filter instead of adding a second registration.
     */
    protected void addBroadcastListener(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        if (receivers.contains(receiver)) {
            broadcastManager.unregisterReceiver(receiver);
        } else {
            receivers.add(receiver);
        }
        broadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * The notice that a feature needs the new version of the app, with an OK button. The flag
     * says whether the user may also dismiss it with Back or a tap outside.
     */
    protected void showNewAppUpdateAlert(String title, String message, boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setConfirmText("OK");
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
