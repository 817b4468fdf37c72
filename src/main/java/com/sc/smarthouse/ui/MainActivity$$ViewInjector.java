/*
 * Binds the four views MainActivity keeps in its annotated fields. inject finds each id in the
 * given source, casts the view to the field's type and stores it on the target, and reset sets the
 * same four fields back to null.
 */
package com.sc.smarthouse.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.sc.smarthouse.R;

public class MainActivity$$ViewInjector<T extends com.sc.smarthouse.ui.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nav_leftmenu_view, "field 'nav_leftmenu_view'");
    target.nav_leftmenu_view = (NavigationView) finder.castView(view, R.id.nav_leftmenu_view, "field 'nav_leftmenu_view'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'");
    target.tabhost = (FragmentTabHost) finder.castView(view, android.R.id.tabhost, "field 'tabhost'");
  }

  /**
   * Only drops the references, so the views themselves are left unchanged.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.nav_leftmenu_view = null;
    target.drawerLayout = null;
    target.tabhost = null;
  }
}
