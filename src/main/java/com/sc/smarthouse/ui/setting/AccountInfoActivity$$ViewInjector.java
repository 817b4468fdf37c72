/*
 * Binds the five text views of an AccountInfoActivity by resource id and releases them again.
 * inject looks up each view as a required view, casts it to TextView and stores it in the matching
 * field. reset nulls the same five fields so the activity no longer references them.
 */
package com.sc.smarthouse.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class AccountInfoActivity$$ViewInjector<T extends AccountInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in ButterKnife's error when the view is missing
        // or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.tvGatewayId, "field 'mGatewayIdView'");
        target.mGatewayIdView = (TextView) finder.castView(view, R.id.tvGatewayId, "field 'mGatewayIdView'");

        view = (View) finder.findRequiredView(source, R.id.tvPAccount, "field 'mPAccountView'");
        target.mPAccountView = (TextView) finder.castView(view, R.id.tvPAccount, "field 'mPAccountView'");

        view = (View) finder.findRequiredView(source, R.id.tvAccount, "field 'mAccountView'");
        target.mAccountView = (TextView) finder.castView(view, R.id.tvAccount, "field 'mAccountView'");

        view = (View) finder.findRequiredView(source, R.id.tvIsAdmin, "field 'mIsAdminView'");
        target.mIsAdminView = (TextView) finder.castView(view, R.id.tvIsAdmin, "field 'mIsAdminView'");

        view = (View) finder.findRequiredView(source, R.id.tvIsRemote, "field 'mIsRemoteView'");
        target.mIsRemoteView = (TextView) finder.castView(view, R.id.tvIsRemote, "field 'mIsRemoteView'");

    }

    @Override
    public void reset(T target) {
        target.mGatewayIdView=null;
        target.mPAccountView=null;
        target.mAccountView=null;
        target.mIsAdminView=null;
        target.mIsRemoteView=null;
    }
}
